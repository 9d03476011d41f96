/*
 * Registers two icon loaders through registry.append when registerComponents runs, each built from
 * the given context and producing a Drawable: one keyed by ResolveInfo, the other by ComponentName.
 */
package com.briviren.automatic.autoclicker.clicker.glide;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

import app.icon.ActivityIconLoader;
import app.icon.ResolveIconLoader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

@GlideModule
public class MyAppGlideModule extends AppGlideModule {

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        ResolveIconLoader.Factory resolveIconFactory = new ResolveIconLoader.Factory(context);
        registry.append(ResolveInfo.class, Drawable.class, resolveIconFactory);

        ActivityIconLoader.Factory activityIconFactory = new ActivityIconLoader.Factory(context);
        registry.append(ComponentName.class, Drawable.class, activityIconFactory);
    }
}
