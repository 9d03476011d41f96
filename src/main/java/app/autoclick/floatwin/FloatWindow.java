/*
 * Base of a floating overlay window built from one view. The constructor asks the subclass for the
 * view (createView), its size (getWidth, getHeight) and its window flags (getFlags) and prepares
 * centred overlay params; subclasses add the view. With isOutsideTouchEnabled, a touch outside the
 * window dismisses it. dismiss removes the view when it is attached.
 */
package app.autoclick.floatwin;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.briviren.automatic.autoclicker.clicker.R;

import app.ui.overlay.OverlayPermission;
import app.util.AppUtils;

public abstract class FloatWindow {
    public Context context;
    public View view;
    public WindowManager windowManager;
    public WindowManager.LayoutParams layoutParams;
    public LayoutInflater inflater;

    public FloatWindow(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.width = getWidth();
        layoutParams.height = getHeight();
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.type = OverlayPermission.overlayWindowType();
        layoutParams.flags |= getFlags();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.dimAmount = 0.3f;
        layoutParams.windowAnimations = R.style.float_dlg_anim;
        view = createView(context);
        if (isOutsideTouchEnabled()) {
            layoutParams.flags |= WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        dismiss();
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    public LayoutInflater getInflater() {
        return inflater;
    }

    public abstract View createView(Context context);

    public int getFlags() {
        return WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED;
    }

    public int getWidth() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    public int getHeight() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    public boolean isOutsideTouchEnabled() {
        return false;
    }

    public void dismiss() {
        if (view.getParent() != null) {
            try {
                windowManager.removeViewImmediate(view);
            } catch (Throwable t) {
                AppUtils.logDebugError("", t);
            }
        }
    }
}
