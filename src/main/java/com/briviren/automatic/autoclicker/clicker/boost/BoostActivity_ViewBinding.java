/*
 * Finds the boost screen's result layout, toolbar and root view in the source view by id and
 * assigns them to the activity's fields. The quoted labels name each field for the lookup; no
 * click handlers are bound here.
 */
package com.briviren.automatic.autoclicker.clicker.boost;

import android.view.View;

import app.click.ViewUtils;

import butterknife.Unbinder;

import com.briviren.automatic.autoclicker.clicker.R;
import com.briviren.automatic.autoclicker.clicker.boost.widget.BoostResultLayout;
import com.briviren.lib.common.baseact.BeyondToolBar;

public class BoostActivity_ViewBinding implements Unbinder {
  public BoostActivity_ViewBinding(BoostActivity target, View source) {
    target.mBootAnimView = ViewUtils.findRequiredViewAsType(source, R.id.boost, "field 'mBootAnimView'", BoostResultLayout.class);
    target.mToolBar = ViewUtils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", BeyondToolBar.class);
    target.mRootView = ViewUtils.findRequiredView(source, R.id.root, "field 'mRootView'");
  }

  
}
