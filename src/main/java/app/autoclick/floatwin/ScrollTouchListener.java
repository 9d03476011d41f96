/*
 * Passes each touch on a DotLineOverlay view to the shared TouchGestureHandler for gesture
 * detection.
 */
package app.autoclick.floatwin;

import android.view.MotionEvent;
import android.view.View;

import app.ui.gesture.TouchGestureHandler;

public class ScrollTouchListener implements View.OnTouchListener {
    public final TouchGestureHandler touchHelper;

    public ScrollTouchListener(DotLineOverlay owner, TouchGestureHandler touchHelper) {
        this.touchHelper = touchHelper;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        touchHelper.onTouchEvent(event);
        // Consuming every event keeps the rest of the gesture flowing to this view.
        return true;
    }
}
