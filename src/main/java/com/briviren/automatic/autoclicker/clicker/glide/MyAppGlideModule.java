/*
 * Registers two icon loaders through registry.a.b when a runs, each built from the given context
 * and producing a Drawable: one keyed by ResolveInfo, the other by ComponentName.
 */
package com.briviren.automatic.autoclicker.clicker.glide;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

import app.icon.ActivityIconLoader;
import app.icon.ResolveIconLoader;

import c.c.a.e_2;
import c.c.a.k;
import c.c.a.s.a_2;

public class MyAppGlideModule extends a_2 {

    @Override
    public void a(Context context, e_2 glide, k registry) {
        ResolveIconLoader.Factory resolveIconFactory = new ResolveIconLoader.Factory(context);
        registry.a.b(ResolveInfo.class, Drawable.class, resolveIconFactory);

        ActivityIconLoader.Factory activityIconFactory = new ActivityIconLoader.Factory(context);
        registry.a.b(ComponentName.class, Drawable.class, activityIconFactory);
    }
}
