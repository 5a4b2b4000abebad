/*
 * Provides a linear RecyclerView layout whose smooth scrolls stop with the target item centred in
 * the list. smoothScrollToCenter passes the stored RecyclerView and State to
 * smoothScrollToPosition, which retargets and restarts one shared CenterSmoothScroller. Only the
 * constructor taking a RecyclerView creates that scroller and state. With the XML constructor,
 * smoothScroller stays null and smooth scrolls do nothing.
 */
package ai.cyvato.dub.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class CenterLayoutManager extends LinearLayoutManager {
    public RecyclerView.SmoothScroller smoothScroller;
    public RecyclerView recyclerView;
    public RecyclerView.State state;
    public class CenterSmoothScroller extends LinearSmoothScroller{
        public CenterSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            // Milliseconds spent per pixel, so a larger result scrolls slower. At 480 dpi each
            // pixel takes 100 / 480 ≈ 0.21 ms.
            return 100f/displayMetrics.densityDpi;
        }

        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            // Moves the view's centre onto the box's centre and ignores snapPreference. A view
            // spanning 500–700 in a 0–1000 box gives 500 - 600 = -100.
            return (boxStart + (boxEnd - boxStart) /2) - (viewStart + (viewEnd - viewStart) /2);
        }

    }
    public CenterLayoutManager(Context context, int orientation, boolean reverseLayout, RecyclerView recyclerView) {
        super(context, orientation, reverseLayout);
        this.recyclerView = recyclerView;
        smoothScroller = new CenterSmoothScroller(context);
        state = new RecyclerView.State();
    }

    public CenterLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void smoothScrollToCenter(int position) {
        smoothScrollToPosition(recyclerView, state, position);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // Null only when the XML constructor was used. The position is then dropped rather than
        // scrolled to.
        if (smoothScroller != null) {
            smoothScroller.setTargetPosition(position);
            startSmoothScroll(smoothScroller);
        }
    }

}
