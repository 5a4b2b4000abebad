package app.glide;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

import e2.g_2;

/**
 * Every override hands the call to the base class and casts the result back, so chained calls keep
 * this type. The cast throws ClassCastException if the base call returns an object of another
 * class.
 */
public final class AppRequestOptions extends w2.d_2 {
    @Override
    public w2.a_2 a(w2.a_2 options) {
        return (AppRequestOptions) super.a(options);
    }

    @Override
    public w2.a_2 b() {
        return (AppRequestOptions) super.b();
    }

    @Override
    public w2.a_2 c_4() {
        return (AppRequestOptions) super.c_4();
    }

    @Override
    public Object clone() {
        // Returns the result of c_4() rather than calling super.clone(), so it carries the same
        // cast as c_4().
        return (AppRequestOptions) super.c_4();
    }

    @Override
    public w2.a_2 d(Class resourceClass) {
        return (AppRequestOptions) super.d(resourceClass);
    }

    @Override
    public w2.a_2 e(g2.d_2 diskCacheStrategy) {
        return (AppRequestOptions) super.e(diskCacheStrategy);
    }

    @Override
    public w2.a_2 f(DownsampleStrategy downsampleStrategy) {
        return (AppRequestOptions) super.f(downsampleStrategy);
    }

    @Override
    public w2.a_2 h() {
        t = true;
        return this;
    }

    @Override
    public w2.a_2 i() {
        return (AppRequestOptions) super.i();
    }

    @Override
    public w2.a_2 j() {
        return (AppRequestOptions) super.j();
    }

    @Override
    public w2.a_2 k() {
        return (AppRequestOptions) super.k();
    }

    @Override
    public w2.a_2 m(int width, int height) {
        return (AppRequestOptions) super.m(width, height);
    }

    @Override
    public w2.a_2 n(Priority priority) {
        return (AppRequestOptions) super.n(priority);
    }

    @Override
    public w2.a_2 p(e2.c_2 option, Object value) {
        return (AppRequestOptions) super.p(option, value);
    }

    @Override
    public w2.a_2 q(e2.b_2 key) {
        return (AppRequestOptions) super.q(key);
    }

    @Override
    public w2.a_2 r(boolean flag) {
        return (AppRequestOptions) super.r(flag);
    }

    @Override
    public w2.a_2 s(g_2 transformation) {
        // Passes true as the second argument to t().
        return (AppRequestOptions) t(transformation, true);
    }

    @Override
    public w2.a_2 v(boolean flag) {
        return (AppRequestOptions) super.v(flag);
    }

    /**
     * Applies other through the base a() and returns this type. AppRequestManager.u uses it to
     * turn options of another class into this one.
     */
    public AppRequestOptions applyOptions(w2.a_2<?> other) {
        return (AppRequestOptions) super.a(other);
    }
}
