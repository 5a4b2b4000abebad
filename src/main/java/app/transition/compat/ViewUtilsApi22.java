/*
 * Sets view bounds through View.setLeftTopRightBottom behind a shared static flag. After one
 * NoSuchMethodError the flag stays false, and later calls leave the view's bounds unchanged.
 */
package app.transition.compat;

import android.annotation.SuppressLint;
import android.view.View;

public class ViewUtilsApi22 extends ViewUtilsApi19 {
  public static boolean sLeftTopRightBottomSupported = true;

  @SuppressLint("NewApi")
  @Override
  public void setLeftTopRightBottom(View v, int left, int top, int right, int bottom) {
    if (sLeftTopRightBottomSupported) {
      try {
        v.setLeftTopRightBottom(left, top, right, bottom);
      } catch (NoSuchMethodError e) {
        sLeftTopRightBottomSupported = false;
      }
    }
  }
}
