/*
 * Feeds the BGM pager one prebuilt fragment per category, read from the activity's lists each time
 * the pager asks.
 */
package app.listener;

import ai.cyvato.dub.ui.activity.bgm.BgmListActivity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

/**
 * purpose: BGM 列表页的 ViewPager2 适配器
 */
public class BgmPagerAdapter extends FragmentStateAdapter {

    public final BgmListActivity activity;

    public BgmPagerAdapter(BgmListActivity activity, FragmentActivity fragmentActivity) {
        super(fragmentActivity);
        this.activity = activity;
    }

    @Override
    public Fragment createFragment(int position) {
        // fragmentList must hold at least as many entries as categoryList, because the page count
        // comes from categoryList.
        return activity.fragmentList.get(position);
    }

    @Override
    public int getItemCount() {
        return activity.categoryList.size();
    }
}
