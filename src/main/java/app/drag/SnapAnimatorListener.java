/*
 * Reports the snapped position when the slide animation ends. It passes the target x, cut to int,
 * and the top that the drag listener stored. Nothing is reported when that drag listener has no
 * listener set.
 */
package app.drag;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import fragment2.DragCallback;

public class SnapAnimatorListener extends AnimatorListenerAdapter {
    public final DragTouchListener dragState;
    public final View view;
    public final float targetX;

    public SnapAnimatorListener(DragTouchListener dragState, View view, float targetX) {
        this.dragState = dragState;
        this.view = view;
        this.targetX = targetX;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (dragState.listener != null) {
            ((DragCallback) dragState.listener).onDragged(view, (int) targetX, dragState.top);
        }
    }
}
