/*
 * Supplies icons for ResolveInfo models. The loader's a builds a ResolveInfoKey from the
 * activity's package and class name and pairs it with a ResolveIconFetcher, which loads the icon
 * through ResolveInfo.loadIcon. Factory returns a new loader around the same Context on each call,
 * and every model is accepted. The fetcher reports a drawable or an exception only through the
 * callback, and its b and c do nothing.
 */
package app.icon;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

import c.c.a.j;
import c.c.a.q.i_2;
import c.c.a.q.m.d_2;
import c.c.a.q.o.n;
import c.c.a.q.o.o;
import c.c.a.q.o.r;

public class ResolveIconLoader implements n<ResolveInfo, Drawable> {

    public Context context;

    public ResolveIconLoader(Context context) {
        this.context = context;
    }

    @Override
    public a_2<Drawable> a(ResolveInfo model, int width, int height, i_2 options) {
        // Without activityInfo both names stay empty, so every such ResolveInfo maps to the key
        // ResolveInfoKey{pkgName='', actName=''} and all of them compare equal as keys.
        String pkgName = "";
        String actName = "";
        if (model.activityInfo != null) {
            pkgName = model.activityInfo.packageName;
            actName = model.activityInfo.name;
        }
        return new n.a_2<Drawable>(new ResolveInfoKey(pkgName, actName), new ResolveIconFetcher(context, model));
    }

    @Override
    public boolean a(ResolveInfo model) {
        return true;
    }

    public static class ResolveIconFetcher implements d_2<Drawable> {

        public ResolveInfo info;

        public PackageManager packageManager;

        public ResolveIconFetcher(Context context, ResolveInfo info) {
            this.info = info;
            this.packageManager = context.getPackageManager();
        }

        @Override
        public void a(j priority, d_2.a_2<? super Drawable> callback) {
            try {
                // Runs synchronously. A null drawable is turned into a NullPointerException, so
                // the callback always gets either an icon or an error.
                Drawable drawable = info.loadIcon(packageManager);
                if (drawable != null) {
                    callback.a(drawable);
                } else {
                    callback.a(new NullPointerException("loaded icon is null"));
                }
            } catch (Exception ex) {
                callback.a(ex);
            }
        }

        @Override
        public void b() {

        }

        @Override
        public void c() {

        }

        @Override
        public c.c.a.q.a_2 d() {
            return c.c.a.q.a_2.LOCAL;
        }

        @Override
        public Class<Drawable> a() {
            return Drawable.class;
        }
    }

    public static class Factory implements o<ResolveInfo, Drawable> {

        public Context context;

        public Factory(Context context) {
            this.context = context;
        }

        @Override
        public n<ResolveInfo, Drawable> a(r multiFactory) {
            return new ResolveIconLoader(context);
        }
    }
}
