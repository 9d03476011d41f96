/*
 * Screen size and density of the default display, and view resizing through the layout params.
 * getScreenSize answers {width, height} in pixels of the whole display.
 */
package app.base.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

public class ScreenUtils {

    public static DisplayMetrics getMetrics(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) return context.getResources().getDisplayMetrics();
        windowManager.getDefaultDisplay().getRealMetrics(metrics);
        return metrics;
    }

    public static int[] getScreenSize(Context context) {
        DisplayMetrics metrics = getMetrics(context);
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    public static int getScreenWidth(Context context) {
        return getScreenSize(context)[0];
    }

    public static int getScreenHeight(Context context) {
        return getScreenSize(context)[1];
    }

    /**
     * The shorter side, so it stays the same in either orientation.
     */
    public static int getScreenMinSide(Context context) {
        int[] size = getScreenSize(context);
        return Math.min(size[0], size[1]);
    }

    public static float getScreenDensity(Context context) {
        return getMetrics(context).density;
    }

    public static void setSize(View view, int width, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            view.setLayoutParams(new ViewGroup.LayoutParams(width, height));
            return;
        }
        params.width = width;
        params.height = height;
        view.setLayoutParams(params);
    }
}
