package com.welroto.game2048.i2048endless;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.welroto.game2048.i2048endless.util.SharedSettings.SharedPreferencesSettings;
import com.welroto.game2048.i2048endless.util.SharedSettings.SpsUtil;
import com.welroto.game2048.i2048endless.util.ad.AdUtils;
import com.welroto.game2048.i2048endless.util.ad.AppOpenManager;
import com.welroto.game2048.i2048endless.util.comm.LogUtils;
import com.welroto.game2048.i2048endless.util.comm.PUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The application (named in the manifest). Holds the app-wide context, settings and analytics,
 * keeps the list of open activities for finishAll(), and at start stores the device ids, applies
 * the config saved by an earlier run and sets up the app-open ad.
 */
public class XBYApplication extends Application {

    /**
     * These three are null until onCreate has run, and the static getters return them as they
     * stand.
     */
    private static XBYApplication instance;
    private static SharedPreferencesSettings sharedPreferencesSettings;
    private static FirebaseAnalytics firebaseAnalytics;

    /**
     * The installed package's versionCode, set in onCreate.
     */
    public static int cur_versionCode = 0;

    /**
     * Only finishAll removes entries, so the list holds every activity added since the last
     * finishAll, including any that have already finished.
     */
    private final List<Activity> activityList = new ArrayList<>();

    private AppOpenManager appOpenManager;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first: SpsUtil and PUtils reach the settings and the context through these.
        instance = this;
        sharedPreferencesSettings = new SharedPreferencesSettings(this);
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        cur_versionCode = PUtils.getVersionCode();
        LogUtils.t("XBYApplication onCreate cur_versionCode=" + cur_versionCode);

        // uuid and client are made once and kept; HttpHelper sends them as the uid/cid headers and
        // DataApi puts uuid in every request.
        if (TextUtils.isEmpty(SpsUtil.getString("uuid"))) {
            // The ids are saved only when they are missing or empty, so later launches keep the
            // values made on the first one.
            SpsUtil.save("uuid", PUtils.genUUID());
        }
        if (TextUtils.isEmpty(SpsUtil.getString("client"))) {
            SpsUtil.save("client", PUtils.genCid());
        }

        // The config saved by MainHomeActivity on an earlier run applies until the new one arrives.
        String sysconfig = SpsUtil.getString("sysconfig");
        // An empty or absent saved config leaves AdUtils as it is until the fresh config arrives.
        if (!TextUtils.isEmpty(sysconfig)) {
            AdUtils.setSysconfigBean(sysconfig);
        }

        ProcessLifecycleOwner.init(this);
        appOpenManager = new AppOpenManager(this);
    }

    public static XBYApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public static FirebaseAnalytics getFirebaseAnalytics() {
        return firebaseAnalytics;
    }

    public static SharedPreferencesSettings getSharedPreferencesSettings() {
        return sharedPreferencesSettings;
    }

    public void addActivity(Activity activity) {
        activityList.add(activity);
    }

    /**
     * Finishes every activity added so far and empties the list.
     */
    public void finishAll() {
        // The list is cleared after the loop rather than inside it, so the iteration never sees
        // the list change.
        for (Activity activity : activityList) {
            activity.finish();
        }
        activityList.clear();
    }
}
