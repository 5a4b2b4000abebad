/*
 * Glide request builder subclass that adds no behaviour of its own; its one constructor hands
 * Glide, the owning request manager, the result type and the context straight to RequestBuilder.
 */
package app.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

/**
 * The request builder that AppRequestManager hands out for every load.
 */
public class AppRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> {
    public AppRequestBuilder(Glide glide, RequestManager requestManager,
                             Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }
}
