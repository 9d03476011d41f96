package app.ui.icon;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import c.c.a.j;
import c.c.a.q.i_2;
import c.c.a.q.m.d_2;
import c.c.a.q.o.g_2;
import c.c.a.q.o.n;
import c.c.a.q.o.o;
import c.c.a.q.o.r;

public class PackageIconModelLoader implements n<String, Drawable>
{
    public Context context;

    public PackageIconModelLoader(Context context) {
        this.context = context;
    }

    @Override
    public n.a_2<Drawable> a(String packageName, int width, int height, i_2 options) {
        return new n.a_2<>(new g_2(packageName), new PackageIconFetcher(context, packageName));
    }

    @Override
    public boolean a(String str) {
        // Null or unprefixed strings are declined, so String models without the marker are left to
        // other loaders.
        return str == null ? false : str.startsWith("appicon://");
    }

    public static class PackageIconModelLoaderFactory implements o<String, Drawable>
    {
        public Context context;

        public PackageIconModelLoaderFactory(Context context) {
            this.context = context;
        }

        @Override
        public n<String, Drawable> a(r multiFactory) {
            return new PackageIconModelLoader(context);
        }
    }

    public static class PackageIconFetcher implements d_2<Drawable>
    {
        public PackageManager packageManager;
        public String packageName;

        public PackageIconFetcher(Context context, String packageName) {
            packageManager = context.getPackageManager();
            this.packageName = packageName;
        }

        @Override
        public void a(j priority, d_2.a_2<? super Drawable> listener) {
            try {
                // strip the "appicon://" prefix
                ApplicationInfo info = packageManager.getApplicationInfo(packageName.substring(10), 0);
                Drawable icon = info.loadIcon(packageManager);
                if (icon != null)
                    listener.a(icon);
                else
                    listener.a(new NullPointerException("loaded icon is null"));
            } catch (Exception ex) {
                listener.a(ex);
            }
        }

        /**
         * Loading finishes inside a, so there is nothing to release in b or to cancel in c.
         */
        @Override
        public void b() {
        }

        @Override
        public void c() {
        }

        @Override
        public Class<Drawable> a() {
            return Drawable.class;
        }

        @Override
        public c.c.a.q.a_2 d() {
            return c.c.a.q.a_2.LOCAL;
        }
    }
}
