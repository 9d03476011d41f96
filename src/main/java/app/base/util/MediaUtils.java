/*
 * Small helpers for media cells: putting a tinted overlay drawable on an image view, and writing
 * a duration in milliseconds as m:ss, or h:mm:ss from one hour on.
 */
package app.base.util;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.util.Locale;

public class MediaUtils {

    public static void applyOverlay(ImageView view, Drawable overlay, int color) {
        overlay.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        view.setImageDrawable(overlay);
    }

    public static String formatDuration(long durationMs) {
        long seconds = Math.max(0, durationMs) / 1000;
        long h = seconds / 3600;
        long m = seconds / 60 % 60;
        long s = seconds % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.US, "%d:%02d", m, s);
    }
}
