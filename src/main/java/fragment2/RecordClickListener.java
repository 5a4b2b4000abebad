/*
 * Click listener for DubEditFragment that passes each click and its view to
 * DubEditFragment.onRecordClick.
 */
package fragment2;

import android.view.View;

public final class RecordClickListener implements View.OnClickListener {
    public final DubEditFragment target;
    public final int kind;

    @Override
    public final void onClick(final View view) {
        // Only a default branch exists, so every kind value leads to the same call.
        switch (this.kind) {
            default: {
                DubEditFragment.onRecordClick(this.target, view);
            }
        }
    }

    public RecordClickListener(final DubEditFragment target, final int kind) {
        this.kind = kind;
        // As in onClick, the single default branch means kind does not affect which target is
        // stored.
        switch (kind) {
            default: {
                this.target = target;
            }
        }
    }
}
