package com.bralevia.dcdb.util;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.bralevia.dcdb.application.MyApplication;
import com.bralevia.dcdb.login.view.LoginView;

import java.io.IOException;

/**
 * Handles the two kinds of failure the models meet: a network error, and a reply saying the
 * token (jid) is no longer valid (result "401"). Both may be reported from a network thread;
 * toasts and the switch to LoginView are posted to the main thread.
 */
public class ErrorManager {
    private final String tag;

    private ErrorManager(String tag) {
        this.tag = tag;
    }

    /**
     * tag names the caller in the log.
     */
    public static ErrorManager getInstance(String tag) {
        return new ErrorManager(tag);
    }

    /**
     * Returns false when result is "401" (login expired): the caller drops the reply and the user
     * is sent back to LoginView, which logs in again with the stored name and password. Any
     * other result returns true.
     */
    public boolean checkToken(String result) {
        if (!"401".equals(result)) {
            return true;
        }
        Log.e(tag, "登录已过期");
        SystemUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Context context = MyApplication.getContextObject();
                Toast.makeText(context, "登录已过期", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(context, LoginView.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.startActivity(intent);
            }
        });
        return false;
    }

    /**
     * Logs a failed request and, when show is true, tells the user with a toast.
     */
    public void requestErrorManager(IOException e, boolean show) {
        Log.e(tag, "请求失败:" + e);
        if (show) {
            SystemUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(MyApplication.getContextObject(), "请求失败，请检查网络连接", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
