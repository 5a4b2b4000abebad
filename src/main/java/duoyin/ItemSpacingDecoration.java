/*
 * Gives each cell the same inset on all four sides, so neighbouring cells sit twice that apart
 * while cells at the list's edge keep a single inset.
 */
package duoyin;

import ai.cyvato.dub.ui.activity.duoyin.DuoYinCharActivity;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Even spacing around each character cell of DuoYinCharActivity (3 dp on every side).
 */
public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
    public final int space;

    public ItemSpacingDecoration(DuoYinCharActivity activity) {
        // Converts dp to pixels and truncates: a density of 2.75 gives 8.25, so 8 px.
        space = (int) (3 * activity.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(space, space, space, space);
    }
}
