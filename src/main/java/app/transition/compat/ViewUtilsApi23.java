/*
 * On API 23 and later, sets transition visibility through View's own method, and drops to the
 * inherited version once that method is found missing.
 */
package app.transition.compat;

import android.annotation.SuppressLint;
import android.view.View;

public class ViewUtilsApi23 extends ViewUtilsApi22 {
  // Whether View#setTransitionVisibility is available
  public static boolean sTransitionVisibilitySupported = true;

  @SuppressLint("NewApi")
  @Override
  public void setTransitionVisibility(View view, int visibility) {
    if (sTransitionVisibilitySupported) {
      try {
        view.setTransitionVisibility(visibility);
        return;
      } catch (NoSuchMethodError e) {
        // The flag is static, so a single failure sends every later call, for any view, down the
        // inherited path.
        sTransitionVisibilitySupported = false;
      }
    }
    super.setTransitionVisibility(view, visibility);
  }
}
