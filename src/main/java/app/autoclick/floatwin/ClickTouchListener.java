/*
 * Forwards every touch on a target view (a DotLineOverlay end or a ClickDotWindow dot) to its
 * TouchGestureHandler, which turns the events into gestures.
 */
package app.autoclick.floatwin;

import android.view.MotionEvent;
import android.view.View;

import app.ui.gesture.TouchGestureHandler;

public class ClickTouchListener implements View.OnTouchListener {
    public final TouchGestureHandler touchHelper;

    public ClickTouchListener(GestureTask owner, TouchGestureHandler touchHelper) {
        this.touchHelper = touchHelper;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        touchHelper.onTouchEvent(event);
        // Returning true consumes each event, so the view keeps getting the whole gesture.
        return true;
    }
}
