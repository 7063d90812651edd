package com.bralevia.dcdb.main.view;

import android.app.Dialog;
import android.content.Context;

/**
 * 版本更新提示框. UpdateAppUtil sets its content (upgrade_dialog) and the button listeners.
 */
public class UpdateDialog extends Dialog {

    public UpdateDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
