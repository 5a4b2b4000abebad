/*
 * Moves a view horizontally, frame by frame, while a ValueAnimator runs over float x positions.
 * The vertical bounds come from the top and bottom values the DragTouchListener stored.
 */
package app.drag;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

public class AnimateLayoutListener implements ValueAnimator.AnimatorUpdateListener {
    public final DragTouchListener dragState;
    public final View view;
    public final ViewGroup.MarginLayoutParams layoutParams;

    public AnimateLayoutListener(DragTouchListener dragState, View view, ViewGroup.MarginLayoutParams layoutParams) {
        this.dragState = dragState;
        this.view = view;
        this.layoutParams = layoutParams;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // getAnimatedValue() returns an Object, so it is unboxed to Float and then cut to int
        // pixels. For example, 412.8 becomes 412.
        int left = (int) (float) (Float) animation.getAnimatedValue();
        view.layout(left, dragState.top, left + view.getWidth(), dragState.bottom);
        // The position is written into the margins as well as laid out directly, so it is also
        // kept in the layout params.
        layoutParams.setMargins(left, dragState.top, 0, 0);
        view.setLayoutParams(layoutParams);
    }
}
