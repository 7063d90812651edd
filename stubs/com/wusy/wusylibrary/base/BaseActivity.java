/** Stand-in for the unpublished helper library com.wusy.wusylibrary: base class of the app's activities. */
package com.wusy.wusylibrary.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * onCreate sets the layout from getContentViewId(), then calls findView() and init().
 * Receivers added with addBroadcastAction are unregistered when the activity is destroyed.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected String TAG = getClass().getSimpleName();

    private final List<BroadcastReceiver> receivers = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentViewId());
        findView();
        init();
    }

    public abstract int getContentViewId();

    public abstract void findView();

    public abstract void init();

    public Context getmContext() {
        return this;
    }

    /**
     * Shows a short toast; callable from any thread.
     */
    public void showToast(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(BaseActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void showLogInfo(String message) {
        Log.i(TAG, message);
    }

    public void showLogError(String message) {
        Log.e(TAG, message);
    }

    /**
     * Registers the receiver for the given actions (global broadcasts sent with Context.sendBroadcast).
     */
    public void addBroadcastAction(ArrayList<String> actions, BroadcastReceiver receiver) {
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        registerReceiver(receiver, filter);
        receivers.add(receiver);
    }

    @Override
    protected void onDestroy() {
        for (BroadcastReceiver receiver : receivers) {
            unregisterReceiver(receiver);
        }
        receivers.clear();
        super.onDestroy();
    }
}
