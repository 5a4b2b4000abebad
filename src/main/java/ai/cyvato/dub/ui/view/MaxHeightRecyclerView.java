/*
 * Caps a RecyclerView's measured height at a maxHeight read from XML. Without a positive maxHeight
 * it measures exactly as a plain RecyclerView.
 */
package ai.cyvato.dub.ui.view;

import ai.cyvato.dub.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class MaxHeightRecyclerView extends RecyclerView {

    /**
     * Pixel height read with getLayoutDimension, so match_parent (-1) or wrap_content (-2) can
     * appear. Like the default 0, these disable the cap.
     */
    public int maxHeight;

    /**
     * Reads no attributes, so maxHeight stays 0 and no cap applies.
     */
    public MaxHeightRecyclerView(Context context) {
        super(context);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.MaxHeightScrollView);
        maxHeight = typedArray.getLayoutDimension(R.styleable.MaxHeightScrollView_maxHeight,
                maxHeight);
        typedArray.recycle();
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.MaxHeightScrollView);
        maxHeight = typedArray.getLayoutDimension(R.styleable.MaxHeightScrollView_maxHeight,
                maxHeight);
        typedArray.recycle();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (maxHeight > 0) {
            // The cap is the smaller of maxHeight and the parent's limit. With maxHeight 600 and an
            // exact 400 from the parent, the list measures up to 400.
            int limit = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? maxHeight : Math.min(maxHeight, MeasureSpec.getSize(heightMeasureSpec));
            // AT_MOST lets a short list measure shorter than the cap. An UNSPECIFIED parent, such
            // as a scrolling container, gets maxHeight as the limit.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(limit, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
