/*
 * Handles clicks on the points screen, with kind chosen at construction: 0 closes the screen, and
 * any other value opens PointChangeListActivity from the activity's selfRef context.
 */
package app.mine;

import ai.cyvato.dub.ui.activity.mine.MinePointActivity;
import ai.cyvato.dub.ui.activity.point.PointChangeListActivity;

import android.content.Intent;
import android.view.View;

public final class MinePointClickListener implements View.OnClickListener {
    public final int kind;
    public final MinePointActivity activity;

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            default:
                this.activity.startActivity(new Intent(activity.selfRef, PointChangeListActivity.class));
                break;
            case 0:
                this.activity.finish();
                break;
        }
    }

    /**
     * kind never changes after construction, so each instance serves one control.
     */
    public MinePointClickListener(MinePointActivity activity, int kind) { this.kind = kind;
        this.activity = activity; }
}
