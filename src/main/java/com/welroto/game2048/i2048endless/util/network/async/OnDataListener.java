package com.welroto.game2048.i2048endless.util.network.async;

/**
 * 回调接口
 */
public interface OnDataListener {

    //子线程调用
    Object doInBackground(int requestCode, String id);

    //子线程调用(没有网络)
    Object doInBackgroundNoNetwork(int requestCode, String id);

    //主线程调用
    void onSuccess(int requestCode, Object result);

    //主线程调用
    void onFailure(int requestCode, int state, Object result);
}
