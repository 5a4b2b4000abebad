/*
 * Finishes the given DuoYinCharActivity on every title click; kind is stored, but onClick never
 * reads it.
 */
package ai.cyvato.dub.ui.view;

import ai.cyvato.dub.ui.activity.duoyin.DuoYinCharActivity;

/**
 * Title-bar back of DuoYinCharActivity: closes the screen without a result.
 */
public final class TitleClickListener implements GeneralTitleLayout.TitleClickListener {
    public final DuoYinCharActivity activity;
    public final int kind;

    public TitleClickListener(DuoYinCharActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick() {
        activity.finish();
    }
}
