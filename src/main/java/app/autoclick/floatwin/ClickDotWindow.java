/*
 * Shows a small draggable marker in an overlay window and uses it as one click gesture task. The
 * constructor centres the window and routes taps to ScrollConfigClickListener. It sends drags through a
 * TouchGestureHandler, which reports back to this class's GestureListener methods, and it fills
 * default task settings. isValid adds the view to the WindowManager and isReady removes it. The
 * offset setters and setActive push new params only while the view is attached. prepare turns the
 * window's current position into the gesture start point, so moving the marker moves where the
 * click lands.
 */
package app.autoclick.floatwin;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.briviren.automatic.autoclicker.clicker.R;

import app.ui.widget.TargetView;
import app.ui.gesture.TouchGestureHandler;
import app.ui.overlay.OverlayPermission;
import app.base.util.DensityUtils;
import app.base.util.ScreenUtils;
import app.util.AppUtils;

/**
 * Floating dot that marks one click position on the screen.
 */
public class ClickDotWindow extends GestureTask implements TouchGestureHandler.GestureListener {
    public TargetView dotView;
    public WindowManager.LayoutParams params;
    /**
     * Starts true, so the constructor's check adds no FLAG_NOT_TOUCHABLE and a new dot can be
     * dragged at once.
     */
    public boolean focusable = true;


    public ClickDotWindow(Context context, WindowManager windowManager) {
        super(context, windowManager);

        params = new WindowManager.LayoutParams();
        int viewSize = this.context.getResources().getDimensionPixelSize(R.dimen.point_size);
        params.width = viewSize;
        params.height = viewSize;
        params.format = PixelFormat.RGBA_8888;
        params.type = OverlayPermission.overlayWindowType();
        params.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED;
        if (!focusable) {
            params.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        }

        params.gravity = Gravity.START | Gravity.TOP;

        int[] size = ScreenUtils.getScreenSize(this.context);
        int screenWidth = size[0];
        int screenHeight = size[1];
        // Gravity is START|TOP, so a 90 px dot on a 1080 by 2340 screen gets x = (1080 - 90) / 2 =
        // 495 and y = (2340 - 90) / 2 = 1125.
        params.x = (screenWidth - viewSize) / 2;
        params.y = (screenHeight - viewSize) / 2;

        dotView = new TargetView(this.context);
        dotView.setOnClickListener(new ScrollConfigClickListener(this));

        TouchGestureHandler handler = new TouchGestureHandler(this.context, this);
        handler.view = dotView;
        dotView.setOnTouchListener(new ClickTouchListener(this, handler));

        dotView.setTextSize(DensityUtils.dpToPx(16f));
        dotView.setLineSize(this.context.getResources().getDimensionPixelSize(R.dimen.dot_line_size));

        // mode is the jitter range that prepare applies. releaseDelay takes the scheduler's start
        // time and pressDuration takes the stored click duration.
        settings.enabled = true;
        settings.mode = AppUtils.getRandomPixelCount();
        settings.releaseDelay = ClickScheduler.getInstance().getStartTime();
        settings.pressDuration = AppUtils.getClickDuration();
        settings.repeatCount = 0;
        settings.lastClickTime = 0;
    }

    @Override
    public void prepare() {
        super.prepare();
        int baseX = params.x + params.width / 2;
        int baseY = params.y + params.height / 2;
        int mode = settings.mode;
        // The point starts from the window centre, not the top-left corner that getBaseX returns.
        // nextInt needs a positive bound, so mode 0 gives the exact centre. With mode 5, a 90 px
        // dot at x 495 clicks somewhere from x 540 to 544.
        if (mode > 0) {
            baseX += random.nextInt(mode);
            baseY += random.nextInt(mode);
        }
        path.moveTo(baseX, baseY);
    }

    @Override
    public void setIndex(int index) {
        this.index = index;
        dotView.setText(String.valueOf(index));
    }

    @Override
    public int getBaseX() {
        return params.x;
    }

    @Override
    public int getBaseY() {
        return params.y;
    }

    /**
     * The value is always stored, but the window moves only while it is attached; otherwise the
     * value applies when isValid next adds the view. Window errors are logged, not thrown.
     */
    public void setOffsetX(int offset){
        params.x = offset;
        if (dotView.getParent() != null) {
            try {
                windowManager.updateViewLayout(dotView, params);
            } catch (Throwable e) {
                AppUtils.logDebugError("", e);
            }
        }
    }

    public void setOffsetY(int offset){
        params.y = offset;
        if (dotView.getParent() != null) {
            try {
                windowManager.updateViewLayout(dotView, params);
            } catch (Throwable e) {
                AppUtils.logDebugError("", e);
            }
        }
    }

    @Override
    public void setActive(boolean active) {
        if (focusable == active) {
            return;
        }
        focusable = active;
        if (active) {
            // Clearing FLAG_NOT_TOUCHABLE lets the dot take touches again; setting it passes
            // touches through to the screen below.
            params.flags &= ~WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        } else {
            params.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        }
        if (dotView.getParent() != null) {
            windowManager.updateViewLayout(dotView, params);
        }
    }

    @Override
    public void onMoveTo(View view, int rawX, int rawY) {
        AppUtils.logDebug("");
    }

    @Override
    public void onDown(View view, int rawX, int rawY) {
        AppUtils.logDebug("");
    }

    @Override
    public void onDrag(View view, int dx, int dy) {
        // Shifts the top-left corner by the handler's delta and reapplies the layout, so the
        // marker follows the finger.
        params.x += dx;
        params.y += dy;
        windowManager.updateViewLayout(dotView, params);
    }

    @Override
    public void onUp(View view, int x, int y, float xVel, float yVel) {
        AppUtils.logDebug("");
    }

    @Override
    public void onCancel(View view) {
        AppUtils.logDebug("");
    }

    @Override
    public boolean isValid() {
        // Returns true only when the view was just added. It returns false when there is no
        // manager, when the view is already shown, or when addView failed.
        if (windowManager == null) {
            return false;
        }
        if (dotView.getParent() == null) {
            try {
                windowManager.addView(dotView, params);
                return true;
            } catch (Throwable e) {
                AppUtils.logError(e);
                return false;
            }
        }
        return false;
    }

    @Override
    public boolean isReady() {
        // Returns true only when an attached view was removed, which NavWindow's remove button
        // needs before it drops the task.
        if (windowManager == null) {
            return false;
        }
        if (dotView.getParent() != null) {
            try {
                windowManager.removeViewImmediate(dotView);
                return true;
            } catch (Throwable e) {
                AppUtils.logError(e);
            }
        }
        return false;
    }
}
