/*
 * Detects the soft keyboard opening and closing by comparing the height of the decor view's
 * visible display frame on each global layout pass. The first pass only records a baseline. After
 * that, a shrink of more than 200 px counts as the keyboard showing and a growth of more than 200
 * px as it hiding. Each change posts a KeyboardShownRunnable or KeyboardHiddenRunnable to the
 * target fragment's handler. The callback must be set after construction and must be a
 * KeyboardCallbackAdapter, because it is cast to that type.
 */
package app.util;

import android.app.Activity;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

import fragment2.KeyboardHiddenRunnable;
import fragment2.KeyboardCallbackAdapter;
import fragment2.KeyboardShownRunnable;
import fragment.BaseFragment;

/**
 * Activity监听键盘显示隐藏
 */
public class KeyboardVisibilityObserver {

    private static final int KEYBOARD_HEIGHT_THRESHOLD = 200;

    public View rootView;
    public int previousHeight;
    public KeyboardCallback callback;

    public interface KeyboardCallback {
    }

    public KeyboardVisibilityObserver(Activity activity) {
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        Rect r = new Rect();
                        rootView.getWindowVisibleDisplayFrame(r);

                        int currentHeight = r.height();
                        // A previousHeight of 0 means no baseline yet, so the first layout pass
                        // records one and reports nothing.
                        if (previousHeight == 0) {
                            previousHeight = currentHeight;
                            return;
                        }

                        if (previousHeight == currentHeight) {
                            return;
                        }

                        // Example: from 1800 to 1000 the diff is 800, so the keyboard counts as
                        // shown. A 100 px change is ignored and does not move the baseline, so
                        // small changes add up against the old height.
                        int diff = previousHeight - currentHeight;
                        if (diff > KEYBOARD_HEIGHT_THRESHOLD) {
                            // 键盘弹出
                            if (callback != null) {
                                KeyboardCallbackAdapter adapter = (KeyboardCallbackAdapter) callback;
                                BaseFragment fragment = adapter.target;
                                Log.i(fragment.tag, "keyBoardShow: ");
                                adapter.target.handler.post(new KeyboardShownRunnable(adapter));
                            }
                            previousHeight = currentHeight;
                        } else if (diff < -KEYBOARD_HEIGHT_THRESHOLD) {
                            // 键盘隐藏
                            if (callback != null) {
                                KeyboardCallbackAdapter adapter = (KeyboardCallbackAdapter) callback;
                                BaseFragment fragment = adapter.target;
                                Log.i(fragment.tag, "keyBoardHide: ");
                                adapter.target.handler.post(new KeyboardHiddenRunnable(adapter));
                            }
                            previousHeight = currentHeight;
                        }
                    }
                });
    }
}
