package ads.debug;

import com.google.android.gms.internal.ads.ie0;
import com.google.android.gms.internal.ads.w93;

/**
 * Base class for tasks that run in the background.
 */
public abstract class BackgroundTask {

    /**
     * The runnable receives this task so it can reach back into it; the task itself is never run
     * directly.
     */
    private final Runnable runnable = new AsyncTaskRunnable(this);
    private volatile Thread thread;

    /**
     Hook for setting value of private thread member.
     @param backgroundTask The task we wish to set the thread on.
     @param thread The thread we wish to set.
     */
    static void setThread(BackgroundTask backgroundTask, Thread thread) {
        backgroundTask.thread = thread;
    }

    /**
     * Submits this task's runnable for execution.
     * @return A future.
     */
    public w93 submit() {
        // Each call hands the same runnable to ie0.a for scheduling.
        return ie0.a.g0(runnable);
    }

    public abstract void execute();
}
