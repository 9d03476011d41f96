/*
 * Base of one target on the screen, a click dot (ClickDotWindow) or a swipe (DotLineOverlay). It
 * holds the task's settings, its number and the Path that prepare fills from the target's windows
 * before each gesture. isValid shows the task's windows and isReady takes them away; setActive
 * switches them between taking touches and letting touches through.
 */
package app.autoclick.floatwin;

import android.content.Context;
import android.graphics.Path;
import android.view.WindowManager;

import java.util.Random;

import app.overlay.prefs.ClickConfig;

public abstract class GestureTask {
    public Context context;
    public WindowManager windowManager;
    public ClickConfig settings = new ClickConfig();
    /**
     * The number shown on the target; the run goes through the tasks in this order.
     */
    public int index;
    public Path path = new Path();
    /**
     * Source of the random offset that prepare adds when settings.mode is above 0.
     */
    public Random random = new Random();

    public GestureTask(Context context, WindowManager windowManager) {
        this.context = context;
        this.windowManager = windowManager;
    }

    /**
     * Empties the path; subclasses then draw the gesture into it from their window positions.
     */
    public void prepare() {
        path.reset();
    }

    public abstract void setIndex(int index);

    public abstract int getBaseX();

    public abstract int getBaseY();

    /**
     * The end point's origin; a click has none and gives its own origin.
     */
    public int getX() {
        return getBaseX();
    }

    public int getY() {
        return getBaseY();
    }

    public abstract void setActive(boolean active);

    public abstract boolean isValid();

    public abstract boolean isReady();
}
