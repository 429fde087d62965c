/*
 * Receives an asynchronous HttpHelper outcome as parsed text or an exception.
 */
package com.welroto.game2048.i2048endless.util.network.http2;

public interface HttpCallback {
    void onSuccess(String result);
    void onError(Exception e);
}
