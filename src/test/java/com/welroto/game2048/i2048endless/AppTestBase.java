package com.welroto.game2048.i2048endless;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.welroto.game2048.i2048endless.activity.MainHomeActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

/**
 * Starts the stand-in servers, points the app at them and launches MainHomeActivity through the
 * manifest, as the program is started. settle() runs the main looper until the background
 * requests have answered and nothing more is posted.
 */
public abstract class AppTestBase {

    protected StubServer server;
    protected ActivityController<MainHomeActivity> controller;
    protected MainHomeActivity activity;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
        // The app reads these properties for its base URLs, so they must be set before launch().
        System.setProperty("dataapi.base_url", server.baseUrl());
        System.setProperty("ipapi.url", server.ipApiUrl());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected MainHomeActivity launch() {
        // setup() takes the activity through create, start and resume, as a real start does.
        controller = Robolectric.buildActivity(MainHomeActivity.class).setup();
        activity = controller.get();
        settle();
        return activity;
    }

    /** Idles the main looper until it has stayed quiet for 200 ms (at most 10 s). */
    public static void settle() {
        long deadline = System.currentTimeMillis() + 10000;
        long quietSince = System.currentTimeMillis();
        // The 10 s cap ends the wait without failing, even if the looper is still busy.
        while (System.currentTimeMillis() - quietSince < 200 && System.currentTimeMillis() < deadline) {
            // The quiet timer restarts only when there was work to run. Background replies that
            // land within 200 ms are still caught.
            if (!shadowOf(Looper.getMainLooper()).isIdle()) {
                shadowOf(Looper.getMainLooper()).idle();
                quietSince = System.currentTimeMillis();
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
