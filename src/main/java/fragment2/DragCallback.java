/*
 * Drag listener for DubEditFragment that writes each reported drag position to the log under the
 * fragment's tag.
 */
package fragment2;

import android.util.Log;
import android.view.View;

import drag.OnDragListener;

public class DragCallback implements OnDragListener
{
    public final DubEditFragment target;
    
    public DragCallback(final DubEditFragment target) {
        this.target = target;
    }
    
    /**
     * Only logs the drag position.
     */
    public void onDragged(final View view, final int left, final int top) {
        Log.i(target.logTag, "onDragged: left " + left + " top " + top);
    }
}
