/*
 * Runnable that asks the activity's CenterLayoutManager to smooth-scroll to a position, reusing
 * the RecyclerView and state kept on that manager.
 */
package app.vip.handlers;

import ai.cyvato.dub.ui.activity.vip.VipOpenActivity;
import ai.cyvato.dub.ui.view.CenterLayoutManager;

/** Smoothly scrolls the activity's list to a position. */
public final class ScrollToPositionTask implements Runnable {

    public final int kind;
    public final VipOpenActivity activity;
    public final int position;

    public ScrollToPositionTask(VipOpenActivity activity, int position, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void run() {
        // Kind 0, kind 1 and any other kind all take the same path; kind only selects a branch.
        switch (kind) {
            case 0:
            default: {
                // The manager's own recyclerView and state fields are passed back to it, so they
                // must be set before this runs.
                CenterLayoutManager clm = activity.layoutManager;
                clm.smoothScrollToPosition(clm.recyclerView, clm.state, position);
                break;
            }
            case 1: {
                CenterLayoutManager clm = activity.layoutManager;
                clm.smoothScrollToPosition(clm.recyclerView, clm.state, position);
                break;
            }
        }
    }
}
