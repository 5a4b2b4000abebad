package drag;

import app.drag.DragListener;

/**
 * The drag listener the dub page's DragCallback implements.
 */
public interface OnDragListener extends DragListener {
}
