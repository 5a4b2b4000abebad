package fragment2;

import android.text.TextUtils;
import android.view.View;

/**
 * One listener serves two activities. The kind set by the constructor picks the owner cast, so
 * owner and kind must always come from the same constructor.
 */
public final class FocusGravityListener implements View.OnFocusChangeListener {
    public final Object owner;
    public final int kind;

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (this.kind) {
            case 0: {
                final ProjectListActivity activity = (ProjectListActivity) this.owner;
                // A focused field takes gravity 19. On blur it goes back to 17 only when empty, so
                // typed text keeps the focused alignment.
                if (hasFocus) {
                    activity.searchInput.setGravity(19);
                } else if (TextUtils.isEmpty(activity.searchInput.getText().toString())) {
                    activity.searchInput.setGravity(17);
                }
                return;
            }
            default: {
                final SoundSelectActivity activity2 = (SoundSelectActivity) this.owner;
                if (hasFocus) {
                    activity2.searchInput.setGravity(19);
                } else if (TextUtils.isEmpty(activity2.searchInput.getText().toString())) {
                    activity2.searchInput.setGravity(17);
                }
                return;
            }
        }
    }

    public FocusGravityListener(final SoundSelectActivity owner) {
        this.kind = 1;
        this.owner = owner;
    }

    public FocusGravityListener(final ProjectListActivity owner) {
        this.kind = 0;
        this.owner = owner;
    }
}
