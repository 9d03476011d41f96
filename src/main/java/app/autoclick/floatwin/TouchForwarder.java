/*
 * Forwards every touch on a ClickDotWindow's dot to its TouchGestureHandler, which turns the
 * events into drags and the click that opens the dot's settings.
 */
package app.autoclick.floatwin;

import android.view.MotionEvent;
import android.view.View;

import app.ui.gesture.TouchGestureHandler;

public class TouchForwarder implements View.OnTouchListener {
    public final TouchGestureHandler touchHelper;

    public TouchForwarder(ClickDotWindow owner, TouchGestureHandler touchHelper) {
        this.touchHelper = touchHelper;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        touchHelper.onTouchEvent(event);
        // Consuming every event keeps the whole gesture on the dot.
        return true;
    }
}
