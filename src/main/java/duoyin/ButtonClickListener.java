package duoyin;

import ai.cyvato.dub.ui.activity.duoyin.DuoYinCharActivity;

import android.view.View;

/**
 * Back and confirm buttons of DuoYinCharActivity; the activity's onClick tells them apart by view
 * id, so the kind is not read.
 */
public final class ButtonClickListener implements View.OnClickListener {
    public final DuoYinCharActivity activity;
    public final int kind;

    public ButtonClickListener(DuoYinCharActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        DuoYinCharActivity.onClick(activity, view);
    }
}
