/*
 * Reads and writes single values in the preferences file named system_params, through one eagerly
 * created instance.
 */
package code.config;

import android.content.Context;
import android.content.SharedPreferences;

import code.MApplication;

/**
 * Key-value settings kept in the app's SharedPreferences.
 */
public class SystemParams {

    private static final SystemParams instance = new SystemParams();

    public static SystemParams getInstance() {
        return instance;
    }

    /**
     * Looked up on every call through the application context, so it works only after
     * MApplication.onCreate has stored that context.
     */
    private SharedPreferences sp() {
        return MApplication.getContext().getSharedPreferences("system_params", Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return sp().getString(key, null);
    }

    public void setString(String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // following get already sees the new value.
        sp().edit().putString(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return sp().getInt(key, defValue);
    }

    public void setInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public void remove(String key) {
        sp().edit().remove(key).apply();
    }
}
