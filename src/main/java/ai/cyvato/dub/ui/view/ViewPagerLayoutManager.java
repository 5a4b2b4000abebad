/*
 * A linear layout manager that snaps one page at a time and drives a VIP purchase screen. The
 * first child attach starts the screen's initial load and applies any coupon jump carried in the
 * intent. Settling on a different page switches the meal type, updates the tab bar and reloads the
 * meal list. The last scroll delta is kept so that a page detach can report which direction it
 * left in. Nothing happens until pageListener is set, and it is cast to VipPagerListener without a
 * check.
 */
package ai.cyvato.dub.ui.view;

import ai.cyvato.dub.bean.PointMealBean;
import ai.cyvato.dub.bean.VipMealEnum;
import ai.cyvato.dub.ui.activity.vip.VipOpenActivity;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.PagerSnapHelper;

import app.dub.adapter.VipMealTabAdapter;
import callback.TaskDispatcher;
import listener.PagerListener;
import task.VipTask;
import vip.VipInitTask;
import vip.VipPagerListener;

import java.util.List;

/**
 * 功能提供:监听item的滑动以及监听item被选中
 *          监听item的初始化完成
 */
public class ViewPagerLayoutManager extends LinearLayoutManager {
    /**
     * Must be a VipPagerListener with its activity set; the callbacks below cast it and read that
     * activity directly.
     */
    public PagerListener pageListener;
    /**
     * Makes flings stop on whole pages and finds the page that is currently snapped.
     */
    public PagerSnapHelper snapHelper;
    /**
     * Signed distance of the most recent scroll step; it keeps its last value after scrolling
     * stops.
     */
    public int scrollDelta;

    public ViewPagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
        snapHelper = new PagerSnapHelper();
    }



    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        snapHelper.attachToRecyclerView(view);
        // The first child to attach triggers the initial load below. A listener left from an
        // earlier attach is taken off first, so it is never added twice.
        view.removeOnChildAttachStateChangeListener(childAttachListener);
        view.addOnChildAttachStateChangeListener(childAttachListener);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
    }


    @Override
    public void onScrollStateChanged(int state) {
        switch (state) {
            case RecyclerView.SCROLL_STATE_DRAGGING: {
                getPosition(snapHelper.findSnapView(this));
                break;
            }
            case RecyclerView.SCROLL_STATE_SETTLING: {
                int position = getPosition(snapHelper.findSnapView(this));
                break;
            }
            case RecyclerView.SCROLL_STATE_IDLE: {
                int position = getPosition(snapHelper.findSnapView(this));
                if (pageListener != null) {
                    //如果试图切换则回调选中位置callback
                    if (getChildCount() == 1) {
                        boolean isBottom = position == getItemCount() - 1;
                        VipPagerListener listener = (VipPagerListener) pageListener;
                        Log.e(listener.activity.tag, "onPageSelected:" + position + "  isBottom: " + isBottom);
                        VipOpenActivity activity = listener.activity;
                        // The page index is used as the meal type, so the page order must match
                        // the VipMealEnum types. Settling again on the same page does nothing.
                        if (activity.mealType != position) {
                            activity.mealType = position;
                            VipMealTabAdapter tabAdapter = activity.tabAdapter;
                            if (tabAdapter != null) {
                                tabAdapter.selectedTab = position;
                                tabAdapter.notifyDataSetChanged();
                            }
                            // If the target meal list has not loaded yet, mealType and the tab are
                            // already updated, but the reset and reload below are skipped.
                            if (listener.activity.mealType == VipMealEnum.VIP.getType()) {
                                List<PointMealBean> meals = listener.activity.vipMeals;
                                if (meals == null || meals.size() == 0) {
                                    return;
                                }
                            } else {
                                List<PointMealBean> meals = listener.activity.svipMeals;
                                if (meals == null || meals.size() == 0) {
                                    return;
                                }
                            }
                            Log.i(listener.activity.tag, "onPageSelected: clear ");
                            // Clearing both coupon jump targets keeps a manual swipe from
                            // reapplying the coupon's jump.
                            activity.vipJumpToSec = -1;
                            activity.svipJumpToSec = -1;
                            VipOpenActivity.switchMealType(activity, activity.mealType);
                            VipOpenActivity.loadMealList(listener.activity, new VipTask(listener));
                        }
                    }
                }
                break;
            }
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Recorded before super so that detaches caused by this scroll step see its direction.
        scrollDelta = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        scrollDelta = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }



    /**
     * Registered on attach. It runs the one-time setup when the first page appears and reports
     * pages leaving the screen.
     */
    public RecyclerView.OnChildAttachStateChangeListener childAttachListener=new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(View view) {
            if (pageListener != null) {//说明视图初始化
                // During normal scrolling a new page attaches while the old one is still present,
                // so the count is 1 only for a page laid out alone, such as the first one.
                if (getChildCount() == 1) {
                    VipPagerListener listener = (VipPagerListener) pageListener;
                    Log.e(listener.activity.tag, "onInitComplete");
                    VipOpenActivity activity = listener.activity;
                    // jump to the meal page requested by a coupon
                    if (activity.getIntent() != null && activity.getIntent().hasExtra("couponJumpTo")) {
                        String jumpTo = activity.getIntent().getStringExtra("couponJumpTo");
                        Log.i(activity.tag, "dealWithJumpTo: " + jumpTo);
                        if ("svip".equalsIgnoreCase(jumpTo)) {
                            activity.mealType = 1;
                            // Only the svip path posts a VipTask, which runs on the content
                            // layout's message queue after the current work.
                            VipTask task = new VipTask(activity);
                            RelativeLayout layout = activity.contentLayout;
                            if (layout != null) {
                                layout.post(task);
                            }
                            activity.svipJumpToSec = activity.getIntent().getIntExtra("couponJumpToSec", 0);
                        } else {
                            activity.mealType = 0;
                            activity.vipJumpToSec = activity.getIntent().getIntExtra("couponJumpToSec", 0);
                        }
                        VipMealTabAdapter tabAdapter = activity.tabAdapter;
                        if (tabAdapter != null) {
                            tabAdapter.selectedTab = activity.mealType;
                            tabAdapter.notifyDataSetChanged();
                        }
                    }
                    // The loading state is shown first, then the dispatcher is prepared before the
                    // init task is dispatched.
                    activity.startLoading();
                    TaskDispatcher.prepare();
                    TaskDispatcher.dispatch(new VipInitTask(activity));
                }
            }
        }

        @Override
        public void onChildViewDetachedFromWindow(View view) {
            // A zero delta counts as forward, so a detach with no recorded scroll reports true.
            if (scrollDelta >= 0) {//说明用户向上去预览
                if (pageListener != null) {
                    int position = getPosition(view);
                    ((VipPagerListener) pageListener).onPageRelease(true, position);
                }
            } else {//说明用户向下去预览
                if (pageListener != null) {
                    int position = getPosition(view);
                    ((VipPagerListener) pageListener).onPageRelease(false, position);
                }
            }
        }
    };
}
