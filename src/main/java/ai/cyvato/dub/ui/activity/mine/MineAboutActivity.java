/*
 * Fills the About screen: it finds the title bar, three rows and two text views, shows the app's
 * version name through the version_origin format string, hooks click listeners to the title bar
 * and two of the rows, and ends by requesting the version endpoint, whose response goes to a
 * MineAboutCallback holding this activity.
 */
package ai.cyvato.dub.ui.activity.mine;

import ai.cyvato.dub.R;
import ai.cyvato.dub.ui.activity.common.BaseActivity;
import ai.cyvato.dub.ui.view.GeneralTitleLayout;

import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.dub.callback.ActionHandler;
import app.dub.callback.HttpClient;
import app.mine.MineAboutCallback;
import app.mine.MineAboutClickListener;
import app.util.VersionUtils;

public class MineAboutActivity extends BaseActivity {
    public RelativeLayout websiteLayout;
    public RelativeLayout updateLayout;
    public RelativeLayout policyLayout;
    public TextView versionText;
    public TextView tipText;
    public GeneralTitleLayout titleLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_about_layout);

        this.titleLayout = (GeneralTitleLayout) findViewById(R.id.title_general);
        this.websiteLayout = (RelativeLayout) findViewById(R.id.ll_mine_about_website);
        this.updateLayout = (RelativeLayout) findViewById(R.id.ll_mine_about_update);
        this.policyLayout = (RelativeLayout) findViewById(R.id.ll_mine_about_policy);
        this.versionText = (TextView) findViewById(R.id.tv_mine_about_version);
        this.tipText = (TextView) findViewById(R.id.tv_mine_about_tip);
        // The version name is looked up via selfRef and filled into the format string on the next
        // line.
        String versionName = VersionUtils.getVersionName(this.selfRef);
        this.versionText.setText(getString(R.string.version_origin, versionName));
        this.titleLayout.setClickListener(new ActionHandler(this));
        // The same listener class serves both rows. The integer tells them apart: 0 for the
        // agreement, 1 for policy.
        this.websiteLayout.setOnClickListener(new MineAboutClickListener(this, 0));
        this.policyLayout.setOnClickListener(new MineAboutClickListener(this, 1));
        // Sent last, after every view field is assigned, so the callback that holds this activity
        // is created against a fully set up screen.
        HttpClient.getInstance().get("https://api.voiceapp.example/api/version", new MineAboutCallback(this));
    }
}
