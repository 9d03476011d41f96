/*
 * Supplies icons for ResolveInfo models. The loader's buildLoadData builds a ResolveInfoKey from the
 * activity's package and class name and pairs it with a ResolveIconFetcher, which loads the icon
 * through ResolveInfo.loadIcon. Factory returns a new loader around the same Context on each call,
 * and every model is accepted. The fetcher reports a drawable or an exception only through the
 * callback, and its cleanup and cancel do nothing.
 */
package app.icon;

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

public class ResolveIconLoader implements ModelLoader<ResolveInfo, Drawable> {

    public Context context;

    public ResolveIconLoader(Context context) {
        this.context = context;
    }

    @Override
    public LoadData<Drawable> buildLoadData(ResolveInfo model, int width, int height, Options options) {
        // Without activityInfo both names stay empty, so every such ResolveInfo maps to the key
        // ResolveInfoKey{pkgName='', actName=''} and all of them compare equal as keys.
        String pkgName = "";
        String actName = "";
        if (model.activityInfo != null) {
            pkgName = model.activityInfo.packageName;
            actName = model.activityInfo.name;
        }
        return new LoadData<Drawable>(new ResolveInfoKey(pkgName, actName), new ResolveIconFetcher(context, model));
    }

    @Override
    public boolean handles(ResolveInfo model) {
        return true;
    }

    public static class ResolveIconFetcher implements DataFetcher<Drawable> {

        public ResolveInfo info;

        public PackageManager packageManager;

        public ResolveIconFetcher(Context context, ResolveInfo info) {
            this.info = info;
            this.packageManager = context.getPackageManager();
        }

        @Override
        public void loadData(Priority priority, DataCallback<? super Drawable> callback) {
            try {
                // Runs synchronously. A null drawable is turned into a NullPointerException, so
                // the callback always gets either an icon or an error.
                Drawable drawable = info.loadIcon(packageManager);
                if (drawable != null) {
                    callback.onDataReady(drawable);
                } else {
                    callback.onLoadFailed(new NullPointerException("loaded icon is null"));
                }
            } catch (Exception ex) {
                callback.onLoadFailed(ex);
            }
        }

        @Override
        public void cleanup() {

        }

        @Override
        public void cancel() {

        }

        @Override
        public DataSource getDataSource() {
            return DataSource.LOCAL;
        }

        @Override
        public Class<Drawable> getDataClass() {
            return Drawable.class;
        }
    }

    public static class Factory implements ModelLoaderFactory<ResolveInfo, Drawable> {

        public Context context;

        public Factory(Context context) {
            this.context = context;
        }

        @Override
        public ModelLoader<ResolveInfo, Drawable> build(MultiModelLoaderFactory multiFactory) {
            return new ResolveIconLoader(context);
        }

        @Override
        public void teardown() {
        }
    }
}
