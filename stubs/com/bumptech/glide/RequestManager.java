package com.bumptech.glide;

/**
 * Stand-in for com.bumptech.glide.RequestManager (AAR only): starts a load from a drawable resource id or a URL.
 */
public class RequestManager {

    public RequestBuilder load(Integer resourceId) {
        return new RequestBuilder(resourceId);
    }

    public RequestBuilder load(String url) {
        return new RequestBuilder(url);
    }
}
