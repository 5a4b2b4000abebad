/*
 * Calls the View methods directly, with no availability checks or fallbacks. ViewUtils selects
 * this class only at API 29 (Q) or above, where these methods are public. Anything not overridden
 * here comes from ViewUtilsApi23 or its ancestors.
 */
package app.transition.compat;

import android.graphics.Matrix;
import android.view.View;

public class ViewUtilsApi29 extends ViewUtilsApi23 {

  @Override
  public void setLeftTopRightBottom(View v, int left, int top, int right, int bottom) {
    v.setLeftTopRightBottom(left, top, right, bottom);
  }

  @Override
  public float getTransitionAlpha(View view) {
    return view.getTransitionAlpha();
  }

  @Override
  public void setTransitionAlpha(View view, float alpha) {
    view.setTransitionAlpha(alpha);
  }

  @Override
  public void transformMatrixToGlobal(View view, Matrix m) {
    view.transformMatrixToGlobal(m);
  }

  @Override
  public void transformMatrixToLocal(View view, Matrix m) {
    view.transformMatrixToLocal(m);
  }

  @Override
  public void setTransitionVisibility(View view, int visibility) {
    view.setTransitionVisibility(visibility);
  }
}
