/*
 * Keeps the category strip in step with the pager. Each page change marks the same index as
 * selected in the category adapter, redraws it and posts a ScrollRunnable that smooth-scrolls the
 * strip to that category.
 */
package app.listener;

import ai.cyvato.dub.ui.activity.bgm.BgmListActivity;

import androidx.viewpager2.widget.ViewPager2;

import adapter.BgmCategoryAdapter;

/**
 * purpose: BGM 列表页面切换联动
 */
public class BgmPageChangeCallback extends ViewPager2.OnPageChangeCallback {

    public final BgmListActivity activity;

    public BgmPageChangeCallback(BgmListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        //当前的分类
        BgmCategoryAdapter adapter = activity.categoryAdapter;
        // Page changes that arrive before the category adapter is set are ignored.
        if (adapter != null) {
            adapter.selectedPosition = position;
            adapter.notifyDataSetChanged();
            //滚动tab
            BgmListActivity.postToMain(activity, new ScrollRunnable(this, position));
        }
    }
}
