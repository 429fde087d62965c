/*
 * Full-screen loading dialog that shows an optional message in its progress layout. A message
 * given before the dialog is created is held in mMessage and shown once onCreate finds the
 * TextView; updateLoadingMessage changes it while the dialog is up.
 */
package com.welroto.game2048.i2048endless.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.welroto.game2048.i2048endless.R;

public class EasyProgressDialog extends Dialog {
    private TextView message;
    private int mLayoutId;
    private String mMessage;
    private Context mContext;

    public EasyProgressDialog(Context context) {
        this(context, R.style.easy_dialog_style, R.layout.easy_progress_dialog);
    }

    /**
     * Stretches the window to match the parent in both directions; the layout itself is only
     * inflated later, in onCreate.
     */
    public EasyProgressDialog(Context context, int themeId, int layoutId) {
        super(context, themeId);
        mContext = context;
        WindowManager.LayoutParams lps = this.getWindow().getAttributes();
        lps.width = WindowManager.LayoutParams.MATCH_PARENT;
        lps.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lps);
        mLayoutId = layoutId;
    }

    public EasyProgressDialog(Context context, String msg) {
        this(context, R.style.easy_dialog_style, R.layout.easy_progress_dialog);
        setMessage(msg);
    }

    public EasyProgressDialog(Context context, int layoutId, String msg) {
        this(context, R.style.easy_dialog_style, layoutId);
        setMessage(msg);
    }

    /**
     * Does nothing before onCreate has found the view, or when the message is null or empty,
     * leaving the view as the layout sets it.
     */
    private void showMessage() {
        if (message != null && !TextUtils.isEmpty(mMessage)) {
            message.setVisibility(View.VISIBLE);
            message.setText(mMessage);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mLayoutId);
        message = findViewById(R.id.easy_progress_dialog_message);
        showMessage();
    }

    /**
     * Only stores the text; call it before the dialog is created, or use updateLoadingMessage
     * afterwards so the view is refreshed.
     */
    public void setMessage(String msg) {
        mMessage = msg;
    }

    public void updateLoadingMessage(String msg) {
        mMessage = msg;
        showMessage();
    }
}
