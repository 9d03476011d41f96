/*
 * Shows the result of a boost. The screen starts in the result's start color, binds the result
 * into the result view, and unless told to skip, animates the color toward the result's end color.
 * A BoostParams extra named "result" is required; without it the activity finishes, though
 * onCreate still runs to the end.
 */
package com.briviren.automatic.autoclicker.clicker.boost;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import butterknife.ButterKnife;

import app.base.WeakHandler;
import c.b.b.a.anim.SpringInterpolator;
import app.base.util.ActivityLauncher;
import c.b.b.a.toolbar.ToolBarActivity;
import app.analytics.Analytics;
import app.clicker.boost.BoostColorAnimator;
import app.clicker.boost.BoostController;
import app.boost.model.BoostParams;
import app.util.AppUtils;

import com.briviren.automatic.autoclicker.clicker.R;
import com.briviren.automatic.autoclicker.clicker.boost.widget.BoostResultLayout;
import com.briviren.lib.common.baseact.BeyondToolBar;

public class BoostActivity extends ToolBarActivity implements Handler.Callback {

    public Handler handler;

    public BoostResultLayout mBootAnimView;
    public BoostParams result;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for the status bar color set in applyBackgroundColor to take effect.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        setContentView(R.layout.act_boost);
        // Fills mToolBar, mRootView and mBootAnimView, so it must come before any use of them
        // below.
        ButterKnife.bind(this);
        setActionBar(mToolBar);
        setupActionBar(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);
        mToolBar.setTitleTextColor(0xffffffff);
        mToolBar.setElevation(0);
        handler = new WeakHandler<>(this);
        result = getIntent().getParcelableExtra("result");
        if (result != null) {
            resultColor = result.startColor;
            // A start color of 0 counts as unset and is replaced by the boost_result_init color,
            // so fully transparent black can never be a start color.
            if (resultColor == 0) {
                resultColor = getResources().getColor(R.color.boost_result_init);
            }
            applyBackgroundColor(resultColor);
        } else {
            // finish() does not return early: bind and the animation are guarded by their own null
            // checks, and the analytics event is still logged.
            finish();
        }
        bind();
        if (result != null && !result.skipColorAnimation) {
            int target = result.color;
            // Produces values from 1 to 100 over 3000 ms after a 200 ms delay, with a spring
            // curve. A BoostColorAnimator built from this activity, an ArgbEvaluator and the end
            // color consumes each update.
            ValueAnimator animator = ValueAnimator.ofInt(1, 100);
            animator.setInterpolator(SpringInterpolator.INSTANCE);
            animator.setDuration(3000);
            ArgbEvaluator evaluator = new ArgbEvaluator();
            animator.addUpdateListener(new BoostColorAnimator(this,evaluator,target));
            animator.setStartDelay(200);
            animator.start();
        }
        Analytics.track("boostResultPageShow", null);
    }



    @Override
    public boolean handleMessage(Message msg) {
        return true;
    }


    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onStop() {
        super.onStop();
        // Clears any pending messages with what 1 or 2; handleMessage consumes every message
        // without acting on it.
        handler.removeMessages(1);
        handler.removeMessages(2);
    }

    private void bind() {
        if (result != null) {
            mBootAnimView.bind(result, new BoostController(this));
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.boost, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Relies on onCreate having bound mBootAnimView.
        mBootAnimView.stopAnimations();
    }

    public static void start(Context context, BoostParams result) {
        Intent intent = new Intent(context, BoostActivity.class);
        // A null result adds no extra, which launches a screen that finishes at once.
        if (result != null) {
            intent.putExtra("result", result);
        }
        ActivityLauncher.tryStart(context, intent);
    }

    public int resultColor;

    public final void applyBackgroundColor(int color) {
        mRootView.setBackgroundColor(color);
        mToolBar.setBackgroundColor(color);
        getWindow().setStatusBarColor(color);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        AppUtils.onMenuItemSelected(this, item);
        // Returns true whatever the superclass reports, so every menu item counts as handled.
        super.onOptionsItemSelected(item);
        return true;
    }

    public BeyondToolBar mToolBar;

    public View mRootView;



}
