/*
 * Turns drags on a floating layout into window moves that are reported to a callback.
 * onInterceptTouchEvent watches each gesture from ACTION_DOWN. Once raw movement from the down
 * point passes the touch slop, it sets isBeingDragged and returns true, so the rest of the gesture
 * goes to onTouchEvent instead of the children. onTouchEvent then forwards per-event screen-space
 * deltas to the callback and reports the fling velocity on release. Both handlers share
 * lastX/lastY, isBeingDragged and one VelocityTracker, which is reset on every down and recycled
 * when onTouchEvent sees the gesture end.
 */
package com.briviren.automatic.autoclicker.clicker.widget;

import app.util.AppUtils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import app.autoclick.floatwin.NavWindow;
import app.text.TextJoiner;

public class FloatScrollLinearLayout extends LinearLayout {
    /**
     * Both constructors call initConfig, so these are set before any touch arrives.
     */
    public int touchSlop,maxFlingVelocity;
    public boolean isBeingDragged;
    public int lastX,downX;
    public int lastY,downY;
    /**
     * Every call site casts this to NavWindow, so whatever is passed to setCallback must be a
     * NavWindow, or the first drag event throws ClassCastException.
     */
    public FloatScrollCallback callback;
    public VelocityTracker velocityTracker;

    public interface FloatScrollCallback {
    }

    public FloatScrollLinearLayout(Context context) {
        super(context);
        initConfig();
    }

    public FloatScrollLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initConfig();
    }

    public final void initConfig() {
        ViewConfiguration configuration = ViewConfiguration.get(getContext());
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        touchSlop = configuration.getScaledTouchSlop();
        // If the configuration reports zero, 64 is used so that a drag still needs some movement
        // before it starts.
        if (touchSlop == 0) {
            touchSlop = 64;
        }
    }

    /**
     * Does nothing when no tracker is held. Nulling the field makes the next event obtain a fresh
     * tracker.
     */
    public final void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getAction() & MotionEvent.ACTION_MASK;
        AppUtils.logDebug("FloatScrollLayout onInterceptTouchEvent,action=" + action);
        // Once dragging, every later event of the gesture is intercepted without further checks. A
        // new ACTION_DOWN falls through so the state is evaluated again.
        if (action != MotionEvent.ACTION_DOWN && isBeingDragged) {
            return true;
        }
        if (action == MotionEvent.ACTION_DOWN) {
            recycleVelocityTracker();
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        // Raw screen coordinates are used because the window itself moves under the finger. Adding
        // 0.5 before the cast rounds non-negative values to nearest, e.g. 10.6 becomes 11.
        final int x = (int) (ev.getRawX() + 0.5f);
        final int y = (int) (ev.getRawY() + 0.5f);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastX = downX = x;
                lastY = downY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // Start dragging once the movement from the down point exceeds the touch slop
                if (!isBeingDragged) {
                    int dx = x - downX;
                    int dy = y - downY;
                    // With touchSlop 24, a down at (100,100) and a move to (130,105) give dx 30 >
                    // 24, so the window shifts by the whole (30,5) at once and dragging begins.
                    if (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) {
                        if (callback != null) {
                            ((NavWindow) callback).moveBy(dx, dy);
                        }
                        isBeingDragged = true;
                    }
                }
                // Recording every move means onTouchEvent, which gets the following events after
                // interception, takes its first delta from here and not from the down point, so
                // the jump applied above is not repeated.
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
                isBeingDragged = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                isBeingDragged = false;
                break;
        }
        AppUtils.logDebug(TextJoiner.newBuilder("FloatScrollLayout onInterceptTouchEvent,mIsBeingDragged=").append(isBeingDragged).append(",action=")
                .append(action).toString());
        // Returning true takes the rest of the gesture away from the children.
        return isBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getAction() & MotionEvent.ACTION_MASK;
        AppUtils.logDebug("FloatScrollLayout onTouchEvent,action=" + action + ",mIsBeingDragged=" + isBeingDragged);
        if (action == MotionEvent.ACTION_DOWN) {
            recycleVelocityTracker();
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        final int x = (int) (ev.getRawX() + 0.5f);
        final int y = (int) (ev.getRawY() + 0.5f);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // On down, the callback receives the raw touch position through onDragMove.
                if (callback != null) {
                    ((NavWindow) callback).onDragMove(x, y);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // The delta is from the previous event, not from the down point, so moves add up
                // step by step; events at x 130 then 138 move the window 8 pixels.
                int dx = x - lastX;
                int dy = y - lastY;
                AppUtils.logDebug(TextJoiner.newBuilder("FloatScrollLayout onTouchEvent,onScroll,mCallback=").append(callback).toString());
                if (callback != null) {
                    ((NavWindow) callback).moveBy(dx, dy);
                }
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
                isBeingDragged = false;
                // Units of 1000 give pixels per second, capped at maxFlingVelocity.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                float xv = velocityTracker.getXVelocity();
                float yv = velocityTracker.getYVelocity();
                if (callback != null) {
                    ((NavWindow) callback).onDragFling(x, y, xv, yv);
                }
                recycleVelocityTracker();
                break;
            case MotionEvent.ACTION_CANCEL:
                isBeingDragged = false;
                if (callback != null) {
                    ((NavWindow) callback).onDragStart();
                }
                recycleVelocityTracker();
                break;
        }
        // The return value comes from LinearLayout's own handling, not from whether the drag was
        // used.
        return super.onTouchEvent(ev);
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }


    public void setCallback(FloatScrollCallback callback) {
        this.callback = callback;
    }
}
