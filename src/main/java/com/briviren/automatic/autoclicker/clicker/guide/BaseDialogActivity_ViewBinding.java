/*
 * Wires the dialog layout to BaseDialogActivity. The view under msg becomes mMessageView, and the
 * view under positive_btn becomes mBtn and forwards clicks to clickPositiveButton. Clicks on close
 * go to onCloseClick. It runs when the activity calls ButterKnife.bind after setContentView.
 */
package com.briviren.automatic.autoclicker.clicker.guide;

import android.view.View;
import android.widget.TextView;

import app.click.b_2;
import app.click.c_2;

import butterknife.Unbinder;

import com.briviren.automatic.autoclicker.clicker.R;

public class BaseDialogActivity_ViewBinding implements Unbinder {
    public BaseDialogActivity_ViewBinding(final BaseDialogActivity target, View source) {
        target.mMessageView = c_2.b(source, R.id.msg, "field 'mMessageView'", TextView.class);
        target.mBtn = c_2.a(source, R.id.positive_btn, "field 'mBtn' and method 'clickPositiveButton'");
        target.mBtn.setOnClickListener(new b_2() {
            @Override
            public void a(View v) {
                target.clickPositiveButton();
            }
        });
        c_2.a(source, R.id.close, "method 'onCloseClick'").setOnClickListener(new b_2() {
            @Override
            public void a(View v) {
                target.onCloseClick();
            }
        });
    }
}
