/*
 * One focus listener class that serves two fragments' search fields. Kind 0 acts on
 * ProjectListFragment and any other kind acts on SoundSelectFragment, and each constructor sets
 * kind to match the owner it receives. In both cases gaining focus left-aligns the text, and
 * losing focus centres it again only when the field is empty.
 */
package fragment2;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

public final class FocusGravityListener implements View.OnFocusChangeListener {
    /**
     * Held as Object so one field can keep either fragment type. The switch on kind decides which
     * cast applies.
     */
    public final Object owner;
    public final int kind;

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // The casts below depend on kind matching the owner type. The two constructors keep them
        // paired: 0 with ProjectListFragment and 1 with SoundSelectFragment.
        switch (this.kind) {
            case 0: {
                final ProjectListFragment activity = (ProjectListFragment) this.owner;
                // A focused field aligns left. On blur it is centred again only when empty, so
                // typed text keeps the focused alignment.
                if (hasFocus) {
                    activity.searchInput.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                } else if (TextUtils.isEmpty(activity.searchInput.getText().toString())) {
                    activity.searchInput.setGravity(Gravity.CENTER);
                }
                return;
            }
            // Same alignment rule as case 0, applied to SoundSelectFragment's search field.
            default: {
                final SoundSelectFragment activity = (SoundSelectFragment) this.owner;
                if (hasFocus) {
                    activity.searchInput.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                } else if (TextUtils.isEmpty(activity.searchInput.getText().toString())) {
                    activity.searchInput.setGravity(Gravity.CENTER);
                }
                return;
            }
        }
    }

    public FocusGravityListener(final SoundSelectFragment owner) {
        this.kind = 1;
        this.owner = owner;
    }

    public FocusGravityListener(final ProjectListFragment owner) {
        this.kind = 0;
        this.owner = owner;
    }
}
