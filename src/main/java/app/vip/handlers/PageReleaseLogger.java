package app.vip.handlers;

import ai.cyvato.dub.ui.activity.vip.VipOpenActivity;

import android.util.Log;

import pager.PageReleaseListener;

/** Logs page releases of the activity's pager. */
public class PageReleaseLogger implements PageReleaseListener {

    public final VipOpenActivity activity;

    public PageReleaseLogger(VipOpenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageRelease(boolean isNext, int curIndex) {
        Log.e(this.activity.tag, "onPageRelease:" + curIndex + " isNext: " + isNext);
    }
}
