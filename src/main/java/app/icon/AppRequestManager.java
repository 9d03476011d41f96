/*
 * Manager subclass that makes every builder it creates an AppRequestBuilder and every stored
 * options object an AppRequestOptions.
 */
package app.icon;

import android.content.Context;

import c.c.a.l;
import c.c.a.m;
import c.c.a.r.h_2;

public class AppRequestManager extends m {

    public AppRequestManager(c.c.a.e_2 glide, h_2 treeNode, c.c.a.r.m lifecycle, Context context) {
        super(glide, treeNode, lifecycle, context);
    }

    @Override
    public void a(c.c.a.u.e_2 requestOptions) {
        // stored options are always wrapped into AppRequestOptions
        if (requestOptions instanceof AppRequestOptions) {
            super.a(requestOptions);
        } else {
            // A plain e_2 is merged into a new AppRequestOptions through its a(e_2), so the casts
            // in AppRequestOptions hold.
            super.a(new AppRequestOptions().a(requestOptions));
        }
    }

    @Override
    public l a(Class cls) {
        // Fields a and b are passed as the glide and context constructor arguments.
        return new AppRequestBuilder(this.a, this, cls, this.b);
    }

    @Override
    public l e() {
        return (AppRequestBuilder) super.e();
    }

    @Override
    public l f() {
        return (AppRequestBuilder) super.f();
    }

    @Override
    public l a(Object io) {
        // Builds from f(), then loads io into that builder.
        return (AppRequestBuilder) f().a(io);
    }

    @Override
    public l a(String o) {
        return (AppRequestBuilder) super.a(o);
    }

}
