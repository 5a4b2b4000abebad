/*
 * A Glide RequestManager that builds every request as an AppRequestBuilder. The as() method
 * creates those builders. The asBitmap, asDrawable and load overloads go through it and cast the
 * result back. setRequestOptions makes sure the stored options are always AppRequestOptions.
 */
package app.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

public class AppRequestManager extends RequestManager {
    public AppRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode,
                             Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public <ResourceType> RequestBuilder<ResourceType> as(
        Class<ResourceType> resourceClass) {
        // The base asBitmap() and asDrawable() build their requests through this method. That is
        // why the casts in the other overrides hold.
        return new AppRequestBuilder<>(glide, this, resourceClass, context);
    }

    @Override
    public RequestBuilder<Bitmap> asBitmap() {
        // A Bitmap request with the base's Bitmap decode options.
        return (AppRequestBuilder<Bitmap>) super.asBitmap();
    }

    @Override
    public RequestBuilder<Drawable> asDrawable() {
        return (AppRequestBuilder<Drawable>) super.asDrawable();
    }

    @Override
    public RequestBuilder<Drawable> load(Bitmap bitmap) {
        // Loads go through asDrawable(), so each builder starts from that method's defaults.
        return (AppRequestBuilder<Drawable>) asDrawable().load(bitmap);
    }

    @Override
    public RequestBuilder<Drawable> load(Object model) {
        return (AppRequestBuilder<Drawable>) asDrawable().load(model);
    }

    @Override
    public RequestBuilder<Drawable> load(String string) {
        // String loads also go through asDrawable(), like the other load overloads.
        return (AppRequestBuilder<Drawable>) asDrawable().load(string);
    }

    @Override
    public void setRequestOptions(RequestOptions requestOptions) {
        // Options that are already AppRequestOptions are stored as they are. Any other
        // RequestOptions are copied onto a new AppRequestOptions, so later chained calls return
        // this type.
        if (requestOptions instanceof AppRequestOptions) {
            super.setRequestOptions(requestOptions);
        } else {
            super.setRequestOptions(
                new AppRequestOptions().applyOptions(requestOptions));
        }
    }
}
