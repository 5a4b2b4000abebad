/*
 * Applies a choice from StringListAdapter to the word being edited in DuoYinCharActivity. The
 * adapter's listener gives access to the activity, and the activity's open dialog is dismissed.
 * Unless the cancel entry was tapped, the chosen string is combined into the word's character text
 * and the word list is refreshed.
 */
package app.dub.adapter;

import ai.cyvato.dub.R;
import ai.cyvato.dub.ui.activity.duoyin.DuoYinCharActivity;

import android.app.Dialog;
import android.view.View;

import app.util.ClickThrottle;
import handler.CharActivityHolder;

import java.util.Objects;

public final class RenameClickListener implements View.OnClickListener {
    public final StringListAdapter owner;
    /**
     * Index into owner.items, captured at bind time.
     */
    public final int position;

    @Override
    public final void onClick(View view) {
        Objects.requireNonNull(owner);
        // The tap is handled only when ClickThrottle.isClickAllowed() returns true. Otherwise nothing
        // happens.
        if (ClickThrottle.isClickAllowed()) {
            StringListAdapter.ItemListener listener = owner.listener;
            if (listener != null) {
                String item = owner.items.get(position);
                Object[] extraArgs = owner.extraArgs;
                // The listener must be a CharActivityHolder. Its activity field supplies the
                // dialog, words and wordAdapter.
                DuoYinCharActivity activity = ((CharActivityHolder) listener).activity;
                Dialog dialog = activity.dialog;
                // The dialog is closed on every allowed tap, including a tap on the cancel entry.
                if (dialog != null && dialog.isShowing()) {
                    activity.dialog.dismiss();
                }
                // the first extra argument is the index of the character being edited
                if (extraArgs != null && extraArgs.length > 0 && extraArgs[0] instanceof Integer) {
                    int index = (Integer) extraArgs[0];
                    // Tapping the cancel entry changes nothing else. Any other entry is combined
                    // with the current character through the tv_pinyin_add format, and index must
                    // lie within activity.words.
                    if (!activity.getResources().getString(R.string.tv_insert_dialog_cancel).equals(item)) {
                        DuoYinCharActivity.Word charItem = activity.words.get(index);
                        charItem.character = activity.getString(R.string.tv_pinyin_add, charItem.character, item);
                        activity.wordAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    public RenameClickListener(StringListAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }
}
