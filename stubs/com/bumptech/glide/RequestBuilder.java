package com.bumptech.glide;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for com.bumptech.glide.RequestBuilder (AAR only): puts a drawable resource into the view at once; a URL
 * is fetched and decoded on a background thread, then set on the main thread (a failed load leaves the view as is).
 */
public class RequestBuilder {

    private final Object model;

    RequestBuilder(Object model) {
        this.model = model;
    }

    public void into(ImageView view) {
        if (model instanceof Integer) {
            view.setImageResource((Integer) model);
            return;
        }
        final String url = (String) model;
        // A fresh thread per load, no cache, and an earlier load into the view isn't cancelled,
        // unlike Glide.
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                final Bitmap bitmap;
                try (InputStream in = connection.getInputStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                } finally {
                    connection.disconnect();
                }
                if (bitmap == null) {
                    Log.w("Glide", "cannot decode " + url);
                    return;
                }
                new Handler(Looper.getMainLooper()).post(() -> view.setImageBitmap(bitmap));
            } catch (Exception e) {
                Log.w("Glide", "load failed: " + url, e);
            }
        }, "glide-load").start();
    }
}
