/*
 * Callback for request results: success with code and object, or failure text.
 */
package com.welroto.game2048.i2048endless.util.network;

public interface OnDataListener {
    void onSuccess(String reqCode, Object t);// 请求成功

    void onFailure(String des);// 请求失败的
}
