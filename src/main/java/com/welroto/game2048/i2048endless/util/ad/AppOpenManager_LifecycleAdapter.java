/*
 * Forwards process lifecycle events to an AppOpenManager. Calls made for any event are ignored,
 * and an ON_START event calls its onStart, which shows or fetches the app open ad.
 */
package com.welroto.game2048.i2048endless.util.ad;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

/**
 *  实现生命周期观察者
 */
public class AppOpenManager_LifecycleAdapter implements GeneratedAdapter {

    /**
     * 接受者
     */
    final AppOpenManager mReceiver;

    /**
     * 构造
     */
    AppOpenManager_LifecycleAdapter(AppOpenManager appOpenManager) {
        mReceiver = appOpenManager;
    }

    /**
     * 调用生命周期方法
     */
    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            // When a logger is passed, the call runs only if the logger approves onStart with type
            // 1; without a logger it always runs.
            if (!hasLogger || logger.approveCall("onStart", 1)) {
                mReceiver.onStart();
            }
        }
    }
}
