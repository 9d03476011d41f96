/*
 * Exposes the app's preference store to other processes: update writes one typed value and insert
 * reads one back. Both take a ContentValues with "type" (1 int, 2 boolean, 3 long, 4 string, 5
 * float), "key" and "value". Both call Prefs.ensurePrefs before touching Prefs.prefs. After each
 * write, observers of contentUri are notified through a child uri that carries the key and the
 * new value, so a listener can read the change from the path alone.
 */
package com.briviren.automatic.autoclicker.clicker.core.config;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import app.overlay.prefs.Prefs;

import com.briviren.automatic.autoclicker.clicker.ClickApp;

public class ConfigProvider extends ContentProvider {

    /**
     * Base of every change notification sent by update; the key and value are appended below it.
     */
    public static Uri contentUri = Uri.parse("content://com.briviren.automatic.autoclicker.clicker.config");

    public static Uri removeUri = Uri.withAppendedPath(contentUri, "remove");

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // The type code picks which typed put runs; a code outside 1 to 5 stores nothing but still
        // sends a notification.
        byte type = values.getAsByte("type");

        String key = values.getAsString("key");
        // Holds the written value for the notification path; it stays null when the type code is
        // unknown.
        Object obj = null;


        if (type == 2) {
            //boolean
            boolean value = values.getAsBoolean("value");
            obj = value;
            Prefs.ensurePrefs();
            Prefs.prefs.edit().putBoolean(key, value).apply();
        } else if (type == 1) {
            //int
            int value = values.getAsInteger("value");
            obj = value;
            Prefs.ensurePrefs();
            Prefs.prefs.edit().putInt(key, value).apply();
        } else if (type == 3) {
            //long
            obj = values.getAsLong("value");
            long value = values.getAsLong("value");
            Prefs.ensurePrefs();
            Prefs.prefs.edit().putLong(key, value).apply();
        } else if (type == 4) {
            //string
            obj = values.getAsString("value");
            String value = values.getAsString("value");
            Prefs.ensurePrefs();
            Prefs.prefs.edit().putString(key, value).apply();
        } else if (type == 5) {
            //float
            float value = values.getAsFloat("value");
            obj = value;
            Prefs.ensurePrefs();
            Prefs.prefs.edit().putFloat(key, value).apply();
        }

        // An unknown type, or a string write with no value, puts "empty" in the path: key "x" with
        // an unknown type notifies contentUri/x/empty, while type 1 with value 5 notifies
        // contentUri/x/5.
        if (obj == null) {
            obj = "empty";
        }
        // Observers get notified with the key and the new value appended to the uri
        Uri changeUri = Uri.withAppendedPath(contentUri, key);
        changeUri = Uri.withAppendedPath(changeUri, obj.toString());
        ClickApp.instance.getContentResolver().notifyChange(changeUri, null);

        // Reports zero rows changed whatever was written.
        return 0;
    }


    @Override
    public String getType(Uri uri) {
        return null;
    }


    /**
     * Reads the stored value of the given key and hands it back as the text of the returned uri.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        byte type = values.getAsByte("type");
        String key = values.getAsString("key");
        // The "value" entry is not stored here; it is the default returned when the key is absent,
        // so type 1 with value 0 on a missing key gives a uri whose text is "0".
        String result;
        if (type == 2) {
            //boolean
            boolean value = values.getAsBoolean("value");
            Prefs.ensurePrefs();
            result = String.valueOf(Prefs.prefs.getBoolean(key, value));
        } else if (type == 1) {
            //int
            int value = values.getAsInteger("value");
            Prefs.ensurePrefs();
            result = String.valueOf(Prefs.prefs.getInt(key, value));
        } else if (type == 3) {
            //long
            long value = values.getAsLong("value");
            Prefs.ensurePrefs();
            result = String.valueOf(Prefs.prefs.getLong(key, value));
        } else if (type == 4) {
            //string
            String value = values.getAsString("value");
            Prefs.ensurePrefs();
            result = Prefs.prefs.getString(key, value);
        } else if (type == 5) {
            //float
            float value = values.getAsFloat("value");
            Prefs.ensurePrefs();
            result = String.valueOf(Prefs.prefs.getFloat(key, value));
        } else {
            // Unknown type codes get null instead of a uri.
            return null;
        }

        // The uri's text is the stored value in String.valueOf form, e.g. "true" for a boolean, so
        // callers read it back with toString. A missing string with no default gives null.
        return result == null ? null : Uri.parse(result);
    }

    /**
     * @return 总是返回0
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        // Reads go through insert, not this method, which always returns null.
        return null;
    }
}
