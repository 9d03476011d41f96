/*
 * Supplies app icons as Drawables for ApplicationInfo models. The factory makes a loader bound to
 * its Context. The loader's buildLoadData pairs an ObjectKey built from the model with an
 * AppIconFetcher. The fetcher reads the icon through PackageManager when its loadData is called.
 */
package app.ui.icon;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;

public class AppIconModelLoader implements ModelLoader<ApplicationInfo, Drawable>
{
    public Context context;

    public AppIconModelLoader(Context context) {
        this.context = context;
    }

    @Override
    public ModelLoader.LoadData<Drawable> buildLoadData(ApplicationInfo model, int width, int height, Options options) {
        // Width, height and options are ignored; the icon comes at whatever size loadIcon returns.
        return new ModelLoader.LoadData<>(new ObjectKey(model), new AppIconFetcher(context, model));
    }

    @Override
    public boolean handles(ApplicationInfo model) {
        // Every ApplicationInfo is accepted, unlike the String loader, which filters by prefix.
        return true;
    }

    public static class AppIconModelLoaderFactory implements ModelLoaderFactory<ApplicationInfo, Drawable>
    {
        public Context context;

        public AppIconModelLoaderFactory(Context context) {
            this.context = context;
        }

        @Override
        public ModelLoader<ApplicationInfo, Drawable> build(MultiModelLoaderFactory multiFactory) {
            return new AppIconModelLoader(context);
        }

        @Override
        public void teardown() {
        }
    }

    public static class AppIconFetcher implements DataFetcher<Drawable>
    {
        public PackageManager packageManager;
        public ApplicationInfo info;

        public AppIconFetcher(Context context, ApplicationInfo info) {
            this.info = info;
            packageManager = context.getPackageManager();
        }

        @Override
        public void loadData(Priority priority, DataCallback<? super Drawable> listener) {
            try {
                // Loading runs synchronously inside loadData, so the listener gets exactly one call: the
                // icon, or an exception when the icon is null or loading throws.
                Drawable icon = info.loadIcon(packageManager);
                if (icon != null)
                    listener.onDataReady(icon);
                else
                    listener.onLoadFailed(new NullPointerException("loaded icon is null"));
            } catch (Exception ex) {
                listener.onLoadFailed(ex);
            }
        }

        /**
         * Nothing is held open or still in flight once loadData returns, so cleanup and cancel have no
         * work to do.
         */
        @Override
        public void cleanup() {
        }

        @Override
        public void cancel() {
        }

        @Override
        public Class<Drawable> getDataClass() {
            return Drawable.class;
        }

        @Override
        public DataSource getDataSource() {
            return DataSource.LOCAL;
        }
    }
}
