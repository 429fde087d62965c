package com.google.android.gms.internal.ads;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the Google Mobile Ads SDK internal class of this name (no public name): {@code a} is the background
 * executor; g0 runs a runnable on it and returns its future.
 */
public final class ie0 {

    public static final ie0 a = new ie0();

    private final ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "ads-background");
        thread.setDaemon(true);
        return thread;
    });

    private ie0() {
    }

    public w93 g0(Runnable runnable) {
        w93 future = new w93(runnable);
        executor.execute(future);
        return future;
    }
}
