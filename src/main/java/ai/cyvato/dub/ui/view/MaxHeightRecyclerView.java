package ai.cyvato.dub.ui.view;

import ai.cyvato.dub.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class MaxHeightRecyclerView extends RecyclerView {

    public int maxHeight;

    public MaxHeightRecyclerView(Context context) {
        super(context);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.MaxHeightScrollView);
        // getLayoutDimension can return -1 or -2 for match_parent or wrap_content. Those values,
        // like the default 0, leave the height uncapped.
        maxHeight = typedArray.getLayoutDimension(0,
                maxHeight);
        typedArray.recycle();
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.MaxHeightScrollView);
        maxHeight = typedArray.getLayoutDimension(0,
                maxHeight);
        typedArray.recycle();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (maxHeight > 0) {
            // This replaces the parent's spec entirely. With maxHeight 600 and an exact 400 from
            // the parent, the list can still measure up to 600.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
