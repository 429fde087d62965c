package androidx.appcompat.app;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

/**
 * Stand-in for androidx.appcompat.app.AlertDialog (AAR only): a framework Dialog without a title showing the view
 * given to its Builder.
 */
public class AlertDialog extends Dialog {

    protected AlertDialog(Context context) {
        super(context);
    }

    /** Builds an AlertDialog around a custom view. */
    public static class Builder {

        private final Context context;
        private View view;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public AlertDialog create() {
            AlertDialog dialog = new AlertDialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (view != null) {
                dialog.setContentView(view);
            }
            return dialog;
        }
    }
}
