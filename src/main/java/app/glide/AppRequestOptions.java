/*
 * Glide RequestOptions whose chainable setters return AppRequestOptions, so a chain of calls keeps
 * this type. Each override only calls the base method and casts the result. The cast works because
 * the base returns this object or a clone of it, and a clone keeps the runtime class.
 */
package app.glide;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

import android.graphics.Bitmap;

public final class AppRequestOptions extends RequestOptions {
    @Override
    public AppRequestOptions apply(BaseRequestOptions<?> options) {
        // This merges the given options into this object and returns this type.
        return (AppRequestOptions) super.apply(options);
    }

    @Override
    public AppRequestOptions autoClone() {
        // After autoClone(), the options are locked, and a later change works on a clone instead
        // of throwing.
        return (AppRequestOptions) super.autoClone();
    }

    @Override
    public AppRequestOptions clone() {
        // The clone keeps the AppRequestOptions class, which the setters' casts depend on when a
        // locked, auto-cloning instance is changed.
        return (AppRequestOptions) super.clone();
    }

    @Override
    public AppRequestOptions decode(Class<?> resourceClass) {
        // This sets the resource class that the request decodes to.
        return (AppRequestOptions) super.decode(resourceClass);
    }

    @Override
    public AppRequestOptions diskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
        return (AppRequestOptions) super.diskCacheStrategy(diskCacheStrategy);
    }

    @Override
    public AppRequestOptions downsample(DownsampleStrategy downsampleStrategy) {
        return (AppRequestOptions) super.downsample(downsampleStrategy);
    }

    @Override
    public AppRequestOptions lock() {
        // After lock(), changes throw unless autoClone() was also used.
        return (AppRequestOptions) super.lock();
    }

    @Override
    public AppRequestOptions optionalCenterCrop() {
        return (AppRequestOptions) super.optionalCenterCrop();
    }

    @Override
    public AppRequestOptions optionalCenterInside() {
        return (AppRequestOptions) super.optionalCenterInside();
    }

    @Override
    public AppRequestOptions optionalFitCenter() {
        return (AppRequestOptions) super.optionalFitCenter();
    }

    @Override
    public AppRequestOptions override(int width, int height) {
        // Requests the resource at this width and height in pixels, instead of the target's size.
        return (AppRequestOptions) super.override(width, height);
    }

    @Override
    public AppRequestOptions priority(Priority priority) {
        return (AppRequestOptions) super.priority(priority);
    }

    @Override
    public <Y> AppRequestOptions set(Option<Y> option, Y value) {
        return (AppRequestOptions) super.set(option, value);
    }

    @Override
    public AppRequestOptions signature(Key key) {
        // This key becomes part of the cache key, so a different signature loads again instead of
        // using a cached copy.
        return (AppRequestOptions) super.signature(key);
    }

    @Override
    public AppRequestOptions skipMemoryCache(boolean flag) {
        // Passing true skips Glide's memory cache for the request.
        return (AppRequestOptions) super.skipMemoryCache(flag);
    }

    @Override
    public AppRequestOptions transform(Transformation<Bitmap> transformation) {
        // The base applies it as a required transformation.
        return (AppRequestOptions) super.transform(transformation);
    }

    @Override
    public AppRequestOptions useAnimationPool(boolean flag) {
        return (AppRequestOptions) super.useAnimationPool(flag);
    }

    /**
     * Applies other through apply(), returning this type. AppRequestManager.setRequestOptions uses it to
     * turn options of another class into this one.
     */
    public AppRequestOptions applyOptions(BaseRequestOptions<?> other) {
        // The result is the same as calling apply(other).
        return (AppRequestOptions) super.apply(other);
    }
}
