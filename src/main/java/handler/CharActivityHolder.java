package handler;

import ai.cyvato.dub.ui.activity.duoyin.DuoYinCharActivity;

import app.dub.adapter.StringListAdapter;

/**
 * Listener of the reading list that DuoYinCharActivity shows for a polyphonic character; it only
 * carries the activity, which RenameClickListener reads.
 */
public class CharActivityHolder implements StringListAdapter.ItemListener {
    public final DuoYinCharActivity activity;

    public CharActivityHolder(DuoYinCharActivity activity) {
        this.activity = activity;
    }
}
