package com.welroto.game2048.i2048endless.util.network;

import android.content.Context;

/**
 * Base of the network actions (SealHttpAction): holds the context they were made with.
 */
public class BaseAction {

    /**
     * The context is kept as it was given, so an activity passed here stays referenced for as long
     * as the action lives.
     */
    protected Context context;

    public BaseAction(Context context) {
        this.context = context;
    }
}
