/*
 * Connects act_autoclick to AutoClickActivity when ButterKnife.bind runs. startBtn becomes
 * mStartBtn and starts clicking, and boost_new becomes mBoostNewView. The rows layout_boost,
 * layout_lang, layout_stream_list and layout_params each forward taps to their matching handler.
 * Each listener's onDebouncedClick only calls the target method, so all behavior lives in the
 * activity.
 */
package com.briviren.automatic.autoclicker.clicker.ui;

import android.view.View;
import android.widget.TextView;

import app.click.DebouncedClickListener;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briviren.automatic.autoclicker.clicker.R;

public class AutoClickActivity_ViewBinding implements Unbinder {
    public AutoClickActivity target;
    public View source;

    public AutoClickActivity_ViewBinding(final AutoClickActivity target, View source) {
        this.target = target;
        this.source = source;
        target.mStartBtn = Utils.findRequiredView(source, R.id.startBtn, "field 'mStartBtn' and method 'onStartBtnClick'");
        target.mStartBtn.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                target.onStartBtnClick();
            }
        });
        // Must be bound here because onResume and onBoostLayoutClick both read and change its
        // visibility.
        target.mBoostNewView = Utils.findRequiredViewAsType(source, R.id.boost_new, "field 'mBoostNewView'", TextView.class);
        Utils.findRequiredView(source, R.id.layout_boost, "method 'onBoostLayoutClick'").setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                target.onBoostLayoutClick();
            }
        });
        Utils.findRequiredView(source, R.id.layout_lang, "method 'onLangLayoutClick'").setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                target.onLangLayoutClick();
            }
        });
        Utils.findRequiredView(source, R.id.layout_stream_list, "method 'onStreamListClick'").setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                target.onStreamListClick();
            }
        });
        Utils.findRequiredView(source, R.id.layout_params, "method 'onParamsClick'").setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                target.onParamsClick();
            }
        });
    }

    @Override
    public void unbind() {
        AutoClickActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mStartBtn.setOnClickListener(null);
        target.mStartBtn = null;
        target.mBoostNewView = null;
        source.findViewById(R.id.layout_boost).setOnClickListener(null);
        source.findViewById(R.id.layout_lang).setOnClickListener(null);
        source.findViewById(R.id.layout_stream_list).setOnClickListener(null);
        source.findViewById(R.id.layout_params).setOnClickListener(null);
        source = null;
    }
}
