package upgrade;

import ai.cyvato.dub.ui.activity.SplashActivity;

import app.dialog.UpgradeDialog;

/**
 * The splash's listener on the upgrade dialog: the dialog's buttons read its activity (store
 * page, or go on / finish when the upgrade is forced).
 */
public class SplashUpgradeCallback implements UpgradeDialog.UpgradeDialogListener {
    public final SplashActivity activity;

    public SplashUpgradeCallback(SplashActivity activity) {
        this.activity = activity;
    }
}
