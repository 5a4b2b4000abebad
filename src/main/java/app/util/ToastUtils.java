/*
 * Shows centered toasts through one static Toast. A new Toast is built when none exists or when
 * the calling thread differs from the one that built it. Building one first tries setText on a
 * bare Toast. If that throws, it falls back to makeText and stops cancelling before each show. The
 * text is set to 16sp when the toast view is a LinearLayout whose first child is a TextView.
 */
package app.util;

import ai.cyvato.dub.DubApp;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Toast 工具
 */
public class ToastUtils {


    public static Toast toast;
    public static long id;
    public static boolean useSetText = true;

    public static void showToast(Context context, int resourceId) {
        showToastText(context.getString(resourceId));
    }
    public static void show(String text) {
        showToastText(text);
    }

    public static void showToastText(String text) {
        if (toast == null || id != Thread.currentThread().getId()) {
            toast = new Toast(DubApp.instance);
            try {
                toast.setText("");
            } catch (Exception e) {
                useSetText = false;
                toast = Toast.makeText(DubApp.instance, "", Toast.LENGTH_SHORT);
            }
            id = Thread.currentThread().getId();
        }
        toast.setGravity(Gravity.CENTER, 0, 0);
        View toastView = toast.getView();
        if (toastView instanceof LinearLayout) {
            View toastTv = ((LinearLayout) toastView).getChildAt(0);
            if (toastTv instanceof TextView) {
                ((TextView) toastTv).setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            }
        }
        // Cancelling first replaces a toast that is still showing with the new text.
        if (useSetText) {
            toast.cancel();
        }
        toast.setText(text);
        toast.show();
    }
}
