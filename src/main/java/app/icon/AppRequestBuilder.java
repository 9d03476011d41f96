/*
 * Builder subclass that overrides chaining methods to return this, so a chain started from
 * AppRequestManager stays an AppRequestBuilder.
 */
package app.icon;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.request.BaseRequestOptions;

public class AppRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {


    public AppRequestBuilder(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public RequestBuilder transition(TransitionOptions resourceListener) {
        super.transition(resourceListener);
        return this;
    }

    @Override
    public RequestBuilder load(Object object) {
        // Goes through super.load, then returns this for chaining.
        super.load(object);
        return this;
    }

    @Override
    public RequestBuilder load(String object) {
        super.load(object);
        return this;
    }

    @Override
    public RequestBuilder apply(BaseRequestOptions object) {
        super.apply(object);
        return this;
    }

    @Override
    public RequestBuilder clone() {
        // The cast holds only when super.clone returns an AppRequestBuilder.
        return (AppRequestBuilder) super.clone();
    }
}
