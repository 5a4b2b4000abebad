package splash;

import ai.cyvato.dub.R;
import ai.cyvato.dub.ui.activity.SplashActivity;
import ai.cyvato.dub.ui.activity.common.WebActivity;

import android.content.Intent;

import app.ui.dialog.UserAgreementDialog;

/**
 * The splash's listener on the first-run agreement dialog: the dialog's buttons read its
 * activity, and its two links come here (0 the user agreement, 1 the privacy policy).
 */
public class AgreementClickHandler implements UserAgreementDialog.AgreementListener {
    public final SplashActivity activity;

    public AgreementClickHandler(SplashActivity activity) {
        this.activity = activity;
    }

    public void onLinkClicked(int which) {
        Intent intent = new Intent(activity.selfRef, WebActivity.class);
        intent.putExtra("title", activity.getString(which == 0 ? R.string.tv_about_user_agreement : R.string.tv_about_intimacy));
        intent.putExtra("INTENT_KEY_WEB_URL_TUTORIAL", which == 0 ? "subscriber_agreement" : "user_privacy");
        activity.startActivity(intent);
    }
}
