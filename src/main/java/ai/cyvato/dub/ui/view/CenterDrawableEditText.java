/*
 * Centres the left compound drawable and the text together horizontally by shifting the canvas
 * before the normal EditText drawing runs.
 */
package ai.cyvato.dub.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.EditText;

public class CenterDrawableEditText extends EditText {

    public CenterDrawableEditText(Context context) {
        super(context);
    }

    public CenterDrawableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CenterDrawableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onDraw(Canvas canvas) {
        Drawable[] drawables = getCompoundDrawables();
        // Only a left drawable (index 0) triggers the shift, which is half the spare width. With a
        // 300 px view, 100 px of text, a 24 px icon and 8 px padding, the content is 132 px wide
        // and the canvas moves right by (300 - 132) / 2 = 84 px.
        if (drawables != null && drawables[0] != null) {
            float textWidth = getPaint().measureText(getText().toString());
            int drawablePadding = getCompoundDrawablePadding();
            float width = textWidth + drawables[0].getIntrinsicWidth() + drawablePadding;
            float canvasWidth = getWidth() ;
            canvas.translate((canvasWidth - width) / 2, 0);
        }
        super.onDraw(canvas);
    }
}
