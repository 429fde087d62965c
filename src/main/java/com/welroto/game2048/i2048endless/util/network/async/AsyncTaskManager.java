/*
 * Runs listener work off the UI thread through the default EventBus and hands the outcome back on
 * the main thread. A request call posts an AsyncRequest. The singleton subscribes to its own
 * events, so it receives that request in onEventAsync and calls the listener's background method.
 * It wraps the return value or exception with a state code in an AsyncResult and posts it, and
 * onEventMainThread routes that to onSuccess or onFailure. Results arrive only while the singleton
 * is registered: cancelRequest removes the registration and the next request restores it.
 */
package com.welroto.game2048.i2048endless.util.network.async;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import de.greenrobot.event.EventBus;

/**
 * 对外调用类
 */
public class AsyncTaskManager {

    private final String tag = AsyncTaskManager.class.getSimpleName();
    /**
     * Context from the first getInstance call, used only for the connectivity check in
     * onEventAsync.
     */
    private Context mContext;

    public static final int HTTP_ERROR_CODE = -200;
    public static final int REQUEST_SUCCESS_CODE = 200;
    public static final int REQUEST_ERROR_CODE = -999;
    public static final int HTTP_NULL_CODE = -400;

    /**
     * 单例
     */
    private static AsyncTaskManager instance;

    private AsyncTaskManager(Context context) {
        mContext = context;
        EventBus.getDefault().register(this);
    }

    /**
     * The context passed on the first call is kept, and the argument of every later call is
     * ignored.
     */
    public static AsyncTaskManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AsyncTaskManager.class) {
                if (instance == null) {
                    instance = new AsyncTaskManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Unregisters the singleton, so the results of requests still running are dropped; the next
     * request registers it again.
     */
    public void cancelRequest() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Restores the subscription dropped by cancelRequest, and skips the register when the instance
     * is already subscribed.
     */
    private void registerAfterCancel() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 判断是否有网络连接
     */
    public boolean isNetworkConnected(Context context, boolean isCheckNetword) {
        if (!isCheckNetword) { //如果不做网络检查，则默认设置是有网络
            return true;
        }
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            return mNetworkInfo != null && mNetworkInfo.isConnectedOrConnecting();
        }
        // Reached only with a null context, which counts as connected.
        return true;
    }


    /**
     * 在非UI线程中执行任务
     */
    @SuppressWarnings("unused")
    public void onEventAsync(AsyncRequest request) {

        AsyncResult result = new AsyncResult(request.getRequestCode(), request.isCheckNetwork(), request.getListener());

        try {
            // Codes in this inclusive range always take the no-network path and report success,
            // whatever the connection or the isCheckNetwork flag.
            if (request.getRequestCode() >= 32769 && request.getRequestCode() <= 35225) {
                //此区间的请求不检查网络
                result.setResult(request.getListener().doInBackgroundNoNetwork(request.getRequestCode(), request.getId()));
                result.setState(REQUEST_SUCCESS_CODE);
            } else {
                if (isNetworkConnected(mContext, request.isCheckNetwork())) {
                    result.setResult(request.getListener().doInBackground(request.getRequestCode(), request.getId()));
                    result.setState(REQUEST_SUCCESS_CODE);
                } else {
                    //没有网络
                    result.setResult(request.getListener().doInBackgroundNoNetwork(request.getRequestCode(), request.getId()));
                    // The no-network result still goes back, but as a failure. For example, code
                    // 100 with no active network ends in onFailure(100, -400, value).
                    result.setState(HTTP_NULL_CODE);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            // An exception from the listener becomes the result itself, so onFailure receives the
            // Exception object with state -999.
            result.setResult(e);
            result.setState(REQUEST_ERROR_CODE);
        }
        // EventBus hands this to onEventMainThread on the main thread only if this instance is
        // still registered.
        EventBus.getDefault().post(result);
    }

    /**
     * 在UI线程中处理任务
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(AsyncResult result) {
        // A state outside the four constants matches no case, and no callback runs.
        switch (result.getState()) {
            case REQUEST_ERROR_CODE:
            case HTTP_NULL_CODE:
            case HTTP_ERROR_CODE:
                result.getListener().onFailure(result.getRequestCode(), result.getState(), result.getResult());
                break;
            case REQUEST_SUCCESS_CODE:
                result.getListener().onSuccess(result.getRequestCode(), result.getResult());
                break;
        }
    }

    /**
     * 通过request code 获取数据
     *
     * @param code request code
     */
    public void request(int code, final OnDataListener listener) {
        request(code, true, listener);
    }

    /**
     * 通过request code 获取数据
     *
     * @param isCheckNetwork 是否检查网络
     */
    public void request(int code, boolean isCheckNetwork, final OnDataListener listener) {
        // Codes of zero or below are dropped without any callback.
        if (code > 0) {
            registerAfterCancel();
            EventBus.getDefault().post(new AsyncRequest(code, isCheckNetwork, listener));
        }
    }

    /**
     * 通过id和request code 获取数据(不检查网络)
     */
    public void request(String id, int code, final OnDataListener listener) {
        if (code > 0) {
            registerAfterCancel();
            // With isCheckNetwork false, isNetworkConnected returns true, so doInBackground runs
            // even offline unless the code is in the no-network range.
            EventBus.getDefault().post(new AsyncRequest(id, code, false, listener));
        }
    }
}
