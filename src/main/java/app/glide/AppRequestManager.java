package app.glide;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.g_2;
import com.bumptech.glide.h_2;

import t2.l_2;

public class AppRequestManager extends h_2 {
    public AppRequestManager(com.bumptech.glide.c_2 glide, t2.h_2 lifecycle, l_2 treeNode,
                             Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public <ResourceType> g_2 l(
        Class<ResourceType> resourceClass) {
        return new AppRequestBuilder<>(a, this, resourceClass, b);
    }

    @Override
    public g_2 m() {
        // Builds a Bitmap request and applies the base's k options to it.
        return (AppRequestBuilder) l(Bitmap.class).a(h_2.k);
    }

    @Override
    public g_2 n() {
        return (AppRequestBuilder) super.n();
    }

    @Override
    public g_2 p(Bitmap bitmap) {
        // Loads go through n(), so each builder starts from that method's defaults.
        return (AppRequestBuilder) n().D(bitmap);
    }

    @Override
    public g_2 q(Object model) {
        return (AppRequestBuilder) n().E(model);
    }

    @Override
    public g_2 r(String string) {
        return (AppRequestBuilder) n().F(string);
    }

    @Override
    public void u(w2.d_2 requestOptions) {
        // The base is always given an AppRequestOptions instance. Options of any other class are
        // first applied onto a new one.
        if (requestOptions instanceof AppRequestOptions) {
            super.u(requestOptions);
        } else {
            super.u(
                new AppRequestOptions().applyOptions(requestOptions));
        }
    }
}
