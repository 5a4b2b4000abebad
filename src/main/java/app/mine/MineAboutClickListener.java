/*
 * Handles clicks on the about screen's two agreement links. The kind given at construction picks
 * the page WebActivity opens: 0 chooses the subscriber agreement and any other value the privacy
 * policy.
 */
package app.mine;

import ai.cyvato.dub.R;
import ai.cyvato.dub.ui.activity.common.WebActivity;
import ai.cyvato.dub.ui.activity.mine.MineAboutActivity;

import android.content.Intent;
import android.view.View;

public final class MineAboutClickListener implements View.OnClickListener {
    public final int kind;
    public final MineAboutActivity activity;

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            default: {
                // Opens the privacy policy page
                Intent intent = new Intent(activity.selfRef, WebActivity.class);
                // WebActivity receives the screen title from a string resource and the page key
                // under INTENT_KEY_WEB_URL_TUTORIAL; the two branches differ only in these two
                // values.
                intent.putExtra("title", activity.getString(R.string.tv_about_intimacy));
                intent.putExtra("INTENT_KEY_WEB_URL_TUTORIAL", "user_privacy");
                activity.startActivity(intent);
                break;
            }
            case 0: {
                // Opens the subscriber agreement page
                Intent intent = new Intent(activity.selfRef, WebActivity.class);
                intent.putExtra("title", activity.getString(R.string.tv_about_user_agreement));
                intent.putExtra("INTENT_KEY_WEB_URL_TUTORIAL", "subscriber_agreement");
                activity.startActivity(intent);
                break;
            }
        }
    }

    /**
     * kind is fixed for each instance, so one listener object serves exactly one link.
     */
    public MineAboutClickListener(MineAboutActivity activity, int kind) { this.kind = kind;
        this.activity = activity; }
}
