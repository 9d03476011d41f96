/*
 * Shows a full-screen splash with an animated shimmer title, starts ClickService, and then opens
 * AutoClickActivity. Each onResume rebuilds and starts an intro animator whose
 * LaunchAnimatorListener is told whether this is the first resume in the process. Navigation is
 * driven by Handler messages: message 2 schedules message 1 after 500 ms, and message 1 opens the
 * main screen and finishes. onStop cancels the animator and clears all pending messages, so a
 * splash that has stopped never navigates on its own.
 */
package com.briviren.automatic.autoclicker.clicker.ui;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.ActionBar;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.ButterKnife;

import app.ui.listener.LaunchAnimatorListener;
import app.util.AppUtils;

import app.base.util.ActivityLauncher;
import app.base.util.ScreenUtils;
import app.base.WeakHandler;
import app.base.ForegroundTracker;
import c.b.b.a.anim.SpringInterpolator;
import c.b.b.a.toolbar.BaseActivity;

import com.briviren.automatic.autoclicker.clicker.R;
import com.briviren.automatic.autoclicker.clicker.core.ClickService;
import com.facebook.shimmer.ShimmerFrameLayout;

public class LaunchActivity extends BaseActivity implements Handler.Callback {

    public ShimmerFrameLayout mShimmerLayout;
    public TextView mTitleView;

    public Handler handler;
    public ObjectAnimator introAnimator;
    /**
     * Static, so it stays true only until the first onResume in the process; later launch screens
     * pass false to the listener.
     */
    public static boolean isFirstLaunch = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 隐藏标题栏
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // 隐藏状态栏
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Fullscreen plus no-limits lets the layout draw under the status bar. The immersive flag
        // below then hides the navigation bar until the user swipes.
        params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        window.setAttributes(params);
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        int ui = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE;
        getWindow().getDecorView().setSystemUiVisibility(ui);

        setContentView(R.layout.act_launch);
        ButterKnife.bind(this);
        // The application context is passed, so the service launch does not hold on to this
        // activity.
        ClickService.launch(getApplicationContext());
        // The handler runs on the main looper, so handleMessage, and with it openMainActivity,
        // always runs on the UI thread.
        handler = new WeakHandler<>(this, Looper.getMainLooper());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is read into a local before it is cleared below, so the listener gets this
        // resume's value.
        final boolean inDemo = isFirstLaunch;
        int height = ScreenUtils.getScreenHeight(this);
        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat(View.ALPHA, .0f, 1f);
        // The title fades in while rising 20% of the screen height. For example, on a 2000 px
        // screen it ends 400 px above its start.
        PropertyValuesHolder path = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 0f, -height * 0.2f);
        introAnimator = ObjectAnimator.ofPropertyValuesHolder(mShimmerLayout, alpha, path);
        // Rebuilt on every resume, so coming back from another screen replays the full 800 ms
        // intro.
        introAnimator.setDuration(800);
        introAnimator.setInterpolator(SpringInterpolator.INSTANCE);
        introAnimator.addListener(new LaunchAnimatorListener(this, inDemo));
        mShimmerLayout.setVisibility(View.VISIBLE);
        introAnimator.start();
        isFirstLaunch = false;
    }

    public final void openMainActivity() {
        ActivityLauncher.launch(this, AutoClickActivity.class);
        // Finishing removes the splash from the back stack, so Back from the main screen does not
        // return here.
        finish();
    }

    @Override
    public void overridePendingTransition(int enterAnim, int exitAnim) {
        // Every transition request is forced to 0, 0, whatever animations the caller passes, so
        // screen changes from here have no animation.
        super.overridePendingTransition(0, 0);
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 1) {
            openMainActivity();
            if (ForegroundTracker.getInstance().inBackground) {
                return true;
            }
        } else if (msg.what == 2) {
            // Message 2 only delays; the actual navigation happens when message 1 arrives 500 ms
            // later.
            handler.sendEmptyMessageDelayed(1, 500);
        }
        return true;
    }

    @Override
    public void onStop() {
        super.onStop();
        mShimmerLayout.stopShimmer();
        // Only a running animator is cancelled; it is built again in the next onResume.
        if (introAnimator != null && introAnimator.isRunning()) {
            introAnimator.cancel();
        }
        if (handler != null) {
            // Passing null removes every pending message and callback, including a queued message
            // 1.
            handler.removeCallbacksAndMessages(null);
        }
        AppUtils.logDebug("launch::onStop");
    }
}
