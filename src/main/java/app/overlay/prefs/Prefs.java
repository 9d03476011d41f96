/*
 * Static access to the private SharedPreferences file named "config". The static block opens it
 * only if App.instance already exists; otherwise every accessor's ensurePrefs call opens it lazily
 * on first use.
 */
package app.overlay.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import app.base.App;

public class Prefs {
    private static final String PREFS_NAME = "config";
    public static SharedPreferences prefs;

    static {
        if (App.instance != null) {
            prefs = App.instance.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }
    }

    /**
     * synchronized keeps concurrent first callers from racing on the static field. App.instance
     * must be set by the time this runs.
     */
    public static synchronized void ensurePrefs() {
        if (prefs == null) {
            prefs = App.instance.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }
    }

    public static int getInt(String key, int defValue) {
        ensurePrefs();
        return prefs.getInt(key, defValue);
    }

    public static long getLong(String key, long defValue) {
        ensurePrefs();
        return prefs.getLong(key, defValue);
    }

    public static String getString(String key, String defValue) {
        ensurePrefs();
        return prefs.getString(key, defValue);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        ensurePrefs();
        return prefs.getBoolean(key, defValue);
    }

    public static void putString(String key, String value) {
        ensurePrefs();
        // apply() updates the in-memory values at once and writes to disk in the background,
        // without reporting failures.
        prefs.edit().putString(key, value).apply();
    }
}
