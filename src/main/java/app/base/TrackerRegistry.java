/*
 * Holds a shared list of weak listener references and the private "config" preferences, opened
 * when the class is first used. App.instance must already be set by then, or the initializer
 * fails.
 */
package app.base;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class TrackerRegistry {
    public static List<WeakReference<ChangeListener>> listeners = new ArrayList<>();


    public static SharedPreferences prefs = App.instance.getSharedPreferences("config", Context.MODE_PRIVATE);

    public static interface ChangeListener {
        void onValueChanged(String name, Object param);
    }
}
