/*
 * Handles the BGM list screen's title bar. Choosing a title tab moves the pager to the same index,
 * and the title click returns the current selection to the caller with RESULT_OK and then closes
 * the screen.
 */
package app.listener;

import ai.cyvato.dub.ui.activity.bgm.BgmListActivity;
import ai.cyvato.dub.ui.view.GeneralTitleLayout;

import android.app.Activity;
import android.content.Intent;

import adapter.BgmCategoryAdapter;

public final class BgmListCallbacks
        implements GeneralTitleLayout.TitleClickListener, BgmCategoryAdapter.OnCategoryClickListener {

    public final BgmListActivity activity;

    @Override
    public void onTitleTabSelected(String name, int index) {
        // Tab index and pager page index are taken to match one to one.
        activity.viewPager.setCurrentItem(index);
    }

    @Override
    public void onClick() {
        Intent intent = new Intent();
        intent.putExtra("INTENT_KEY_BGM_BEAN", activity.selectedBgm);
        // selectedBgm is passed as it is, so the caller can receive a null extra when nothing is
        // selected.
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    public BgmListCallbacks(BgmListActivity activity, int type) {
        this.activity = activity;
    }
}
