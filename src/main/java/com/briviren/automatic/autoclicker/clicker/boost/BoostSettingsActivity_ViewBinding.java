/*
 * Binds the boost settings views by id and routes clicks to the activity. The percentage row calls
 * onPercentLayoutClick and the notice row calls onNoticeLayoutClick, both through
 * DebouncedClickListener's doClick. The notice switch itself gets no listener here; only the
 * surrounding notice_layout row toggles the setting.
 */
package com.briviren.automatic.autoclicker.clicker.boost;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import app.click.DebouncedClickListener;
import app.click.ViewUtils;

import butterknife.Unbinder;

import com.briviren.automatic.autoclicker.clicker.R;

public class BoostSettingsActivity_ViewBinding implements Unbinder {
  public BoostSettingsActivity_ViewBinding(final BoostSettingsActivity target, View source) {
    target.mNoticeSwitch = ViewUtils.findRequiredViewAsType(source, R.id.cb_notice, "field 'mNoticeSwitch'", CompoundButton.class);
    target.mPercentLayout = ViewUtils.findRequiredView(source, R.id.layout_notice_percent, "field 'mPercentLayout' and method 'onPercentLayoutClick'");
    target.mPercentLayout.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void doClick(View v) {
        target.onPercentLayoutClick();
      }
    });
    target.mPercentView = ViewUtils.findRequiredViewAsType(source, R.id.percent, "field 'mPercentView'", TextView.class);
    // A local variable is enough for the notice row, because the activity keeps no field for it
    // and only needs its click.
    View view;
    view = ViewUtils.findRequiredView(source, R.id.notice_layout, "method 'onNoticeLayoutClick'");
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void doClick(View v) {
        target.onNoticeLayoutClick();
      }
    });
  }

  
}
