package com.welroto.game2048.i2048endless.response;

import androidx.annotation.Keep;

/**
 * A server answer as GsonUtils reads it: {"code":..,"msg":..,"data":..}, with data typed by the
 * caller (DataApi.parseResponse has already decrypted it and turned code 200 into 0).
 */
@Keep
public class RestResult<T> {

    /**
     * A code of 0 means success, because parseResponse has already turned the server's 200 into 0.
     */
    private int code;

    private String msg;

    private T data;

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
