package com.android.installreferrer.api;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

/**
 * Stand-in for com.android.installreferrer.api.InstallReferrerClient (Play Store install referrer, AAR only): the
 * connection always succeeds (OK = 0, reported on the main thread); the referrer comes from the system property
 * "installreferrer.referrer" (default: an organic Play Store install), the install time is the package's real
 * first install time, there is no click time and no instant launch.
 */
public class InstallReferrerClient {

    private final Context context;

    private InstallReferrerClient(Context context) {
        this.context = context;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public void startConnection(InstallReferrerStateListener listener) {
        // Always reports OK (0); the real client can also report the service unavailable or the
        // feature unsupported.
        new Handler(Looper.getMainLooper()).post(() -> listener.onInstallReferrerSetupFinished(0));
    }

    public ReferrerDetails getInstallReferrer() throws RemoteException {
        String referrer = System.getProperty("installreferrer.referrer", "utm_source=google-play&utm_medium=organic");
        try {
            long installTime = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
            return new ReferrerDetails(referrer, 0, installTime / 1000, false);
        } catch (PackageManager.NameNotFoundException e) {
            throw new RemoteException(e.getMessage());
        }
    }

    /** Ends the connection; the stand-in holds none, so there is nothing to release. */
    public void endConnection() {
    }

    /** Makes an InstallReferrerClient for a context. */
    public static final class Builder {

        private final Context context;

        private Builder(Context context) {
            this.context = context;
        }

        public InstallReferrerClient build() {
            return new InstallReferrerClient(context);
        }
    }
}
