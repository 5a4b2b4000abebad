/*
 * Lets an EditText that can scroll take its own drags inside a scrolling parent. While its text
 * can scroll, the parent is told not to intercept, and that request is released on ACTION_UP.
 * Returning false leaves the event for the EditText to handle.
 */
package app.util;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * EditText嵌在ScrollView内可以滑动，父控件不可以滑动
 */
public class ScrollableEditTouchListener implements View.OnTouchListener {

    public EditText editText;

    public ScrollableEditTouchListener(EditText editText) {
        this.editText = editText;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == editText.getId()) {
            boolean canScroll = getEditTextCanScroll(editText);
            if (canScroll) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
        }
        return false;
    }

    /**
     * 检查EditText是否可以滑动
     */
    private boolean getEditTextCanScroll(EditText editText) {
        int scrollY = editText.getScrollY();
        // The range is the layout height minus the visible text height. For example, a layout of
        // 600 in a 300-high view with 20 px top and bottom padding gives 600 - 260 = 340.
        int scrollRange = editText.getLayout().getHeight() - (editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom());
        if (scrollRange != 0 && (scrollY > 0 || scrollY < scrollRange - 1)) {
            return true;
        }
        return false;
    }

}
