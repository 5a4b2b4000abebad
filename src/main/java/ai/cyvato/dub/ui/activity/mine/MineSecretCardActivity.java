/*
 * Opens a screen with a title bar and builds a SecretCardDialog bound to a SecretCardCallback for
 * this activity, then, if that dialog is not showing, posts a RefreshRunnable for this activity on
 * the title bar to run 500 ms later; onResume only defers to BaseActivity.
 */
package ai.cyvato.dub.ui.activity.mine;

import ai.cyvato.dub.R;
import ai.cyvato.dub.ui.activity.common.BaseActivity;
import ai.cyvato.dub.ui.view.GeneralTitleLayout;

import android.os.Bundle;

import app.dub.callback.ActionHandler;
import app.ui.dialog.SecretCardDialog;
import app.mine.SecretCardCallback;
import app.glide.RefreshRunnable;

public class MineSecretCardActivity extends BaseActivity {
    public SecretCardDialog secretCardDialog;
    public GeneralTitleLayout titleLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_secret_card_layout);
        this.titleLayout = (GeneralTitleLayout) findViewById(R.id.title_general);
        this.titleLayout.setClickListener(new ActionHandler(this));
        // On a fresh instance the field is still null here, so the dialog is created.
        if (this.secretCardDialog == null) {
            this.secretCardDialog = new SecretCardDialog(this.selfRef, new SecretCardCallback(this));
        }
        if (!this.secretCardDialog.isShowing()) {
            this.titleLayout.postDelayed(new RefreshRunnable(this), 500);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
