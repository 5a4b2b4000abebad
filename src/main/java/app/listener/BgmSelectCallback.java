/*
 * Reacts to checking or unchecking a BGM item. Checking makes the item the selection and starts
 * preview playback from its CaseURL, while unchecking clears the selection and pauses.
 */
package app.listener;

import ai.cyvato.dub.bean.BgmBean;
import ai.cyvato.dub.ui.activity.bgm.BgmListActivity;

import bgmlist.BgmListAdapter;

/**
 * purpose: BGM 选择回调：选中即预览播放
 */
public class BgmSelectCallback implements BgmListAdapter.OnBgmSelectListener {

    public final BgmListActivity activity;

    public void onBgmSelected(BgmBean item, boolean isChecked, int position) {
        if(isChecked){
          activity.selectedBgm = item;
          activity.soundPath = activity.selectedBgm.CaseURL;
          activity.setSelectedState(true);
          activity.setSelectedPosition(position);
          activity.savedPosition = 0;
          // All selection fields, including the zeroed savedPosition, are set before this call,
          // which comes last in the branch.
          activity.startOrResume();
        }else{
          activity.selectedBgm = null;
          activity.soundPath = "";
          activity.setSelectedState(false);
          // Unlike the clear button in ClickHandler, this branch leaves the selected position
          // unchanged.
          activity.pausePlayback();
        }
    }

    public BgmSelectCallback(BgmListActivity activity) {
        this.activity = activity;
    }
}
