package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

/**
 * Stand-in for com.google.android.gms.ads.AdView (Google Mobile Ads banner, AAR only): a view of the ad size;
 * loadAd "loads" a blank ad and tells the listener onAdLoaded on the main thread. Once loaded it draws a placeholder:
 * one solid blue box (apart from the board's and the buttons' browns) with the word "Ad" in white.
 */
public class AdView extends View {

    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;
    private boolean loaded;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
        requestLayout();
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        Log.i("Ads", "banner loaded (blank) for " + adUnitId);
        // Always loads; the real AdView may call onAdFailedToLoad instead.
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = true;
            invalidate();
            if (adListener != null) {
                adListener.onAdLoaded();
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (adSize == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        int width = adSize.getWidth() == AdSize.FULL_WIDTH ? MeasureSpec.getSize(widthMeasureSpec)
                : (int) (adSize.getWidth() * density);
        // Auto height is fixed at 50 dp; the real SDK picks it from the screen height.
        int height = (int) ((adSize.getHeight() == AdSize.AUTO_HEIGHT ? 50 : adSize.getHeight()) * density);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!loaded) {
            return;
        }
        paint.setColor(0xFF2E6DB4);
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(getHeight() / 2f);
        canvas.drawText("Ad", getWidth() / 2f, (getHeight() - paint.ascent() - paint.descent()) / 2f, paint);
    }
}
