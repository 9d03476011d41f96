/*
 * Builds toasts for the given context; the caller shows them.
 */
package app.base.util;

import android.content.Context;
import android.widget.Toast;

public class ToastHelper {

    public static Toast makeText(Context context, int resId, int duration) {
        return Toast.makeText(context, resId, duration);
    }

    public static Toast makeText(Context context, CharSequence text, int duration) {
        return Toast.makeText(context, text, duration);
    }
}
