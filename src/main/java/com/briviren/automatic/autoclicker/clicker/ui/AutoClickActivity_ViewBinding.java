/*
 * Connects act_autoclick to AutoClickActivity when ButterKnife.bind runs. startBtn becomes
 * mStartBtn and starts clicking, and boost_new becomes mBoostNewView. The rows layout_boost,
 * layout_lang, layout_stream_list and layout_params each forward taps to their matching handler.
 * Each listener's a method only calls the target method, so all behavior lives in the activity.
 */
package com.briviren.automatic.autoclicker.clicker.ui;

import android.view.View;
import android.widget.TextView;

import app.click.b_2;
import app.click.c_2;

import butterknife.Unbinder;

import com.briviren.automatic.autoclicker.clicker.R;

public class AutoClickActivity_ViewBinding implements Unbinder {
    public AutoClickActivity_ViewBinding(final AutoClickActivity target, View source) {
        target.mStartBtn = c_2.a(source, R.id.startBtn, "field 'mStartBtn' and method 'onStartBtnClick'");
        target.mStartBtn.setOnClickListener(new b_2() {
            @Override
            public void a(View v) {
                target.onStartBtnClick();
            }
        });
        // Must be bound here because onResume and onBoostLayoutClick both read and change its
        // visibility.
        target.mBoostNewView = c_2.b(source, R.id.boost_new, "field 'mBoostNewView'", TextView.class);
        c_2.a(source, R.id.layout_boost, "method 'onBoostLayoutClick'").setOnClickListener(new b_2() {
            @Override
            public void a(View v) {
                target.onBoostLayoutClick();
            }
        });
        c_2.a(source, R.id.layout_lang, "method 'onLangLayoutClick'").setOnClickListener(new b_2() {
            @Override
            public void a(View v) {
                target.onLangLayoutClick();
            }
        });
        c_2.a(source, R.id.layout_stream_list, "method 'onStreamListClick'").setOnClickListener(new b_2() {
            @Override
            public void a(View v) {
                target.onStreamListClick();
            }
        });
        c_2.a(source, R.id.layout_params, "method 'onParamsClick'").setOnClickListener(new b_2() {
            @Override
            public void a(View v) {
                target.onParamsClick();
            }
        });
    }
}
