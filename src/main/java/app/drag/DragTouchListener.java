/*
 * Lets the user drag a view on the screen and keeps it inside the screen width and a bottom limit
 * 50dp above the screen height. On release, the view slides to the nearer side edge. ACTION_DOWN
 * records the screen size, the grab offset and the current bounds. ACTION_MOVE lays out the
 * clamped position. ACTION_UP starts a 400ms decelerating animation that uses
 * AnimateLayoutListener and SnapAnimatorListener. Both read top and bottom from this object, so
 * DOWN must come before MOVE or UP.
 */
package app.drag;

import ai.cyvato.dub.DubApp;

import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import app.util.AppUtils;
import fragment2.DragCallback;

public class DragTouchListener implements View.OnTouchListener {
    public float offsetX;
    public float offsetY;
    //屏幕宽度
    public int screenWidth;
    //屏幕的最大高度(屏幕高度-50dp)
    public int maxHeight;
    public DragListener listener;
    public float downRawX, downRawY;
    public int left, top, right, bottom;

    public DragTouchListener(boolean flag) {}

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ValueAnimator animator;
        // Any other action, such as ACTION_CANCEL, changes nothing and starts no snap.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                screenWidth = v.getResources().getDisplayMetrics().widthPixels;
                maxHeight = v.getResources().getDisplayMetrics().heightPixels - (int) AppUtils.dpToPx(DubApp.instance, 50);
                //获取坐标
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                // The offset is the finger's distance from the view's top-left corner, so the view
                // keeps the same grab point while it moves. For example, with left 100 and rawX
                // 130 the offset is 30, and a later rawX of 200 gives left 170.
                offsetX = event.getRawX() - v.getLeft();
                offsetY = event.getRawY() - v.getTop();
                // A tap with no move snaps from where the view is now.
                left = v.getLeft();
                top = v.getTop();
                bottom = v.getBottom();
                break;
            case MotionEvent.ACTION_MOVE:
                left = (int) (event.getRawX() - offsetX);
                top = (int) (event.getRawY() - offsetY);
                right = left + v.getWidth();
                bottom = top + v.getHeight();

                if (left < 0) {//超出左边界
                    left = 0;
                    right = left + v.getWidth();
                }
                if (top < 0) {//超出上边界
                    top = 0;
                    bottom = top + v.getHeight();
                }
                // The clamps run in the order left, top, right, bottom. If the view is wider than
                // screenWidth, the right clamp runs last and left ends below 0.
                if (right > screenWidth) {//超出右边界
                    right = screenWidth;
                    left = right - v.getWidth();
                }
                if (bottom > maxHeight) {//超出下边界
                    bottom = maxHeight;
                    top = bottom - v.getHeight();
                }

                // layout() places the view without touching its layout params. Only the snap
                // animation writes margins.
                v.layout(left, top, right, bottom);
                break;
            case MotionEvent.ACTION_UP:
                //判断左右岸边，自动往左或右移
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
                float targetX = 0;
                // This compares the view's centre with the screen centre, using integer division.
                // With screenWidth 1080 and width 200, left 400 gives a centre of 500, so the view
                // goes to 0. Left 450 gives 550, so it goes to 880.
                if ((left + v.getWidth() / 2) >= screenWidth / 2) {
                    targetX = screenWidth - v.getWidth();
                }
                animator = ValueAnimator.ofFloat(left, targetX);
                animator.setInterpolator(new DecelerateInterpolator());
                animator.addUpdateListener(new AnimateLayoutListener(this, v, layoutParams));
                animator.addListener(new SnapAnimatorListener(this, v, targetX));
                animator.setDuration(400);
                animator.start();
                // A release within 5dp of the down point on both axes also counts as a click for
                // the listener. The distance uses raw finger positions, not the clamped view
                // position.
                if (Math.abs(event.getRawX() - downRawX) < AppUtils.dpToPx(DubApp.instance, 5) && Math.abs(event.getRawY() - downRawY) < AppUtils.dpToPx(DubApp.instance, 5)) {
                    if (listener != null)
                        ((DragCallback) listener).target.onFloatViewClick();
                }
                // This runs on every release, whether the finger moved or not.
                v.performClick();
                break;
        }
        //根据需求是否返回
        return true;
    }
}
