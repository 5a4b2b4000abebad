/*
 * A page listener for the VIP screen that only logs releases; VipTask reads its activity field.
 */
package vip;

import ai.cyvato.dub.ui.activity.vip.VipOpenActivity;

import android.util.Log;

import listener.PagerListener;

/** Logs page releases of the activity's pager. */
public class VipPagerListener implements PagerListener {

    public final VipOpenActivity activity;

    public VipPagerListener(VipOpenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageRelease(boolean isNext, int curIndex) {
        // Logs at error level under the activity's tag, with the released index and direction.
        Log.e(this.activity.tag, "onPageRelease:" + curIndex + " isNext: " + isNext);
    }
}
