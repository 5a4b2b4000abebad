package drag;

import app.drag.DragListener;

/**
 * The drag listener under the name the dub page's DragCallback implements.
 */
public interface OnDragListener extends DragListener {
}
