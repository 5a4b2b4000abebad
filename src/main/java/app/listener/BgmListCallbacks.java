package app.listener;

import ai.cyvato.dub.ui.activity.bgm.BgmListActivity;
import ai.cyvato.dub.ui.view.GeneralTitleLayout;

import android.content.Intent;

import java.util.Objects;

import adapter.BgmCategoryAdapter;

/**
 * Bridges title-bar tab clicks and the confirm action of the BGM list page back to its activity.
 */
public final class BgmListCallbacks
        implements GeneralTitleLayout.TitleClickListener, BgmCategoryAdapter.OnCategoryClickListener {

    public final BgmListActivity activity;

    @Override
    public void onTitleTabSelected(String s, int i) {
        activity.viewPager.setCurrentItem(i);
    }

    @Override
    public void onClick() {
        BgmListActivity bgmActivity = activity;
        int flag = BgmListActivity.INITIAL_VALUE;
        Objects.requireNonNull(bgmActivity);
        Intent intent = new Intent();
        intent.putExtra("INTENT_KEY_BGM_BEAN", bgmActivity.selectedBgm);
        // -1 is RESULT_OK. selectedBgm is passed as it is, so the caller can receive a null extra
        // when nothing is selected.
        bgmActivity.setResult(-1, intent);
        bgmActivity.finish();
    }

    public BgmListCallbacks(BgmListActivity activity, int type) {
        this.activity = activity;
    }
}
