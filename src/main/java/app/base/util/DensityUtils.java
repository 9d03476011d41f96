/*
 * Converts dp to pixels with the system display density, rounding half up, so it needs no
 * context and works in field initialisers.
 */
package app.base.util;

import android.content.res.Resources;

public class DensityUtils {

    public static int dpToPx(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
