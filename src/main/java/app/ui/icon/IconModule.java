/*
 * Registers the three icon loader factories by calling registry.a.b once per model type, each
 * factory holding the Context passed to a. This lets ResolveInfo, appicon-prefixed String and
 * ApplicationInfo models each be turned into a Drawable.
 */
package app.ui.icon;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

import c.c.a.e_2;
import c.c.a.k;
import c.c.a.s.d_2;

// registers support for loading icons from ApplicationInfo, ResolveInfo and String objects
public class IconModule extends d_2
{

    @Override
    public void a(Context context, e_2 glide, k registry) {

        // Model-Loader to load Icons from ResolveInfo objects
        ResolveInfoModelLoader.ResolveInfoModelLoaderFactory resolveInfoModelFactory = new ResolveInfoModelLoader.ResolveInfoModelLoaderFactory(context);
        registry.a.b(ResolveInfo.class, Drawable.class, resolveInfoModelFactory);

        // Model-Loader to load icons from PackageName with marker-prefix
        PackageIconModelLoader.PackageIconModelLoaderFactory iconModelFactory = new PackageIconModelLoader.PackageIconModelLoaderFactory(context);
        registry.a.b(String.class, Drawable.class, iconModelFactory);

        // Model-Loader to load icons from ApplicationInfo
        AppIconModelLoader.AppIconModelLoaderFactory appIconModelFactory = new AppIconModelLoader.AppIconModelLoaderFactory(context);
        registry.a.b(ApplicationInfo.class, Drawable.class, appIconModelFactory);
    }
}
