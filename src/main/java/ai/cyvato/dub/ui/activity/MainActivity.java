/*
 * Hosts the four-tab home screen: a ViewPager2 with swiping turned off, whose pages come from
 * TabPagerAdapter, and four tab views whose clicks go through TabClickListener to onTabClick and
 * then selectTab. Views are looked up on the first onResume after onCreate, guarded by
 * needsViewInit, and selectTab needs that lookup to have run. onNewIntent turns jump requests from
 * other screens into a tab choice, handing beans to an attached DubEditFragment through its
 * arguments. Back and soft-left send the user to the home screen instead of finishing this
 * activity.
 */
package ai.cyvato.dub.ui.activity;

import ai.cyvato.dub.R;
import ai.cyvato.dub.bean.CreateBean;
import ai.cyvato.dub.bean.SoundBean;
import ai.cyvato.dub.ui.activity.common.BaseActivity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import app.dub.callback.LoginManager;
import app.dub.callback.NoviceGiftManager;

import listener.TabClickListener;
import listener.TabPagerAdapter;

import fragment2.DubEditFragment;

/**
 * @ des 主页面
 */
public class MainActivity extends BaseActivity {
    /**
     * Tab views in live, create, mine, settings order; the position in that order is the pager
     * page and the selectTab index, 0 to 3.
     */
    public View liveTab;
    public View createTab;
    public View mineTab;
    public View settingsTab;
    public ImageView liveTabIcon;
    public ImageView createTabIcon;
    public ImageView mineTabIcon;
    public ImageView settingsTabIcon;
    public ViewPager2 pager;
    public TextView liveTabLabel;
    public TextView createTabLabel;
    public TextView mineTabLabel;
    public TextView settingsTabLabel;
    /**
     * Set by onRestoreInstanceState so that view setup installs one more fresh adapter; cleared
     * once that is done.
     */
    public boolean restoredState = false;
    /**
     * True from onCreate until the first onResume has bound views and listeners, so later resumes
     * neither re-bind nor reset the tab to 0.
     */
    public boolean needsViewInit = true;

    /**
     * Maps a clicked tab view to its page index. The mine tab needs a signed-in user; otherwise
     * the login screen opens and the current tab stays. An id that matches no tab does nothing.
     */
    public static void onTabClick(MainActivity activity, View view) {
        int viewId = view.getId();
        if (R.id.rlt_tab_live == viewId) {
            activity.selectTab(0);
        } else if (R.id.rlt_tab_create == viewId) {
            activity.selectTab(1);
        } else if (R.id.rlt_tab_mine == viewId) {
            if (!LoginManager.getInstance().isLoggedIn()) {
                LoginManager.openLogin(activity.selfRef);
                return;
            }
            activity.selectTab(2);
            return;
        } else if (R.id.rlt_tab_settings == viewId) {
            activity.selectTab(3);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_main);
        needsViewInit = true;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Checks the event's own key code. Returning true before reaching super skips the default
        // back handling, so the activity is not finished; launching the home category just puts it
        // in the background.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) || (event.getKeyCode() == KeyEvent.KEYCODE_SOFT_LEFT)) {
            Intent startMain = new Intent();
            startMain.setAction(Intent.ACTION_MAIN);
            startMain.addCategory(Intent.CATEGORY_HOME);
            startActivity(startMain);
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An intent without extras carries no jump request and is ignored.
        if (intent.getExtras() == null) {
            return;
        }
        // Defaults to 0 when absent, which matches no case below, so nothing changes.
        int jumpTo = intent.getIntExtra("INTENT_KEY_NEED_JUMP_TO_MAIN", 0);

        DubEditFragment editFragment = null;
        // Takes the first attached DubEditFragment, if there is one; it receives the bean for the
        // jump.
        for (Fragment oldFragment : getSupportFragmentManager().getFragments()) {
            if (oldFragment instanceof DubEditFragment) {
                editFragment = (DubEditFragment) oldFragment;
                break;
            }
        }
        // Codes 1 and 3 both land on tab 0 after giving the edit fragment a SoundBean or a
        // CreateBean, and code 2 opens tab 1. Example: jumpTo 3 with a CreateBean extra sets the
        // fragment's arguments to that bean plus the code 3, then shows tab 0.
        switch (jumpTo) {
            case 1:
                if (editFragment != null) {
                    Bundle data = new Bundle();
                    if (intent.hasExtra("INTENT_KEY_MODEL_BEAN")) {
                        data.putSerializable("INTENT_KEY_MODEL_BEAN", (SoundBean) intent.getSerializableExtra("INTENT_KEY_MODEL_BEAN"));
                    }
                    data.putInt("INTENT_KEY_NEED_JUMP_TO_MAIN", jumpTo);
                    editFragment.setArguments(data);
                    // The jump code now lives only in the fragment's arguments.
                    intent.removeExtra("INTENT_KEY_NEED_JUMP_TO_MAIN");
                }
                selectTab(0);
                break;
            case 2:
                selectTab(1);
                break;
            case 3:
                if (editFragment != null) {
                    Bundle data = new Bundle();
                    if (intent.hasExtra("INTENT_KEY_CREATE_BEAN")) {
                        data.putSerializable("INTENT_KEY_CREATE_BEAN", (CreateBean) intent.getSerializableExtra("INTENT_KEY_CREATE_BEAN"));
                    }
                    data.putInt("INTENT_KEY_NEED_JUMP_TO_MAIN", jumpTo);
                    editFragment.setArguments(data);
                    intent.removeExtra("INTENT_KEY_NEED_JUMP_TO_MAIN");
                }
                selectTab(0);
                break;
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        Log.d(tag, "onViewStateRestored");
        restoredState = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs once per activity instance; every later resume skips it.
        if (needsViewInit) {
            NoviceGiftManager.getInstance().preloadPics(workerHandler);

            liveTab = findViewById(R.id.rlt_tab_live);
            createTab = findViewById(R.id.rlt_tab_create);
            mineTab = findViewById(R.id.rlt_tab_mine);
            settingsTab = findViewById(R.id.rlt_tab_settings);
            liveTabIcon = (ImageView) findViewById(R.id.iv_tab_live_icon);
            createTabIcon = (ImageView) findViewById(R.id.iv_tab_create_icon);
            mineTabIcon = (ImageView) findViewById(R.id.iv_tab_mine_icon);
            settingsTabIcon = (ImageView) findViewById(R.id.iv_tab_settings_icon);
            pager = (ViewPager2) findViewById(R.id.vp_main_tab_pages);
            liveTabLabel = (TextView) findViewById(R.id.tv_tab_live_label);
            createTabLabel = (TextView) findViewById(R.id.tv_tab_create_label);
            mineTabLabel = (TextView) findViewById(R.id.tv_tab_mine_label);
            settingsTabLabel = (TextView) findViewById(R.id.tv_tab_settings_label);

            liveTab.setOnClickListener(new TabClickListener(this, 0));
            createTab.setOnClickListener(new TabClickListener(this, 1));
            mineTab.setOnClickListener(new TabClickListener(this, 2));
            settingsTab.setOnClickListener(new TabClickListener(this, 3));

            // Pages change only through the tab bar, never by swiping.
            pager.setUserInputEnabled(false);
            if (pager != null) {
                pager.setAdapter(new TabPagerAdapter(this, selfRef));
                // A limit of 4 keeps all four pages alive off screen, so switching tabs does not
                // rebuild them.
                pager.setOffscreenPageLimit(4);
                selectTab(0);
            }
            if (restoredState) {
                pager.setAdapter(new TabPagerAdapter(this, selfRef));
                pager.setOffscreenPageLimit(4);
                restoredState = false;
            }
            needsViewInit = false;
        }
    }

    /**
     * Highlights one tab. The icon and label at the index get the selected image and the main text
     * colour; the other three get the unselected image and the second colour. The pager then moves
     * there without animation. An index outside 0 to 3 leaves every tab greyed. Needs the views
     * bound in onResume.
     */
    public final void selectTab(int index) {
        liveTabIcon.setImageResource(index == 0?R.mipmap.tab_live_selected:R.mipmap.tab_live_unselected);
        createTabIcon.setImageResource(index == 1?R.mipmap.tab_create_selected:R.mipmap.tab_create_unselected);
        mineTabIcon.setImageResource(index == 2?R.mipmap.tab_mine_selected:R.mipmap.tab_mine_unselected);
        settingsTabIcon.setImageResource(index == 3?R.mipmap.tab_settings_selected:R.mipmap.tab_settings_unselected);
        liveTabLabel.setTextColor(getResources().getColor(index == 0?R.color.colorMainText:R.color.colorMainText2));
        createTabLabel.setTextColor(getResources().getColor(index == 1?R.color.colorMainText:R.color.colorMainText2));
        mineTabLabel.setTextColor(getResources().getColor(index == 2?R.color.colorMainText:R.color.colorMainText2));
        settingsTabLabel.setTextColor(getResources().getColor(index == 3?R.color.colorMainText:R.color.colorMainText2));
        pager.setCurrentItem(index, false);
    }
}
