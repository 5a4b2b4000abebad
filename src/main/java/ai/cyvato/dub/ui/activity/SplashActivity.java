/*
 * Launch screen. Once the user has accepted agreement version 1, it requests version information
 * and preloads pictures; otherwise it first shows the user agreement dialog. The two static
 * helpers are entry points for the callbacks: one shows an upgrade dialog built from upgradeInfo,
 * the other posts RefreshRunnable to the worker handler after a pause.
 */
package ai.cyvato.dub.ui.activity;

import ai.cyvato.dub.DubApp;
import ai.cyvato.dub.R;
import ai.cyvato.dub.bean.UpgradeBean;
import ai.cyvato.dub.ui.activity.common.BaseActivity;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.dub.callback.HttpClient;
import app.dub.callback.NoviceGiftManager;

import app.dialog.UpgradeDialog;
import app.ui.dialog.UserAgreementDialog;

import splash.AgreementClickHandler;
import upgrade.SplashUpgradeCallback;
import splash.VersionCallback;

import app.glide.RefreshRunnable;

public class SplashActivity extends BaseActivity {
    public View logoView;
    public ProgressBar progressBar;
    public TextView statusText;
    public UpgradeBean upgradeInfo;
    public UserAgreementDialog agreementDialog;
    public UpgradeDialog upgradeDialog;
    public UserAgreementDialog loadingDialog;

    /**
     * Posts to the activity's background looper from BaseActivity, not the main thread, after 1500
     * ms.
     */
    public static void scheduleNextScreen(SplashActivity activity) {
       activity.workerHandler.postDelayed(new RefreshRunnable(activity), 1500L);
    }

    /**
     * upgradeInfo must be set before this call. Any upgrade dialog still showing is dismissed
     * first, so only one is up at a time; the new one gets the version, the feature text and the
     * force flag.
     */
    public static void showUpgradeDialog(SplashActivity activity) {
        if (activity.upgradeDialog != null && activity.upgradeDialog.isShowing()) {
            activity.upgradeDialog.dismiss();
        }
        activity.upgradeDialog = new UpgradeDialog(activity.selfRef, activity.upgradeInfo.version, activity.upgradeInfo.feature, activity.upgradeInfo.force, new SplashUpgradeCallback(activity));
        activity.upgradeDialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_splash);

        logoView = findViewById(R.id.v_splash_logo);
        progressBar = (ProgressBar) findViewById(R.id.pb_splash_progress);
        statusText = (TextView) findViewById(R.id.tv_splash_status);

        // A missing preference reads as 0, so a first launch always takes the agreement branch.
        if (1 == DubApp.getDevicePrefs().getInt("agreement_version", 0)) {
            HttpClient.getInstance().get("https://service.example/api/version", new VersionCallback(this));
            NoviceGiftManager.getInstance().preloadPics(workerHandler);
        } else {
            // The agreement dialog is built once per activity and reused on later calls.
            if (agreementDialog == null) {
                agreementDialog = new UserAgreementDialog(selfRef, new AgreementClickHandler(this));
            }
            agreementDialog.show();
        }
    }
}
