/*
 * Assigns the splash screen's shimmer container and title text view to LaunchActivity, checking
 * each view's type and throwing if either id is missing from the layout.
 */
package com.briviren.automatic.autoclicker.clicker.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briviren.automatic.autoclicker.clicker.R;
import com.facebook.shimmer.ShimmerFrameLayout;

public class LaunchActivity_ViewBinding implements Unbinder {
    public LaunchActivity target;

    public LaunchActivity_ViewBinding(LaunchActivity target, View source) {
        this.target = target;
        target.mShimmerLayout = Utils.findRequiredViewAsType(source, R.id.shimmer, "field 'mShimmerLayout'", ShimmerFrameLayout.class);
        // The title is found by the framework title id rather than an app-specific id.
        target.mTitleView = Utils.findRequiredViewAsType(source, android.R.id.title, "field 'mTitleView'", TextView.class);
    }

    @Override
    public void unbind() {
        LaunchActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mShimmerLayout = null;
        target.mTitleView = null;
    }
}
