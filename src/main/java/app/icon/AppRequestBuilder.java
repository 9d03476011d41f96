/*
 * Builder subclass that overrides chaining methods to return this, so a chain started from
 * AppRequestManager stays an AppRequestBuilder.
 */
package app.icon;

import android.content.Context;

import c.c.a.l;
import c.c.a.m;
import c.c.a.n;

public class AppRequestBuilder<TranscodeType> extends l<TranscodeType> implements Cloneable {


    public AppRequestBuilder(c.c.a.e_2 glide, m requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public l a(n resourceListener) {
        super.a(resourceListener);
        return this;
    }

    @Override
    public l a(Object object) {
        // Goes through b rather than super.a, then returns this for chaining.
        b(object);
        return this;
    }

    @Override
    public l a(String object) {
        super.a(object);
        return this;
    }

    @Override
    public l a(c.c.a.u.e_2 object) {
        super.a(object);
        return this;
    }

    @Override
    public l clone() {
        // The cast holds only when super.clone returns an AppRequestBuilder.
        return (AppRequestBuilder) super.clone();
    }
}
