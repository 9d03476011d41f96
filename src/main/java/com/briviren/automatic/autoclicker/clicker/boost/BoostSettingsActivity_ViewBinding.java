/*
 * Binds the boost settings views by id and routes clicks to the activity. The percentage row calls
 * onPercentLayoutClick and the notice row calls onNoticeLayoutClick, both through
 * DebouncedClickListener's onDebouncedClick. The notice switch itself gets no listener here; only
 * the surrounding notice_layout row toggles the setting.
 */
package com.briviren.automatic.autoclicker.clicker.boost;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import app.click.DebouncedClickListener;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briviren.automatic.autoclicker.clicker.R;

public class BoostSettingsActivity_ViewBinding implements Unbinder {
  public BoostSettingsActivity target;

  public View noticeLayoutView;

  public BoostSettingsActivity_ViewBinding(final BoostSettingsActivity target, View source) {
    this.target = target;
    target.mNoticeSwitch = Utils.findRequiredViewAsType(source, R.id.cb_notice, "field 'mNoticeSwitch'", CompoundButton.class);
    target.mPercentLayout = Utils.findRequiredView(source, R.id.layout_notice_percent, "field 'mPercentLayout' and method 'onPercentLayoutClick'");
    target.mPercentLayout.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        target.onPercentLayoutClick();
      }
    });
    target.mPercentView = Utils.findRequiredViewAsType(source, R.id.percent, "field 'mPercentView'", TextView.class);
    // A local variable is enough for the notice row, because the activity keeps no field for it
    // and only needs its click.
    View view;
    view = Utils.findRequiredView(source, R.id.notice_layout, "method 'onNoticeLayoutClick'");
    noticeLayoutView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        target.onNoticeLayoutClick();
      }
    });
  }

  @Override
  public void unbind() {
    BoostSettingsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.mNoticeSwitch = null;
    target.mPercentLayout.setOnClickListener(null);
    target.mPercentLayout = null;
    target.mPercentView = null;

    noticeLayoutView.setOnClickListener(null);
    noticeLayoutView = null;
  }
}
