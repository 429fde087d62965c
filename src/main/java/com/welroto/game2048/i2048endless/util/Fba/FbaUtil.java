/*
 * Sends events to the Firebase Analytics instance held by XBYApplication. The bundle is either
 * built here from the event name, the current time string from TimeUtils and the app version code,
 * or supplied by the caller. Any Exception, including one thrown while fetching the instance, is
 * printed instead of reaching the caller.
 */
package com.welroto.game2048.i2048endless.util.Fba;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.welroto.game2048.i2048endless.XBYApplication;
import com.welroto.game2048.i2048endless.util.comm.PUtils;
import com.welroto.game2048.i2048endless.util.comm.TimeUtils;

public class FbaUtil {
    public static void logEvent(String eventName) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("event_type", eventName);
            int verCode = PUtils.getVersionCode();
            bundle.putString("start_time", TimeUtils.getCurrTime_sss());
            bundle.putString("versionCode", String.valueOf(verCode));
            FirebaseAnalytics firebaseAnalytics = XBYApplication.getFirebaseAnalytics();
            // The event name is used both as the logged event's name and as the event_type value
            // inside its bundle.
            firebaseAnalytics.logEvent(eventName, bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void logEvent(String eventName, Bundle bundle) {
        try {
            FirebaseAnalytics firebaseAnalytics = XBYApplication.getFirebaseAnalytics();
            firebaseAnalytics.logEvent(eventName, bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
