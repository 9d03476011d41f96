/*
 * Shows two draggable target windows, a TargetView start point and a RoundTextView end point, plus
 * a full-screen LineView window that joins their centres. The three LayoutParams objects hold all
 * position state: drag callbacks move one window and update the matching line end, and prepare
 * reads the same params to build the gesture path from start to end. isValid attaches the three
 * windows and isReady detaches them. setActive switches only the two targets between touchable and
 * pass-through; the line window never takes touches.
 */
package app.autoclick.floatwin;

import static android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN;
import static android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED;
import static android.view.WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
import static android.view.WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
import static android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
import static android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.briviren.automatic.autoclicker.clicker.R;

import app.base.util.DensityUtils;
import app.base.util.ScreenUtils;
import app.overlay.prefs.ClickConfig;
import app.ui.gesture.TouchGestureHandler;
import app.base.util.DeviceUtils;
import app.ui.overlay.OverlayPermission;
import app.ui.widget.LineView;
import app.ui.widget.RoundTextView;
import app.ui.widget.TargetView;
import app.util.AppUtils;

/**
 * Manages two draggable overlay target views and a line view connecting them.
 */
public class DotLineOverlay extends GestureTask implements TouchGestureHandler.GestureListener {

    public WindowManager.LayoutParams firstParams;
    public WindowManager.LayoutParams secondParams;
    public WindowManager.LayoutParams dotLineParams;
    public TargetView firstView;
    public RoundTextView secondView;
    public LineView dotLineView;
    public int spacing;
    public int dotLineSize;
    public boolean visible = true; // 目标视图是否接收触摸

    public DotLineOverlay(Context context, WindowManager windowManager) {
        super(context, windowManager);

        // Both sizes are pixel values from dimension resources; targetSize sets the first window's
        // width and height.
        int targetSize = context.getResources().getDimensionPixelSize(R.dimen.point_size);
        dotLineSize = context.getResources().getDimensionPixelSize(R.dimen.dot_line_size);

        // Configure layout params for the first target view
        firstParams = new WindowManager.LayoutParams();
        firstParams.width = targetSize;
        firstParams.height = targetSize;
        firstParams.format = PixelFormat.RGBA_8888;
        firstParams.type = OverlayPermission.overlayWindowType();
        // These flags are OR-ed into the defaults, and copyFrom below hands the same set to the
        // line and end windows.
        firstParams.flags |= FLAG_NOT_FOCUSABLE | FLAG_NOT_TOUCH_MODAL | FLAG_FULLSCREEN | FLAG_HARDWARE_ACCELERATED;
        // FLAG_LAYOUT_IN_SCREEN is added only when neither DeviceUtils check reports a restricted
        // ROM or device.
        if (!DeviceUtils.isRestrictedRom() && !DeviceUtils.isRestrictedDevice()) {
            firstParams.flags |= FLAG_LAYOUT_IN_SCREEN;
        }
        if (!visible) {
            firstParams.flags |= FLAG_NOT_TOUCHABLE;
        }
        firstParams.gravity = Gravity.START | Gravity.TOP;

        // Configure line view params (full-screen, not touchable)
        dotLineParams = new WindowManager.LayoutParams();
        // copyFrom brings over type, format, flags and gravity, so the line window matches the
        // targets. It then becomes full screen, and FLAG_NOT_TOUCHABLE lets touches fall through
        // to whatever lies below it.
        dotLineParams.copyFrom(firstParams);
        dotLineParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        dotLineParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        dotLineParams.flags |= FLAG_NOT_TOUCHABLE;

        // Configure second target view params (slightly smaller)
        secondParams = new WindowManager.LayoutParams();
        secondParams.copyFrom(firstParams);
        // The end window is half a line width smaller on each side; e.g. targetSize 60 and
        // dotLineSize 10 give 55.
        secondParams.width -= dotLineSize / 2;
        secondParams.height -= dotLineSize / 2;

        int screenWidth, screenHeight;
        spacing = DensityUtils.dpToPx(120.0f);
        int[] screenSize = ScreenUtils.getScreenSize(context);
        screenWidth = screenSize[0];
        screenHeight = screenSize[1];
        // With screenWidth 1080, targetSize 60 and spacing 360, first x = (1080-60-360)/2 = 330
        // and second x = (1080-60+360)/2 = 690. The two origins are exactly spacing apart and
        // centred as a pair.
        firstParams.x = (screenWidth - targetSize - spacing) / 2;
        secondParams.x = (screenWidth - targetSize + spacing) / 2;
        // Both windows get the same y, computed from the full targetSize even though the end
        // window is smaller.
        firstParams.y = secondParams.y = (screenHeight - targetSize) / 2;

        firstView = new TargetView(context);
        firstView.setTextSize(DensityUtils.dpToPx(16.0f));
        firstView.setLineSize(dotLineSize);
        dotLineView = new LineView(context);
        // The line ends are the window centres taken from the params, so they are right before any
        // window is attached.
        dotLineView.setStartPoint(firstParams.x + firstParams.width / 2, firstParams.y + firstParams.height / 2);
        dotLineView.setEndPoint(secondParams.x + secondParams.width / 2, secondParams.y + secondParams.height / 2);
        secondView = new RoundTextView(context);
        secondView.setTextSize(DensityUtils.dpToPx(16.0f));

        // Each view gets its own TouchGestureHandler, and both report back to this overlay. That
        // is why onDrag can tell the two views apart by comparing v.
        TouchGestureHandler firstHandler = new TouchGestureHandler(context, this);
        firstHandler.view = firstView;
        firstView.setOnTouchListener(new ClickTouchListener(this, firstHandler));

        TouchGestureHandler secondHandler = new TouchGestureHandler(context, this);
        secondHandler.view = secondView;
        secondView.setOnTouchListener(new ScrollTouchListener(this, secondHandler));

        // One click listener instance is shared by both target views.
        ScrollConfigClickListener clickListener = new ScrollConfigClickListener(this);
        firstView.setOnClickListener(clickListener);
        secondView.setOnClickListener(clickListener);

        // config is the inherited settings object itself, so each assignment changes this task's
        // own settings. mode becomes the jitter bound used by getCenter.
        ClickConfig config = settings;
        config.enabled = true;
        config.mode = AppUtils.getRandomPixelCount();
        config.releaseDelay = ClickScheduler.getInstance().getStartTime();
        config.pressDuration = AppUtils.getSlideDuration();
        config.repeatCount = 0;
        config.lastClickTime = 0;
    }

    /**
     * Returns the window centre, shifted by a random offset in [0, mode) on each axis when mode >
     * 0. For example x 330, width 60 and mode 5 give a centreX between 360 and 364. Offsets are
     * never negative, and the mode > 0 check keeps nextInt from receiving zero.
     */
    public final int[] getCenter(WindowManager.LayoutParams params) {
        int centerX = params.x + params.width / 2;
        int centerY = params.y + params.height / 2;
        int mode = settings.mode;
        if (mode > 0) {
            centerX += random.nextInt(mode);
            centerY += random.nextInt(mode);
        }
        return new int[]{centerX, centerY};
    }

    /**
     * Moves only the start window; unlike onDrag, it leaves the line's start point where it was.
     */
    public void setX(int x) {
        firstParams.x = x;
        // getParent() is null while the view is detached, and updateViewLayout needs an attached
        // view, so the call is skipped. Any failure is logged rather than thrown.
        if (firstView.getParent() != null) {
            try {
                windowManager.updateViewLayout(firstView, firstParams);
            } catch (Throwable e) {
                AppUtils.logDebugError("", e);
            }
        }
    }

    public void setY(int y) {
        firstParams.y = y;
        if (firstView.getParent() != null) {
            try {
                windowManager.updateViewLayout(firstView, firstParams);
            } catch (Throwable e) {
                AppUtils.logDebugError("", e);
            }
        }
    }

    /**
     * Labels the pair by index; index 3 shows "S3" and "E3".
     */
    @Override
    public void setIndex(int index) {
        this.index = index;
        firstView.setText("S" + index);
        secondView.setText("E" + index);
    }

    /**
     * These gesture callbacks do nothing; the windows move only through onDrag.
     */
    @Override
    public void onDown(View v, int x, int y) {
    }

    @Override
    public void onMoveTo(View v, int x, int y) {
    }

    @Override
    public void onCancel(View v) {
    }

    @Override
    public void onUp(View v, int x, int y, float pressure, float size) {
    }

    /**
     * The base coordinates are the start window's top-left origin, not its centre; getX and getY
     * give the end window's origin.
     */
    @Override
    public int getBaseX() {
        return firstParams.x;
    }

    @Override
    public int getBaseY() {
        return firstParams.y;
    }

    @Override
    public int getX() {
        return secondParams.x;
    }

    @Override
    public int getY() {
        return secondParams.y;
    }

    /**
     * Deltas add up onto the current origin. The line end is recomputed with the same centre
     * formula as the constructor, without getCenter's jitter.
     */
    @Override
    public void onDrag(View v, int deltaX, int deltaY) {
        if (v == firstView) {
            firstParams.x += deltaX;
            firstParams.y += deltaY;
            windowManager.updateViewLayout(v, firstParams);
            dotLineView.setStartPoint(firstParams.x + firstParams.width / 2, firstParams.y + firstParams.height / 2);
        } else if (v == secondView) {
            secondParams.x += deltaX;
            secondParams.y += deltaY;
            windowManager.updateViewLayout(v, secondParams);
            dotLineView.setEndPoint(secondParams.x + secondParams.width / 2, secondParams.y + secondParams.height / 2);
        }
    }

    /**
     * Each call to getCenter draws fresh random offsets, so repeated prepares can yield slightly
     * different paths.
     */
    @Override
    public void prepare() {
        super.prepare();
        int[] start = getCenter(firstParams);
        int[] end = getCenter(secondParams);
        path.moveTo(start[0], start[1]);
        path.lineTo(end[0], end[1]);
    }

    // true only when all three views were added
    @Override
    public boolean isValid() {
        // The flag turns true only when the line window is newly added. It drops back to false if
        // either target is already attached or fails to add, so a second call with everything
        // attached returns false. The line is added first so the target windows added after it
        // stack above it.
        boolean needShowLine = false;
        if (dotLineView.getParent() == null) {
            try {
                windowManager.addView(dotLineView, dotLineParams);
                needShowLine = true;
            } catch (Throwable e) {
                AppUtils.logError(e);
            }
        }
        if (firstView.getParent() == null) {
            try {
                windowManager.addView(firstView, firstParams);
            } catch (Throwable e) {
                AppUtils.logError(e);
                needShowLine = false;
            }
        } else {
            needShowLine = false;
        }
        if (secondView.getParent() == null) {
            try {
                windowManager.addView(secondView, secondParams);
            } catch (Throwable e) {
                AppUtils.logError(e);
                needShowLine = false;
            }
        } else {
            needShowLine = false;
        }
        return needShowLine;
    }

    // true only when all three views were removed
    @Override
    public boolean isReady() {
        // This mirrors isValid: the flag starts true only when the start window is actually
        // removed. It turns false if the line or end window was already detached or fails to
        // detach. removeViewImmediate detaches at once, so a later getParent() check sees null.
        boolean needShowLine = false;
        if (firstView.getParent() != null) {
            try {
                windowManager.removeViewImmediate(firstView);
                needShowLine = true;
            } catch (Throwable e) {
                AppUtils.logError(e);
            }
        }
        if (dotLineView.getParent() != null) {
            try {
                windowManager.removeViewImmediate(dotLineView);
            } catch (Throwable e) {
                AppUtils.logError(e);
                needShowLine = false;
            }
        } else {
            needShowLine = false;
        }
        if (secondView.getParent() != null) {
            try {
                windowManager.removeViewImmediate(secondView);
            } catch (Throwable e) {
                AppUtils.logError(e);
                needShowLine = false;
            }
        } else {
            needShowLine = false;
        }
        return needShowLine;
    }

    @Override
    public void setActive(boolean active) {
        // Returns early when the state is unchanged, which avoids redundant window updates.
        if (visible == active) return;
        visible = active;
        setViewFocusable(firstView, firstParams, active);
        setViewFocusable(secondView, secondParams, active);
    }

    /**
     * Despite the name, this toggles FLAG_NOT_TOUCHABLE: true clears it so the view takes touches,
     * and false sets it so touches pass through. A detached view keeps the flag in params until it
     * is next added.
     */
    public final void setViewFocusable(View view, WindowManager.LayoutParams params, boolean focusable) {
        if (focusable) {
            params.flags &= ~WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        } else {
            params.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        }
        if (view.getParent() != null) {
            windowManager.updateViewLayout(view, params);
        }
    }
}
