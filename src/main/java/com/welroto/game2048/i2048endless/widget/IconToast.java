/*
 * Builds a Toast whose view is an inflated ui_toast layout holding an icon and a message. Each
 * make call creates a new Toast that starts with the info icon and short duration. The setters
 * return the same instance for chaining, and show displays it.
 */
package com.welroto.game2048.i2048endless.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.ColorInt;

import com.welroto.game2048.i2048endless.R;

public class IconToast {

    /**
     * Selects which drawable setIcon puts in the icon view.
     */
    public enum IconType {
        Info,
        Warn,
        Error
    }

    TextView tvMsg;
    ImageView ivIcon;
    private Context context;

    private Toast toast;

    public IconToast(Context context) {
        this.context = context;
        toast = new Toast(context);
        initToast();
    }

    private void initToast() {
        // Inflated without a parent, since the view is handed to the toast rather than added to a
        // layout.
        View vRoot = LayoutInflater.from(context).inflate(R.layout.ui_toast, null, false);
        tvMsg = vRoot.findViewById(R.id.tvMsg);
        ivIcon = vRoot.findViewById(R.id.ivIcon);
        ivIcon.setImageResource(R.drawable.ic_info);
        // LENGTH_SHORT is the default until setDuration changes it.
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(vRoot);
    }

    public static IconToast make(Context context) {
        return new IconToast(context);
    }

    public static IconToast make(Context context, String msg) {
        return new IconToast(context).setText(msg);
    }

    public static IconToast make(Context context, IconType type, String msg) {
        return new IconToast(context).setIcon(type).setText(msg);
    }

    public static IconToast make(Context context, int msgResId) {
        return new IconToast(context).setText(msgResId);
    }

    public IconToast setDuration(int duration) {
        toast.setDuration(duration);
        return this;
    }

    /**
     * A null type throws NullPointerException at the switch.
     */
    public IconToast setIcon(IconType type) {

        switch (type) {
            case Info:
                ivIcon.setImageResource(R.drawable.ic_info);
                break;
            case Warn:
                ivIcon.setImageResource(R.drawable.ic_warn);
                break;
            case Error:
                ivIcon.setImageResource(R.drawable.ic_error);
                break;
        }
        return this;
    }

    /**
     * Takes a string resource id; make(Context, int) routes here.
     */
    public IconToast setText(int msgResId) {
        tvMsg.setText(msgResId);
        return this;
    }

    /**
     * Null or empty text is ignored, so the message stays whatever the layout or an earlier call
     * set.
     */
    public IconToast setText(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            tvMsg.setText(msg);
        }
        return this;
    }

    public IconToast setTextColor(@ColorInt int color) {
        tvMsg.setTextColor(color);
        return this;
    }

    /**
     * TextView reads this value as scaled pixels (sp).
     */
    public IconToast setTextSize(float dimen) {
        tvMsg.setTextSize(dimen);
        return this;
    }

    public void show() {
        toast.show();
    }
}
