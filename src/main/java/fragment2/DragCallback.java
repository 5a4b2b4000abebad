package fragment2;

import android.util.Log;
import android.view.View;

import drag.OnDragListener;

public class DragCallback implements OnDragListener
{
    public final DubEditActivity target;
    
    public DragCallback(final DubEditActivity target) {
        this.target = target;
    }
    
    /**
     * Only logs the drag position, where i is left and j is top.
     */
    public void onDragged(final View view, final int i, final int j) {
        final DubEditActivity target = this.target;
        final int count = DubEditActivity.sInstanceCount;
        Log.i(target.logTag, "onDragged: left " + i + " top " + j);
    }
}
