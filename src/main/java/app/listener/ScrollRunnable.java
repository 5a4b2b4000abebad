/*
 * Runs a deferred smooth scroll of a category strip to a given position. It takes the
 * CenterLayoutManager either from the BGM activity or from a CategoryPageCallback's host,
 * according to kind.
 */
package app.listener;

import ai.cyvato.dub.ui.view.CenterLayoutManager;

import pager.CategoryPageCallback;

public final class ScrollRunnable implements Runnable {
    // kind 0: 由 BgmPageChangeCallback 发起的分类 Tab 滚动；kind 1: 由 CategoryPageCallback 发起的滚动
    public final int kind;
    public final Object target;
    /**
     * Adapter index of the category to bring into view, fixed at construction.
     */
    public final int position;

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                BgmPageChangeCallback callback = (BgmPageChangeCallback) this.target;
                CenterLayoutManager manager = callback.activity.categoryLayoutManager;
                // The manager's own stored recyclerView and state are passed back to it as the
                // view and state arguments.
                manager.smoothScrollToPosition(manager.recyclerView, manager.state, position);
                return;
            }
            // Any kind other than 0 is treated as a CategoryPageCallback.
            default: {
                CategoryPageCallback owner = (CategoryPageCallback) this.target;
                CenterLayoutManager manager = owner.host.layoutManager;
                manager.smoothScrollToPosition(manager.recyclerView, manager.state, position);
            }
        }
    }
    public ScrollRunnable(BgmPageChangeCallback callback, int position) {
        this.kind = 0;
        this.target = callback;
        this.position = position;
    }
    public ScrollRunnable(CategoryPageCallback owner, int position) {
        this.kind = 1;
        this.target = owner;
        this.position = position;
    }

}
