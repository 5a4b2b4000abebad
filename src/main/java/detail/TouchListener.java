package detail;

import ai.cyvato.dub.ui.activity.create.CreateDetailActivity;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

/**
 * Widens the seek bar's touch area: a touch anywhere on the layout around it is handed to the bar
 * at the same x, with y at the bar's middle.
 */
public class TouchListener implements View.OnTouchListener {
    public final CreateDetailActivity activity;

    public TouchListener(CreateDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        Rect rect = new Rect();
        activity.progressBar.getHitRect(rect);
        float x = event.getX() - rect.left;
        if (x < 0) {
            x = 0;
        } else if (x > rect.width()) {
            x = rect.width();
        }
        MotionEvent moved = MotionEvent.obtain(event.getDownTime(), event.getEventTime(), event.getAction(),
                x, rect.height() / 2f, event.getMetaState());
        boolean handled = activity.progressBar.onTouchEvent(moved);
        moved.recycle();
        return handled;
    }
}
