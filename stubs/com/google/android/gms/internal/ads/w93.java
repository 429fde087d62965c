package com.google.android.gms.internal.ads;

import java.util.concurrent.FutureTask;

/**
 * Stand-in for the Google Mobile Ads SDK internal class of this name (no public name): the future of a task run
 * in the background.
 */
public class w93 extends FutureTask<Object> {

    public w93(Runnable runnable) {
        super(runnable, null);
    }
}
