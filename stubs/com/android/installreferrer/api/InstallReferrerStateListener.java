package com.android.installreferrer.api;

/**
 * Stand-in for com.android.installreferrer.api.InstallReferrerStateListener (Play Store install referrer, AAR
 * only): told when the connection to the referrer service is set up (0 = OK) or lost.
 */
public interface InstallReferrerStateListener {

    void onInstallReferrerSetupFinished(int responseCode);

    void onInstallReferrerServiceDisconnected();
}
