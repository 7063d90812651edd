/** Stand-in for the unpublished helper library com.wusy.wusylibrary: key/value store on SharedPreferences. */
package com.wusy.wusylibrary.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * All values live in one prefs file, "&lt;package&gt;_preferences" (the app's default prefs file).
 */
public class SharedPreferencesUtil {

    private static SharedPreferencesUtil instance;

    private final Context appContext;
    private final SharedPreferences prefs;

    private SharedPreferencesUtil(Context appContext) {
        this.appContext = appContext;
        prefs = appContext.getSharedPreferences(appContext.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    /**
     * One instance per application context.
     */
    public static synchronized SharedPreferencesUtil getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.appContext != appContext) {
            instance = new SharedPreferencesUtil(appContext);
        }
        return instance;
    }

    /**
     * Stores an Integer or Boolean as such and anything else as its string; null removes the key.
     */
    public void saveData(String key, Object value) {
        SharedPreferences.Editor editor = prefs.edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    /**
     * Returns the stored value read as the type of defaultValue (Integer, Boolean or String), or
     * defaultValue when the key is absent.
     */
    public Object getData(String key, Object defaultValue) {
        if (defaultValue instanceof Integer) {
            return prefs.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return prefs.getBoolean(key, (Boolean) defaultValue);
        }
        return prefs.getString(key, (String) defaultValue);
    }
}
