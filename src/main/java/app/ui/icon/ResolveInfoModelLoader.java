/*
 * Supplies icons as Drawables for ResolveInfo models. The factory makes loaders bound to its
 * Context. Each request pairs an ObjectKey built from the model with a ResolveInfoFetcher. The
 * fetcher calls ResolveInfo.loadIcon with the app's PackageManager.
 */
package app.ui.icon;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;

public class ResolveInfoModelLoader implements ModelLoader<ResolveInfo, Drawable>
{
    public Context context;

    public ResolveInfoModelLoader(Context context) {
        this.context = context;
    }

    @Override
    public ModelLoader.LoadData<Drawable> buildLoadData(ResolveInfo model, int width, int height, Options options) {
        // Width, height and options are not used; the drawable keeps the size loadIcon gives it.
        return new ModelLoader.LoadData<>(new ObjectKey(model), new ResolveInfoFetcher(context, model));
    }

    @Override
    public boolean handles(ResolveInfo model) {
        // Every ResolveInfo is accepted; there is no filter like the one in the String loader.
        return true;
    }

    public static class ResolveInfoModelLoaderFactory implements ModelLoaderFactory<ResolveInfo, Drawable>
    {
        public Context context;

        public ResolveInfoModelLoaderFactory(Context context) { this.context = context; }

        @Override
        public ModelLoader<ResolveInfo, Drawable> build(MultiModelLoaderFactory multiFactory) {
            return new ResolveInfoModelLoader(context);
        }

        @Override
        public void teardown() {
        }
    }

    public static class ResolveInfoFetcher implements DataFetcher<Drawable>
    {
        public PackageManager packageManager;
        public ResolveInfo info;

        public ResolveInfoFetcher(Context context, ResolveInfo info) {
            this.info = info;
            packageManager = context.getPackageManager();
        }

        @Override
        public void loadData(Priority priority, DataCallback<? super Drawable> listener) {
            try {
                // Runs synchronously and ends in exactly one listener call: the icon, a
                // NullPointerException for a null icon, or whatever loadIcon threw.
                Drawable icon = info.loadIcon(packageManager);
                if (icon != null)
                    listener.onDataReady(icon);
                else
                    listener.onLoadFailed(new NullPointerException("loaded icon is null"));
            }
            catch (Exception ex) {
                listener.onLoadFailed(ex);
            }
        }

        /**
         * The whole load is done inside loadData, so cleanup and cancel have nothing to clean up or stop.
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
