/** Stand-in for the unpublished helper library com.wusy.wusylibrary: base class of the app's fragments. */
package com.wusy.wusylibrary.base;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * onCreateView inflates getContentViewId(), then calls findView(root) and init(). Receivers added
 * with addBroadcastAction (normally from init) are unregistered when the view is destroyed.
 */
public abstract class BaseFragment extends Fragment {

    protected String TAG = getClass().getSimpleName();

    private final List<BroadcastReceiver> receivers = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(getContentViewId(), container, false);
        findView(root);
        init();
        return root;
    }

    public abstract int getContentViewId();

    public abstract void findView(View root);

    public abstract void init();

    /**
     * Shows a short toast; call it on the UI thread while the fragment is attached.
     */
    public void showToast(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    public void showLogInfo(String message) {
        Log.i(TAG, message);
    }

    public void showLogError(String message) {
        Log.e(TAG, message);
    }

    /**
     * Registers the receiver with the Context for the given actions (global broadcasts).
     */
    public void addBroadcastAction(ArrayList<String> actions, BroadcastReceiver receiver) {
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        getContext().registerReceiver(receiver, filter);
        receivers.add(receiver);
    }

    @Override
    public void onDestroyView() {
        for (BroadcastReceiver receiver : receivers) {
            getContext().unregisterReceiver(receiver);
        }
        receivers.clear();
        super.onDestroyView();
    }
}
