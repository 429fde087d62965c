package androidx.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Stand-in for androidx.lifecycle.ProcessLifecycleOwner (lifecycle-process, AAR only): the lifecycle of the whole
 * app. It is CREATED once {@link #init(Application)} has run, STARTED while at least one activity is started, and
 * goes back (ON_STOP) when the last one stops.
 */
public class ProcessLifecycleOwner implements LifecycleOwner {

    private static ProcessLifecycleOwner instance = new ProcessLifecycleOwner();

    // createUnsafe: the desktop registry's main-thread check needs a coroutine Main dispatcher that Android here
    // does not have; the callbacks below all come on the main thread anyway.
    private final LifecycleRegistry registry = LifecycleRegistry.createUnsafe(this);
    private int startedCounter = 0;

    private ProcessLifecycleOwner() {
    }

    public static ProcessLifecycleOwner get() {
        return instance;
    }

    /**
     * Hooks the owner to the app's activities; the application calls it first thing in onCreate (the real library
     * does this from its content provider). Each call starts a fresh owner, as a new Application is a new process
     * (Robolectric makes one per test in the same JVM).
     */
    public static void init(Application application) {
        instance = new ProcessLifecycleOwner();
        instance.attach(application);
    }

    private void attach(Application application) {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            // After the activity's own onActivityStarted callbacks, as the real library does, so observers see it.
            @Override
            public void onActivityPostStarted(Activity activity) {
                startedCounter++;
                if (startedCounter == 1) {
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_START);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedCounter--;
                if (startedCounter == 0) {
                    // ON_STOP comes at once here, where the library waits 700 ms. No ON_RESUME or
                    // ON_PAUSE is ever sent.
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    @Override
    public Lifecycle getLifecycle() {
        return registry;
    }
}
