package app.ui.icon;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

public class PackageIconModelLoader implements ModelLoader<String, Drawable>
{
    public Context context;

    public PackageIconModelLoader(Context context) {
        this.context = context;
    }

    @Override
    public ModelLoader.LoadData<Drawable> buildLoadData(String packageName, int width, int height, Options options) {
        return new ModelLoader.LoadData<>(new GlideUrl(packageName), new PackageIconFetcher(context, packageName));
    }

    @Override
    public boolean handles(String str) {
        // Null or unprefixed strings are declined, so String models without the marker are left to
        // other loaders.
        return str == null ? false : str.startsWith("appicon://");
    }

    public static class PackageIconModelLoaderFactory implements ModelLoaderFactory<String, Drawable>
    {
        public Context context;

        public PackageIconModelLoaderFactory(Context context) {
            this.context = context;
        }

        @Override
        public ModelLoader<String, Drawable> build(MultiModelLoaderFactory multiFactory) {
            return new PackageIconModelLoader(context);
        }

        @Override
        public void teardown() {
        }
    }

    public static class PackageIconFetcher implements DataFetcher<Drawable>
    {
        public PackageManager packageManager;
        public String packageName;

        public PackageIconFetcher(Context context, String packageName) {
            packageManager = context.getPackageManager();
            this.packageName = packageName;
        }

        @Override
        public void loadData(Priority priority, DataCallback<? super Drawable> listener) {
            try {
                // strip the "appicon://" prefix
                ApplicationInfo info = packageManager.getApplicationInfo(packageName.substring(10), 0);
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
         * Loading finishes inside loadData, so there is nothing to release in cleanup or to stop in
         * cancel.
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
