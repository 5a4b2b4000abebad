/*
 * Static facade that picks one ViewUtilsImpl by platform API level when the class loads, then
 * forwards view-bounds and transition-alpha calls to it. IMPL is set once in the static
 * initializer. setLeftTopRightBottom, getTransitionAlpha and the TRANSLATION_ALPHA property all
 * read it at call time.
 */
package app.transition.compat;

import android.graphics.Rect;
import android.os.Build;
import android.util.Property;
import android.view.View;

public class ViewUtils {
  public static ViewUtilsImpl IMPL;

  static {
    final int version = Build.VERSION.SDK_INT;
    // Levels are tested newest first, so the first match wins. For example, API 26 fails the Q
    // (29) check and passes M (23), which selects ViewUtilsApi23.
    if (version >= Build.VERSION_CODES.Q) {
      IMPL = new ViewUtilsApi29();
    } else if (version >= Build.VERSION_CODES.M) {
      IMPL = new ViewUtilsApi23();
    } else if (version >= Build.VERSION_CODES.LOLLIPOP_MR1) {
      IMPL = new ViewUtilsApi22();
    } else {
      IMPL = new ViewUtilsApi19();
    }
  }

  public static void setLeftTopRightBottom(View v, int left, int top, int right,
      int bottom) {
    IMPL.setLeftTopRightBottom(v, left, top, right, bottom);
  }

  /**
   * Animatable alpha property. set unboxes the Float, so a null value throws NullPointerException.
   */
  public static final Property<View, Float> TRANSLATION_ALPHA =
      new Property<View, Float>(Float.class, "translationAlpha") {
        @Override
        public Float get(View view) {
          return getTransitionAlpha(view);
        }

        @Override
        public void set(View view, Float alpha) {
          IMPL.setTransitionAlpha(view, alpha);
        }
      };

  static {
    // created but not kept in any field
    new Property<View, Rect>(Rect.class, "clipBounds") {
        @Override
        public Rect get(View view) {
          return view.getClipBounds();
        }

        @Override
        public void set(View view, Rect clipBounds) {
          view.setClipBounds(clipBounds);
        }
      };
  }

  public static float getTransitionAlpha(View view) {
    return IMPL.getTransitionAlpha(view);
  }
}
