/*
 * Wires the dialog layout to BaseDialogActivity. The view under msg becomes mMessageView, and the
 * view under positive_btn becomes mBtn and forwards clicks to clickPositiveButton. Clicks on close
 * go to onCloseClick. It runs when the activity calls ButterKnife.bind after setContentView.
 */
package com.briviren.automatic.autoclicker.clicker.guide;

import android.view.View;
import android.widget.TextView;

import app.click.DebouncedClickListener;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briviren.automatic.autoclicker.clicker.R;

public class BaseDialogActivity_ViewBinding implements Unbinder {
    public BaseDialogActivity target;
    public View source;

    public BaseDialogActivity_ViewBinding(final BaseDialogActivity target, View source) {
        this.target = target;
        this.source = source;
        target.mMessageView = Utils.findRequiredViewAsType(source, R.id.msg, "field 'mMessageView'", TextView.class);
        target.mBtn = Utils.findRequiredView(source, R.id.positive_btn, "field 'mBtn' and method 'clickPositiveButton'");
        target.mBtn.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                target.clickPositiveButton();
            }
        });
        Utils.findRequiredView(source, R.id.close, "method 'onCloseClick'").setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                target.onCloseClick();
            }
        });
    }

    @Override
    public void unbind() {
        BaseDialogActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mMessageView = null;
        target.mBtn.setOnClickListener(null);
        target.mBtn = null;
        source.findViewById(R.id.close).setOnClickListener(null);
        source = null;
    }
}
