package com.welroto.game2048.i2048endless.model;

import androidx.annotation.Keep;

/**
 * The body DataApi posts: {"data": "<encrypted JSON of the request model>"}.
 */
@Keep
public class RequestDataModel {

    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
