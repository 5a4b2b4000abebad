/*
 * On API 19 and later, uses View's own matrix transforms to map between view and window
 * coordinates. If the platform method turns out to be missing, it falls back to the inherited
 * versions, which walk the parent chain.
 */
package app.transition.compat;

import android.annotation.SuppressLint;
import android.graphics.Matrix;
import android.view.View;

public class ViewUtilsApi19 extends ViewUtilsApi14 {
  // Whether View#transformMatrixToGlobal / View#transformMatrixToLocal are available
  public static boolean sTransformMatrixSupported = true;

  @SuppressLint("NewApi")
  @Override
  public void transformMatrixToGlobal(View view, Matrix matrix) {
    if (sTransformMatrixSupported) {
      try {
        view.transformMatrixToGlobal(matrix);
        return;
      } catch (NoSuchMethodError e) {
        // The flag is static and never set back to true, so after one NoSuchMethodError every
        // later call, for any view, goes straight to the fallback without trying again.
        sTransformMatrixSupported = false;
      }
    }
    super.transformMatrixToGlobal(view, matrix);
  }

  @SuppressLint("NewApi")
  @Override
  public void transformMatrixToLocal(View view, Matrix matrix) {
    if (sTransformMatrixSupported) {
      try {
        view.transformMatrixToLocal(matrix);
        return;
      } catch (NoSuchMethodError e) {
        sTransformMatrixSupported = false;
      }
    }
    super.transformMatrixToLocal(view, matrix);
  }
}
