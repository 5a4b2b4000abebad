package listener;

import ai.cyvato.dub.ui.activity.MainActivity;

import android.view.View;

/**
 * A tap on one of the main screen's tab buttons; MainActivity.onTabClick tells them apart by the
 * view, so the index is only kept.
 */
public final class TabClickListener implements View.OnClickListener {
    public final int index;
    public final MainActivity activity;

    public TabClickListener(MainActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        MainActivity.onTabClick(activity, view);
    }
}
