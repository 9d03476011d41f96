/*
 * Builds a floating score prompt from R.layout.score_guide and prepares the WindowManager
 * parameters for showing it over other apps. The constructor makes this object the click listener
 * for the ok and close buttons. On ok, onClick opens this package's market page, stores the
 * clicked flag, logs an event and ends the animator. Both buttons call dismiss, which removes the
 * view and tells the listener.
 */
package app.syvatra;

import android.animation.Animator;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import app.analytics.Analytics;
import app.base.util.ActivityLauncher;
import app.ui.overlay.OverlayPermission;
import app.util.AppUtils;

import com.briviren.automatic.autoclicker.clicker.R;

public class SettingsStore implements View.OnClickListener {
    public Animator animator;
    public WindowManager.LayoutParams layoutParams;
    public WindowManager windowManager;
    public View rootView;
    public Context context;
    public View okButton;
    public Listener listener;
    public int scene;

    public SettingsStore(Context context, Listener listener) {
        this.listener = listener;
        this.context = context;
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        this.rootView = LayoutInflater.from(context).inflate(R.layout.score_guide, null);
        this.okButton = this.rootView.findViewById(R.id.ok);
        this.okButton.setOnClickListener(this);
        this.rootView.findViewById(R.id.close).setOnClickListener(this);
        ((TextView) this.rootView.findViewById(R.id.msg)).setText(R.string.score_guide_msg);
        this.layoutParams = new WindowManager.LayoutParams();
        // The window is ninety percent of the screen width, rounded, so a 1080 px wide screen
        // gives 972 px. The height wraps the content.
        this.layoutParams.width = Math.round(context.getResources().getDisplayMetrics().widthPixels * 0.9f);
        this.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        this.layoutParams.type = OverlayPermission.overlayWindowType();
        this.layoutParams.format = PixelFormat.RGBA_8888;
        this.layoutParams.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        // Content behind the window is darkened by 0.3 of full strength.
        this.layoutParams.dimAmount = 0.3f;
        this.layoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR;
        this.layoutParams.windowAnimations = R.style.Doodle_STYLE_POP_ANIM;

    }

    public void dismiss() {
        // Only a view that is still attached gets removed, so repeated calls do nothing, and
        // onDismiss fires at most once per showing.
        if (this.rootView.getParent() != null) {
            try {
                this.windowManager.removeViewImmediate(this.rootView);
                // The listener is cast to SyvaTraCallback. onDismiss runs only after the
                // removal succeeds, and anything thrown in either step is swallowed.
                if (this.listener != null) {
                    ((SyvaTraCallback) this.listener).onDismiss();
                }
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * The scene is added to the event name, so scene 3 with ok true gives score_guide_click_ok_3.
     */
    public static void logClick(int scene, boolean ok) {
        if (ok) {
            Analytics.track("score_guide_click_ok_" + scene, null);
        } else {
            Analytics.track("score_guide_click_close_" + scene, null);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ok) {
            ActivityLauncher.openMarket(this.context, this.context.getPackageName());
            dismiss();
            // This is the same key name that SyvaTraGate reads before it allows the guide.
            AppUtils.setBooleanSetting("score_guide_clicked", true);
            logClick(this.scene, true);
            // The animator is ended only on ok; close leaves it as it is.
            if (this.animator != null) {
                this.animator.end();
            }
        } else if (view.getId() == R.id.close) {
            dismiss();
            logClick(this.scene, false);
        }
    }

    /**
     * This interface has no methods, and dismiss expects the instance to be a SyvaTraCallback.
     */
    public interface Listener {
    }
}
