/*
 * Reads and writes a view's transition alpha, falling back to plain alpha when the View methods
 * are missing at runtime. The static flag is shared by every instance: the first NoSuchMethodError
 * clears it, and from then on calls go straight to getAlpha or setAlpha without retrying.
 */
package app.transition.compat;

import android.annotation.SuppressLint;
import android.view.View;

public class ViewUtilsApi14 extends ViewUtilsImpl {
  // Whether View#getTransitionAlpha / View#setTransitionAlpha are available
  public static boolean sTransitionAlphaSupported = true;

  @Override
  @SuppressLint("NewApi")
  public float getTransitionAlpha(View view) {
    if (sTransitionAlphaSupported) {
        try {
          return view.getTransitionAlpha();
        } catch (NoSuchMethodError e) {
          // Not available
          sTransitionAlphaSupported = false;
        }
      }
    return view.getAlpha();
  }

  @SuppressLint("NewApi")
  @Override
  public void setTransitionAlpha(View view, float alpha) {
    if (sTransitionAlphaSupported) {
        try {
          view.setTransitionAlpha(alpha);
          // Returning here keeps plain alpha from also being changed.
          return;
        } catch (NoSuchMethodError e) {
          // Not available
          sTransitionAlphaSupported = false;
        }
      }
    view.setAlpha(alpha);
  }

  @Override
  public void prepareTransitionAlpha(View view) {
    // No-op
  }

  @Override
  public void resetTransitionAlpha(View view) {
    // No-op
  }
}
