/*
 * Looks up the list, loading and empty views by framework ids and assigns them to the activity's
 * public fields; ButterKnife's required lookups throw if an id is absent from the layout.
 */
package com.briviren.automatic.autoclicker.clicker.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AutoClickStreamListActivity_ViewBinding implements Unbinder {
    public AutoClickStreamListActivity target;

    public AutoClickStreamListActivity_ViewBinding(AutoClickStreamListActivity target, View source) {
        this.target = target;
        // The list view is also checked to be a RecyclerView before it is assigned.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, android.R.id.list,
                "field 'mRecyclerView'", RecyclerView.class);
        target.mLoadingView = Utils.findRequiredView(source, android.R.id.progress, "field 'mLoadingView'");
        target.mEmptyView = Utils.findRequiredView(source, android.R.id.empty, "field 'mEmptyView'");
    }

    @Override
    public void unbind() {
        // Clears the bound fields once; a second call finds no target and does nothing.
        if (target != null) {
            target.mRecyclerView = null;
            target.mLoadingView = null;
            target.mEmptyView = null;
            target = null;
        }
    }
}
