package personal;

import ai.cyvato.dub.ui.activity.personal.PersonalCenterActivity;

import android.view.View;

/**
 * A tap on one of the personal centre's rows; PersonalCenterActivity.onItemClick tells them apart
 * by the view, so the kind is only kept.
 */
public final class PersonalRowClickListener implements View.OnClickListener {
    public final int kind;
    public final PersonalCenterActivity activity;

    public PersonalRowClickListener(PersonalCenterActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onItemClick(view);
    }
}
