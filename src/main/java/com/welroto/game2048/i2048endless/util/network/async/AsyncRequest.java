/*
 * One request as an immutable value: the request code, whether the network is checked, the
 * listener to call back, and an optional id. The shorter constructor passes a null id to the
 * longer one, so getId tells the two request forms apart.
 */
package com.welroto.game2048.i2048endless.util.network.async;

/**
 * EventBus event posted by AsyncTaskManager.request(...); AsyncTaskManager.onEventAsync runs it
 * on a background thread.
 */
public class AsyncRequest {

    private final String id;
    private final int requestCode;
    /**
     * Only carried here; whoever reads isCheckNetwork decides what it changes.
     */
    private final boolean isCheckNetwork;
    private final OnDataListener listener;

    public AsyncRequest(int requestCode, boolean isCheckNetwork, OnDataListener listener) {
        this(null, requestCode, isCheckNetwork, listener);
    }

    public AsyncRequest(String id, int requestCode, boolean isCheckNetwork, OnDataListener listener) {
        this.id = id;
        this.requestCode = requestCode;
        this.isCheckNetwork = isCheckNetwork;
        this.listener = listener;
    }

    /**
     * Null for requests made without an id.
     */
    public String getId() {
        return id;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public boolean isCheckNetwork() {
        return isCheckNetwork;
    }

    public OnDataListener getListener() {
        return listener;
    }
}
