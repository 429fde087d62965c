package com.welroto.game2048.i2048endless.util.network.async;

/**
 * EventBus event carrying a request's outcome back to AsyncTaskManager.onEventMainThread, which
 * hands result to the listener's onSuccess or onFailure according to state.
 */
public class AsyncResult {

    private final int requestCode;
    private final boolean isCheckNetwork;
    private final OnDataListener listener;
    /**
     * state stays 0 and result stays null until setState and setResult are called. The listener
     * call reads whatever has been set by then.
     */
    private int state;
    private Object result;

    public AsyncResult(int requestCode, boolean isCheckNetwork, OnDataListener listener) {
        this.requestCode = requestCode;
        this.isCheckNetwork = isCheckNetwork;
        this.listener = listener;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public OnDataListener getListener() {
        return listener;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public Object getResult() {
        return result;
    }

    public void setResult(Object result) {
        this.result = result;
    }
}
