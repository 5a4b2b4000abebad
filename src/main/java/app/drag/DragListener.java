package app.drag;

import android.view.View;

/**
 * Told where the dragged view came to rest once it has snapped to a side (left and top in pixels).
 */
public interface DragListener {
    void onDragged(View view, int left, int top);
}
