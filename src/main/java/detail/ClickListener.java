package detail;

import ai.cyvato.dub.ui.activity.create.CreateDetailActivity;

import android.view.View;

/**
 * Click listener of the detail screen's buttons (0 re-dub, 1 download, 2 play); the screen's
 * shared onClick tells them apart by the view's id, so kind is only recorded.
 */
public final class ClickListener implements View.OnClickListener {
    public final CreateDetailActivity activity;
    public final int kind;

    public ClickListener(CreateDetailActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        CreateDetailActivity.onClick(activity, view);
    }
}
