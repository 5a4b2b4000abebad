package app.transition.compat;

import android.graphics.Matrix;
import android.view.View;
import android.view.ViewParent;

/**
 * Base of the per-API-level view helpers that ViewUtils picks. The alpha methods are left to the
 * subclasses; the rest work on any level through public View calls, and later levels override
 * them with the platform's own methods.
 */
public abstract class ViewUtilsImpl {

  public abstract float getTransitionAlpha(View view);

  public abstract void setTransitionAlpha(View view, float alpha);

  public abstract void prepareTransitionAlpha(View view);

  public abstract void resetTransitionAlpha(View view);

  public void setLeftTopRightBottom(View v, int left, int top, int right, int bottom) {
    v.layout(left, top, right, bottom);
  }

  public void setTransitionVisibility(View view, int visibility) {
    view.setVisibility(visibility);
  }

  /** Turns a matrix in the view's coordinates into one in window coordinates. */
  public void transformMatrixToGlobal(View view, Matrix matrix) {
    ViewParent parent = view.getParent();
    if (parent instanceof View) {
      View vp = (View) parent;
      transformMatrixToGlobal(vp, matrix);
      matrix.preTranslate(-vp.getScrollX(), -vp.getScrollY());
    }
    matrix.preTranslate(view.getLeft(), view.getTop());
    Matrix vm = view.getMatrix();
    if (!vm.isIdentity()) {
      matrix.preConcat(vm);
    }
  }

  /** Turns a matrix in window coordinates into one in the view's coordinates. */
  public void transformMatrixToLocal(View view, Matrix matrix) {
    ViewParent parent = view.getParent();
    if (parent instanceof View) {
      View vp = (View) parent;
      transformMatrixToLocal(vp, matrix);
      matrix.postTranslate(vp.getScrollX(), vp.getScrollY());
    }
    matrix.postTranslate(-view.getLeft(), -view.getTop());
    Matrix vm = view.getMatrix();
    if (!vm.isIdentity()) {
      Matrix inverted = new Matrix();
      if (vm.invert(inverted)) {
        matrix.postConcat(inverted);
      }
    }
  }
}
