/*
 * Turns the raw touch stream of one view into GestureListener callbacks, plus click and long-click
 * on that view. The caller must set view before feeding events, because down, up, cancel and move
 * all use it. A down records the start and schedules longPressRunnable. Moves report position and
 * per-event deltas, and mark the gesture as moved once it leaves the slop circle. Up and cancel
 * remove the pending long press; up also clicks when nothing moved or long-pressed, and reports
 * velocity.
 */
package app.ui.gesture;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import app.util.AppUtils;

public class TouchGestureHandler {

    public GestureListener listener;
    public int longPressTimeout;
    /**
     * Stored squared so that the slop test can compare dx*dx + dy*dy without a square root.
     */
    public int touchSlopSquared;
    public int maxFlingVelocity;

    public boolean moved;
    /**
     * Cleared by longPressRunnable, so the up that ends a long press does not also perform a
     * click.
     */
    public boolean pressed;
    public int lastRawX;
    public int lastRawY;
    public int downRawX;
    public int downRawY;
    public View view;

    public VelocityTracker velocityTracker;

    public interface GestureListener {
        void onDown(View view, int rawX, int rawY);
        void onUp(View view, int rawX, int rawY, float xVelocity, float yVelocity);
        void onCancel(View view);
        void onMoveTo(View view, int rawX, int rawY);
        void onDrag(View view, int dx, int dy);
    }

    public void onTouchEvent(MotionEvent event) {

        final int action = event.getAction() & MotionEvent.ACTION_MASK;

        if (velocityTracker == null)
            velocityTracker = VelocityTracker.obtain();
        // The tracker is obtained lazily on the first event and recycled after up or cancel, so
        // each gesture starts with fresh velocity history.
        velocityTracker.addMovement(event);

        int rawX;
        int rawY;

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                moved = false;
                pressed = true;
                // Adding 0.5 before the int cast rounds non-negative coordinates to the nearest
                // pixel; for example, 10.6 becomes 11.
                rawX = (int) (event.getRawX() + 0.5f);
                rawY = (int) (event.getRawY() + 0.5f);
                if (listener != null)
                    listener.onDown(view, rawX, rawY);
                lastRawX = downRawX = rawX;
                lastRawY = downRawY = rawY;
                view.postDelayed(longPressRunnable, longPressTimeout);
                break;
            case MotionEvent.ACTION_UP:
                rawX = (int) (event.getRawX() + 0.5f);
                rawY = (int) (event.getRawY() + 0.5f);
                view.removeCallbacks(longPressRunnable);
                if (!moved && pressed)
                    view.performClick();
                // Velocity is in pixels per second (units of 1000 ms), clamped to
                // maxFlingVelocity.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                final float xVelocity = velocityTracker.getXVelocity();
                final float yVelocity = velocityTracker.getYVelocity();
                if (listener != null)
                    listener.onUp(view, rawX, rawY, xVelocity, yVelocity);
                break;
            case MotionEvent.ACTION_CANCEL:
                view.removeCallbacks(longPressRunnable);
                if (listener != null)
                    listener.onCancel(view);
                break;
            case MotionEvent.ACTION_MOVE:
                rawX = (int) (event.getRawX() + 0.5f);
                rawY = (int) (event.getRawY() + 0.5f);
                if (listener != null)
                    listener.onMoveTo(view, rawX, rawY);
                // Deltas are measured from the previous move, not from the down: a last x of 100
                // and a current x of 104 give dx 4.
                int dx = rawX - lastRawX;
                int dy = rawY - lastRawY;
                if (listener != null)
                    listener.onDrag(view, dx, dy);
                lastRawX = rawX;
                lastRawY = rawY;
                if (!moved) {
                    dx = rawX - downRawX;
                    dy = rawY - downRawY;
                    // With a slop of 8, touchSlopSquared is 64. An offset of (5,6) gives 61 and
                    // stays a press; (6,6) gives 72 and cancels both the long press and the later
                    // click.
                    if (dx*dx + dy*dy > touchSlopSquared) {
                        moved = true;
                        view.removeCallbacks(longPressRunnable);
                    }
                }
                break;
        }
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    public Runnable longPressRunnable = new Runnable() {
        @Override
        public void run() {
            pressed = false;
            // A view with no parent has been detached since the down, so the long click is
            // skipped.
            if (view.getParent() == null)
                return;
            try {
                view.performLongClick();
            } catch (Throwable ex) {
                AppUtils.logError(ex);
            }
        }
    };

    public TouchGestureHandler(Context context, GestureListener listener) {
        this.listener = listener;
        this.longPressTimeout = ViewConfiguration.getLongPressTimeout();
        ViewConfiguration vc = ViewConfiguration.get(context);
        int slop = vc.getScaledTouchSlop();
        maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
        touchSlopSquared = slop * slop;
        // Falls back to 500 ms when the platform timeout reads as zero.
        if (longPressTimeout == 0)
            longPressTimeout = 500;
    }
}
