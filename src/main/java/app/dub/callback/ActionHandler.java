/*
 * Routes callbacks from several listener interfaces to one target object chosen at construction.
 * Each constructor fixes a type code and a target. Each callback method casts target to the class
 * it expects and calls into it, so a handler must be built with the matching constructor or the
 * cast throws ClassCastException. Only onClick reads type, to pick which activity class to finish;
 * the other callbacks rely on a single target class. handleMenuClick sends some menu entries to
 * the login screen when no user is signed in, and routes the rest to ConstantDataManager, a web
 * page or a new activity.
 */
package app.dub.callback;

import ai.cyvato.dub.R;
import ai.cyvato.dub.bean.MineEnum;
import ai.cyvato.dub.bean.PointMealBean;
import ai.cyvato.dub.receiver.NetworkConnectChangedReceiver;
import ai.cyvato.dub.ui.activity.common.WebActivity;
import ai.cyvato.dub.ui.activity.create.CreateDetailActivity;
import ai.cyvato.dub.ui.activity.download.DownloadActivity;
import ai.cyvato.dub.ui.activity.mine.MineAboutActivity;
import ai.cyvato.dub.ui.activity.mine.MineNoviceGiftActivity;
import ai.cyvato.dub.ui.activity.mine.MinePointActivity;
import ai.cyvato.dub.ui.activity.mine.MineSecretCardActivity;
import ai.cyvato.dub.ui.view.GeneralTitleLayout;

import android.app.Activity;
import android.content.Intent;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.dub.adapter.ItemAdapter;
import app.dub.adapter.MineAdapter;
import app.dub.adapter.PointMealAdapter;

import fragment.BaseFragment;

import recognition.RecognitionHandler;

import fragment2.MineFragment;
import fragment2.ProjectListFragment;

import widget.ActionPanel;

import java.util.Map;

// Shared callback object; "type" tells which target the callback belongs to.
public final class ActionHandler implements NetworkConnectChangedReceiver.NetworkStateListener,
        ActionPanel.ActionListener, GeneralTitleLayout.TitleClickListener,
        PointMealAdapter.PointMealListener, ItemAdapter.ItemListener, androidx.activity.result.ActivityResultCallback, SwipeRefreshLayout.OnRefreshListener,
        MineAdapter.MineListener{

    /**
     * Read only by onClick; every other callback ignores it and relies on the target's class
     * alone.
     */
    public final int type;
    /**
     * Final and set once by the constructor, so one handler always forwards to the same object.
     */
    public final Object target;

    @Override
    public void onActivityResult(Object result) {
        // Needs a BaseFragment target (type 10) and a Map result; otherwise these casts throw
        // ClassCastException.
        BaseFragment baseFragment = (BaseFragment) this.target;
        Map map = (Map) result;
        throw null;
    }

    /**
     * Requires a ProjectListFragment target (type 11) and reloads it through refresh().
     */
    @Override
    public void onRefresh() {
        ProjectListFragment activity = (ProjectListFragment) this.target;
        activity.refresh();

    }

    /**
     * Finishes the target activity. Types 2 to 7 cast to their own class. Every other type,
     * including 8, is cast to MineSecretCardActivity.
     */
    @Override
    public void onClick() {
        Activity activity;
        // A handler of type 0, 1 or 9 to 12 reaches the default branch and throws
        // ClassCastException unless its target is a MineSecretCardActivity.
        switch (this.type) {
            case 2:
                ((WebActivity) this.target).finish();
                return;
            case 3:
                activity = (CreateDetailActivity) this.target;
                activity.finish();
                return;
            case 4:
                activity = (DownloadActivity) this.target;
                activity.finish();
                return;
            case 5:
                activity = (MineAboutActivity) this.target;
                activity.finish();
                return;
            case 6:
                activity = (MineNoviceGiftActivity) this.target;
                activity.finish();
                return;
            case 7:
                ((MinePointActivity) this.target).finish();
                return;
            default:
                activity = (MineSecretCardActivity) this.target;
                activity.finish();
        }

    }

    /**
     * Requires a MinePointActivity target (type 7): buy the package with points.
     */
    @Override
    public void onMealClick(PointMealBean meal) {
        ((MinePointActivity) this.target).exchange(meal);
    }

    /**
     * Requires a MineFragment target (type 12).
     */
    public void handleMenuClick(MineEnum mineEnum, Object[] extraArgs) {
        MineFragment mineFragment = (MineFragment) this.target;
        // Types 0, 1 and 5 need a signed-in user; any other type proceeds either way. For example,
        // type 5 with no saved token opens the login screen, while type 2 fetches its constant
        // whether or not anyone is signed in.
        if (mineEnum.getType() != 0 && 1 != mineEnum.getType() && 5 != mineEnum.getType() || LoginManager.getInstance().isLoggedIn()) {
            if (2 == mineEnum.getType()) {
                // Types 2 and 6 request a constant by mark with the fragment as the receiver, so
                // the value arrives later through the fragment's callback rather than here.
                ConstantDataManager.getInstance().getConstantByType("kefu_weixin_pic", mineFragment.constantOwner, mineFragment, true);
            } else if (6 == mineEnum.getType()) {
                ConstantDataManager.getInstance().getConstantByType("mini_kefu_path", mineFragment.constantOwner, mineFragment, true);
            } else if (7 == mineEnum.getType()) {
                mineFragment.openWebPage("https://tts.example/", mineFragment.getString(R.string.common_title_point_detail));
            } else if (mineEnum.getClazz() != null) {
                Intent intent = new Intent(mineFragment.context, mineEnum.getClazz());
                // Only type 4 adds a title and the tutorial key to the intent.
                if (4 == mineEnum.getType()) {
                    intent.putExtra("title", mineFragment.getString(R.string.common_title_user_tutorial));
                    intent.putExtra("INTENT_KEY_WEB_URL_TUTORIAL", "user_tutorial");
                }
                mineFragment.startActivity(intent);
            }
        } else {
            LoginManager.openLogin(mineFragment.context);
        }

    }

    /**
     * Each constructor fixes type: 0 VoiceMediaPlayer, 1 RecognitionHandler, 2 to 8 the activities
     * below in order, 9 ActionPanel, 10 BaseFragment, 11 ProjectListFragment, 12
     * MineFragment.
     */
    public ActionHandler(WebActivity webActivity) {
        this.type = 2;
        this.target = webActivity;
    }

    public ActionHandler(CreateDetailActivity createDetailActivity) {
        this.type = 3;
        this.target = createDetailActivity;
    }

    public ActionHandler(DownloadActivity downloadActivity) {
        this.type = 4;
        this.target = downloadActivity;
    }

    public ActionHandler(MineAboutActivity mineAboutActivity) {
        this.type = 5;
        this.target = mineAboutActivity;
    }

    public ActionHandler(MineNoviceGiftActivity mineNoviceGiftActivity) {
        this.type = 6;
        this.target = mineNoviceGiftActivity;
    }

    public ActionHandler(MinePointActivity minePointActivity) {
        this.type = 7;
        this.target = minePointActivity;
    }

    public ActionHandler(MineSecretCardActivity mineSecretCardActivity) {
        this.type = 8;
        this.target = mineSecretCardActivity;
    }

    /**
     * No callback here casts to VoiceMediaPlayer or RecognitionHandler; a type 0 or 1 handler that
     * reaches onClick falls into its default cast.
     */
    public ActionHandler(VoiceMediaPlayer onPlayerInteractionListener) {
        this.type = 0;
        this.target = onPlayerInteractionListener;
    }

    public ActionHandler(RecognitionHandler onRecognitionListener) {
        this.type = 1;
        this.target = onRecognitionListener;
    }

    public ActionHandler(ActionPanel actionPanel) {
        this.type = 9;
        this.target = actionPanel;
    }

    public ActionHandler(BaseFragment baseFragment) {
        this.type = 10;
        this.target = baseFragment;
    }

    public ActionHandler(ProjectListFragment projectListActivity) {
        this.type = 11;
        this.target = projectListActivity;
    }

    /**
     * Type 12 is the only target handleMenuClick accepts.
     */
    public ActionHandler(MineFragment mineFragment) {
        this.type = 12;
        this.target = mineFragment;
    }
}
