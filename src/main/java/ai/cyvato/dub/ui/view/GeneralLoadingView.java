/*
 * Draws a spinner of twelve rounded bars around the view centre, each fainter than the one before.
 * It keeps redrawing every 50 ms while the view is VISIBLE. init reads the colour and corner
 * radius from XML attributes into a shared Paint. onDraw rotates every bar by angleOffset and
 * posts refreshTask, which was built with this view, for the next step. onVisibilityChanged
 * invalidates to restart the loop after the view becomes visible again.
 */
package ai.cyvato.dub.ui.view;

import ai.cyvato.dub.R;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import widget.LoadingRefreshTask;

public class GeneralLoadingView extends View {
    public float cornerRadius;
    public Paint paint;
    public int angleOffset = 0;
    public final LoadingRefreshTask refreshTask = new LoadingRefreshTask(this);
    public GeneralLoadingView(Context context) {
        super(context);
        init(context, null);
    }

    public GeneralLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }
    public final void init(Context context, AttributeSet attrs) {
        // Without attributes, this colour is used and cornerRadius stays 0, so the bars have
        // square ends.
        int color = 0xFF4349A9;
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GeneralLoading);
            color = typedArray.getColor(R.styleable.GeneralLoading_loading_color, color);
            cornerRadius = typedArray.getDimension(R.styleable.GeneralLoading_loading_radius, 0f);
            typedArray.recycle();
        }
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // The integer division happens before conversion to float. A 101 px width gives centerX
        // 50.
        float centerX = width / 2;
        float centerY = height / 2;

        // Only the width sets the bar size. Each bar runs from 0.5 to 0.99 of centerX along the x
        // axis and is 0.16 × centerX thick, centred on that axis. With centerX 100 the rect is
        // (50, -8) to (99, 8) before rotation.
        float left = 0.5f * centerX;
        float top = -centerX * 0.08f;
        float right = 0.99f * centerX ;
        float bottom = 0.08f * centerX;
        int stepAngle = 30; // 12 条线，每条线 30 度

        // 每条线的圆角矩形区域
        RectF rect = new RectF(left, top, right, bottom);

        for (int i = 0; i < 12; i++) {
            canvas.save();
            canvas.translate(centerX, centerY);
            canvas.rotate(i * stepAngle + angleOffset);
            // Alpha falls from 252 for the first bar to 21 for the twelfth, staying within 0–255.
            paint.setAlpha(21 * (12 - i)); // 颜色透明度逐渐减小
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
            canvas.restore();
        }
        if (getVisibility() == View.VISIBLE) {
            // Every frame schedules the next one after 50 ms, replacing any step still pending, so
            // redraws for other reasons start no second loop. The loop ends once the view is not
            // VISIBLE and restarts from onVisibilityChanged.
            removeCallbacks(refreshTask);
            postDelayed(refreshTask, 50);
        }
    }

    /**
     * Calls invalidate on becoming VISIBLE because onDraw stops posting refreshTask while the view
     * is hidden.
     */
    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (getVisibility() == View.VISIBLE) {
            invalidate();
        }
    }
}
