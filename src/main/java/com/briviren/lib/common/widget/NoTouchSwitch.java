/*
 * Switch whose state changes only from code: no touch reaches it and it never enters a pressed
 * state.
 */
package com.briviren.lib.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Switch;

/**
 * A switch that ignores all touch input and never shows a pressed state.
 */
public class NoTouchSwitch extends Switch {
    public NoTouchSwitch(Context context) {
        super(context);
    }

    public NoTouchSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning false reports the event as unhandled, so it passes back to the parent.
        return false;
    }

    @Override
    public void setPressed(boolean pressed) {

    }
}
