/*
 * Places every item on each layout pass, wrapping to a new line when the next item would cross the
 * right padding. scrollOffset holds how far the content is scrolled. onLayoutChildren subtracts it
 * from every top and records contentHeight, which scrollVerticallyBy uses to clamp scrolling.
 */
package ai.cyvato.dub.ui.view;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lays its items out left to right like text, starting a new line when the next item does not
 * fit the width, and scrolls vertically. Every item is laid out (the lists are short).
 */
public class FlowLayoutManager extends RecyclerView.LayoutManager {
    /**
     * Kept between 0 and contentHeight minus the view height.
     */
    public int scrollOffset;
    public int contentHeight;

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int right = getWidth() - getPaddingRight();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < state.getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            int width = getDecoratedMeasuredWidth(child);
            int height = getDecoratedMeasuredHeight(child);
            // Wraps only if this line already holds an item, so an item wider than the row sits
            // alone on its own line. With a 300px row and 120px items, two fit per line and the
            // third starts the next.
            if (left + width > right && left > getPaddingLeft()) {
                left = getPaddingLeft();
                top += lineHeight;
                lineHeight = 0;
            }
            layoutDecorated(child, left, top - scrollOffset, left + width, top + height - scrollOffset);
            left += width;
            lineHeight = Math.max(lineHeight, height);
        }
        // Total height includes the last line and the bottom padding.
        contentHeight = top + lineHeight + getPaddingBottom();
        int maxOffset = Math.max(0, contentHeight - getHeight());
        // If the content has shrunk below the current scroll, the children move down by the excess
        // and the offset drops to the new maximum.
        if (scrollOffset > maxOffset) {
            offsetChildrenVertical(scrollOffset - maxOffset);
            scrollOffset = maxOffset;
        }
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // With an offset of 50 and dy -80, the target clamps to 0, so children shift down by 50
        // and 50 is returned as moved, not 80. Content shorter than the view always clamps to 0.
        int target = Math.max(0, Math.min(scrollOffset + dy, contentHeight - getHeight()));
        int moved = target - scrollOffset;
        offsetChildrenVertical(-moved);
        scrollOffset += moved;
        return moved;
    }
}
