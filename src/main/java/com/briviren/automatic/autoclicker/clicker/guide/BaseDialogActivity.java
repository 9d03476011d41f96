/*
 * Base for blocking, dialog-styled screens. onCreate applies the dialog theme, drops the title
 * bar, inflates the layout from getLayoutId, binds views, shows the subclass's message and starts
 * a pulse on the positive button. The back key is swallowed, so the screen closes only through the
 * close button or a subclass. onDestroy cancels the pulse.
 */
package com.briviren.automatic.autoclicker.clicker.guide;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.ButterKnife;

import c.b.b.a.anim.SpringInterpolator;
import c.b.b.a.toolbar.BaseActivity;

import com.briviren.automatic.autoclicker.clicker.R;

public abstract class BaseDialogActivity extends BaseActivity {
    public TextView mMessageView;
    public View mBtn;

    public ObjectAnimator pulseAnimator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.DialogTheme);
        // Must come before setContentView, because window features cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getLayoutId());
        // Fills mMessageView and mBtn, so it must run before either is used below; any layout from
        // getLayoutId needs the ids msg, positive_btn and close.
        ButterKnife.bind(this);
        mMessageView.setText(getMessage());
        // Each 1500 ms cycle scales the button from 1 to 1.1 and back, and the cycle repeats 99999
        // times.
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat(View.SCALE_X, 1, 1.1f, 1);
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1, 1.1f, 1);
        ObjectAnimator pulseAnimator = ObjectAnimator.ofPropertyValuesHolder(mBtn, pvhX, pvhY);
        pulseAnimator.setRepeatCount(99999);
        pulseAnimator.setInterpolator(SpringInterpolator.INSTANCE);
        pulseAnimator.setDuration(1500);
        this.pulseAnimator = pulseAnimator;
        this.pulseAnimator.start();

    }


    @Override
    public void onBackPressed() {
        //不允许按后退键退出
    }

    public abstract String getMessage();

    public int getLayoutId() {
        return R.layout.act_dlg;
    }

    /**
     * Does nothing by default; subclasses override it to react to the positive button.
     */
    public void onPositiveAction() {
    }


    public void clickPositiveButton() {
        onPositiveAction();
    }

    public void onCloseClick() {
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        pulseAnimator.cancel();
    }
}
