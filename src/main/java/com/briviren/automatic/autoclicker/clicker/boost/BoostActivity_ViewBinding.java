/*
 * Finds the boost screen's result layout, toolbar and root view in the source view by id and
 * assigns them to the activity's fields. The quoted labels name each field for the lookup; no
 * click handlers are bound here.
 */
package com.briviren.automatic.autoclicker.clicker.boost;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briviren.automatic.autoclicker.clicker.R;
import com.briviren.automatic.autoclicker.clicker.boost.widget.BoostResultLayout;
import com.briviren.lib.common.baseact.BeyondToolBar;

public class BoostActivity_ViewBinding implements Unbinder {
  public BoostActivity target;

  public BoostActivity_ViewBinding(BoostActivity target, View source) {
    this.target = target;
    target.mBootAnimView = Utils.findRequiredViewAsType(source, R.id.boost, "field 'mBootAnimView'", BoostResultLayout.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", BeyondToolBar.class);
    target.mRootView = Utils.findRequiredView(source, R.id.root, "field 'mRootView'");
  }

  @Override
  public void unbind() {
    BoostActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.mBootAnimView = null;
    target.mToolBar = null;
    target.mRootView = null;
  }
}
