/** Stand-in for the unpublished helper library com.wusy.wusylibrary: runtime permission requests. */
package com.wusy.wusylibrary.util.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Requests runtime permissions and keeps the pending actions until the activity forwards the
 * results with notifyPermissionsChange (from its onRequestPermissionsResult).
 */
public class PermissionsManager {

    private static final int REQUEST_CODE = 1;

    private static final PermissionsManager instance = new PermissionsManager();

    /** Each pending action with the permissions it still waits for. */
    private final Map<PermissionsResultAction, Set<String>> pending = new LinkedHashMap<>();

    public static PermissionsManager getInstance() {
        return instance;
    }

    public boolean hasAllPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Calls action.onGranted() at once when everything is already granted; otherwise asks for the
     * missing permissions and answers the action when the results come back.
     */
    public synchronized void requestPermissionsIfNecessaryForResult(Activity activity, String[] permissions,
                                                                    PermissionsResultAction action) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            action.onGranted();
            return;
        }
        pending.put(action, new HashSet<>(missing));
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
    }

    public void notifyPermissionsChange(String[] permissions, int[] grantResults) {
        Map<PermissionsResultAction, String> answers = new LinkedHashMap<>();
        synchronized (this) {
            Iterator<Map.Entry<PermissionsResultAction, Set<String>>> it = pending.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<PermissionsResultAction, Set<String>> entry = it.next();
                Set<String> waiting = entry.getValue();
                String denied = null;
                for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
                    if (!waiting.contains(permissions[i])) {
                        continue;
                    }
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        waiting.remove(permissions[i]);
                    } else {
                        denied = permissions[i];
                        break;
                    }
                }
                if (denied != null || waiting.isEmpty()) {
                    it.remove();
                    answers.put(entry.getKey(), denied);
                }
            }
        }
        // The actions are answered outside the loop, as they may start new requests.
        for (Map.Entry<PermissionsResultAction, String> answer : answers.entrySet()) {
            if (answer.getValue() == null) {
                answer.getKey().onGranted();
            } else {
                answer.getKey().onDenied(answer.getValue());
            }
        }
    }
}
