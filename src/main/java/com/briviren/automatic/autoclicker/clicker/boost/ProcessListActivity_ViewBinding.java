/*
 * Binds ProcessListActivity's view fields to views found by id in the bound layout, and routes
 * taps on button2 to onBoostBtnClick through a debouncing listener that collapses rapid repeated
 * taps. Every lookup is a required one, so each id must exist in the layout or binding fails.
 */
package com.briviren.automatic.autoclicker.clicker.boost;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briviren.automatic.autoclicker.clicker.R;
import com.briviren.automatic.autoclicker.clicker.boost.widget.ShadowTextView;
import com.briviren.lib.common.baseact.BeyondToolBar;

public class ProcessListActivity_ViewBinding implements Unbinder {
  public ProcessListActivity target;

  public View boostButtonView;

  public ProcessListActivity_ViewBinding(final ProcessListActivity target, View source) {
    this.target = target;

    View view;

    target.mPercentView = Utils.findRequiredViewAsType(source, R.id.percent_title, "field 'mPercentView'", ShadowTextView.class);
    // The list uses the platform id android.R.id.list rather than an app id.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'mRecyclerView'", RecyclerView.class);
    target.mLoadingView = Utils.findRequiredView(source, R.id.loading, "field 'mLoadingView'");
    target.mNumView = Utils.findRequiredViewAsType(source, R.id.app_num, "field 'mNumView'", TextView.class);
    target.mMemInfoView = Utils.findRequiredViewAsType(source, R.id.mem_info, "field 'mMemInfoView'", TextView.class);
    target.mTopView = Utils.findRequiredView(source, R.id.top, "field 'mTopView'");
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", BeyondToolBar.class);
    target.mBtnCard = Utils.findRequiredViewAsType(source, R.id.btn_card, "field 'mBtnCard'", CardView.class);
    target.mBoostBtn = Utils.findRequiredViewAsType(source, android.R.id.button1, "field 'mBoostBtn'", TextView.class);
    // Only button2, stored as mRealBoostBtn, gets a click handler; this is the view that onCreate
    // and the row checkboxes enable and disable, while mBoostBtn on button1 is only a field.
    view = Utils.findRequiredView(source, android.R.id.button2, "field 'mRealBoostBtn' and method 'onBoostBtnClick'");
    target.mRealBoostBtn = view;
    boostButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBoostBtnClick();
      }
    });
  }

  @Override
  public void unbind() {
    ProcessListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.mPercentView = null;
    target.mRecyclerView = null;
    target.mLoadingView = null;
    target.mNumView = null;
    target.mMemInfoView = null;
    target.mTopView = null;
    target.mToolBar = null;
    target.mBtnCard = null;
    target.mBoostBtn = null;
    target.mRealBoostBtn = null;

    boostButtonView.setOnClickListener(null);
    boostButtonView = null;
  }
}
