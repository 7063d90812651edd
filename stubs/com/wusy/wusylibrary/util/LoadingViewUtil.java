/** Stand-in for the unpublished helper library com.wusy.wusylibrary: modal "loading" dialog. */
package com.wusy.wusylibrary.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Builds a dialog with a spinning ProgressBar and a message, and shows or hides it.
 */
public class LoadingViewUtil {

    private static final LoadingViewUtil instance = new LoadingViewUtil();

    public static LoadingViewUtil getInstance() {
        return instance;
    }

    public Dialog createLoadingDialog(Context context, String message) {
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText(message);
        text.setPadding(padding, 0, 0, 0);
        layout.addView(text);

        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public void showDialog(Dialog dialog) {
        dialog.show();
    }

    public void dismissDialog(Dialog dialog) {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
