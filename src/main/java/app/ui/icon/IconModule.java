/*
 * Registers the three icon loader factories by calling registry.append once per model type, each
 * factory holding the Context passed to registerComponents. This lets ResolveInfo, appicon-prefixed
 * String and ApplicationInfo models each be turned into a Drawable.
 */
package app.ui.icon;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.LibraryGlideModule;

// registers support for loading icons from ApplicationInfo, ResolveInfo and String objects
@GlideModule
public class IconModule extends LibraryGlideModule
{

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {

        // Model-Loader to load Icons from ResolveInfo objects
        ResolveInfoModelLoader.ResolveInfoModelLoaderFactory resolveInfoModelFactory = new ResolveInfoModelLoader.ResolveInfoModelLoaderFactory(context);
        registry.append(ResolveInfo.class, Drawable.class, resolveInfoModelFactory);

        // Model-Loader to load icons from PackageName with marker-prefix
        PackageIconModelLoader.PackageIconModelLoaderFactory iconModelFactory = new PackageIconModelLoader.PackageIconModelLoaderFactory(context);
        registry.append(String.class, Drawable.class, iconModelFactory);

        // Model-Loader to load icons from ApplicationInfo
        AppIconModelLoader.AppIconModelLoaderFactory appIconModelFactory = new AppIconModelLoader.AppIconModelLoaderFactory(context);
        registry.append(ApplicationInfo.class, Drawable.class, appIconModelFactory);
    }
}
