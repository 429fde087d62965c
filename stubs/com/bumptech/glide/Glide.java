package com.bumptech.glide;

import android.content.Context;

/**
 * Stand-in for com.bumptech.glide.Glide (AAR only): the entry point, with(...) gives a RequestManager that loads
 * images into ImageViews.
 */
public class Glide {

    public static RequestManager with(Context context) {
        // The context is ignored; the real Glide ties the manager to its lifecycle.
        return new RequestManager();
    }
}
