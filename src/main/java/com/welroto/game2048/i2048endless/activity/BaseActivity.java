package com.welroto.game2048.i2048endless.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.welroto.game2048.i2048endless.util.network.SealHttpAction;
import com.welroto.game2048.i2048endless.util.network.async.AsyncTaskManager;
import com.welroto.game2048.i2048endless.util.network.async.OnDataListener;

/**
 * Base activity: wires the shared AsyncTaskManager and a SealHttpAction in onCreate, as
 * BaseAsyncLazyFragment does, so subclasses start requests with request(...) and get the
 * callbacks through OnDataListener.
 */
public class BaseActivity extends Activity implements OnDataListener {

    protected SealHttpAction action;
    protected AsyncTaskManager mAsyncTaskManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The manager is fetched with the application context rather than this activity, but each
        // request still hands over this activity as its listener.
        this.mAsyncTaskManager = AsyncTaskManager.getInstance(getApplicationContext());
        // SealHttpAction is built with this activity as its context.
        this.action = new SealHttpAction(this);
    }

    /**
     * View.VISIBLE shows the action bar, any other value hides it; without an action bar nothing
     * happens.
     */
    public void setHeadVisibility(int visibility) {
        ActionBar actionBar = getActionBar();
        if (actionBar == null) {
            return;
        }
        if (visibility == View.VISIBLE) {
            actionBar.show();
        } else {
            actionBar.hide();
        }
    }

    /**
     * These callbacks are empty defaults, and the two doInBackground methods return null. A
     * subclass overrides only the ones for the request ids it starts.
     */
    @Override
    public void onSuccess(int requestID, Object obj) {
    }

    @Override
    public void onFailure(int requestID, int code, Object obj) {
    }

    @Override
    public Object doInBackgroundNoNetwork(int requestID, String message) {
        return null;
    }

    /**
     * 该方法中，通常是与后台交换数据，进行网络请求的编码。
     */
    @Override
    public Object doInBackground(int requestID, String message) {
        return null;
    }

    /**
     * All request overloads are silent no-ops until onCreate has set up the manager.
     */
    public void request(int requestId) {
        if (this.mAsyncTaskManager != null) {
            this.mAsyncTaskManager.request(requestId, this);
        }
    }

    public void request(String param, int requestId) {
        if (this.mAsyncTaskManager != null) {
            this.mAsyncTaskManager.request(param, requestId, this);
        }
    }

    /**
     * The flag is passed to the manager as it is, and this class does not read it.
     */
    public void request(int requestId, boolean isJustRequestInBackground) {
        if (this.mAsyncTaskManager != null) {
            this.mAsyncTaskManager.request(requestId,
                    isJustRequestInBackground, this);
        }
    }
}
