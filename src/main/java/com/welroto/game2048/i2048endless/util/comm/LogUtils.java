package com.welroto.game2048.i2048endless.util.comm;

import android.util.Log;

/**
 * The app's logging: t(msg) writes the message to the Android log under one tag.
 */
public class LogUtils {

    private static final String TAG = "i2048endless";

    public static void t(String msg) {
        // String.valueOf turns a null message into the text "null" before it is logged.
        Log.d(TAG, String.valueOf(msg));
    }
}
