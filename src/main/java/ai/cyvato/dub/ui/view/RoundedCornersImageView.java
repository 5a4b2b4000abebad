/*
 * Clips the image to a rounded rectangle whose four corner radii come from XML attributes, with a
 * shared radius filling in any corner left at zero. The constructors read the attributes, onLayout
 * caches the view size, and onDraw builds a clip path from those cached values before the image is
 * drawn. Clipping is skipped when the view is too small to fit the larger radius on each pair of
 * opposite sides.
 */
package ai.cyvato.dub.ui.view;

import ai.cyvato.dub.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class RoundedCornersImageView extends AppCompatImageView {
    public float viewWidth;
    public float viewHeight;
    public int cornerRadius;
    public int topLeftRadius;
    public int topRightRadius;
    public int bottomRightRadius;
    public int bottomLeftRadius;

    public RoundedCornersImageView(Context context) {
        this(context, null);
        initAttributes(context,null);
    }

    public RoundedCornersImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initAttributes(context,attrs);
    }

    public RoundedCornersImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context,attrs);
    }

    /**
     * Reads the RoundCornerImageView attributes.
     */
    public final void initAttributes(Context context, AttributeSet attrs) {
        // With null attrs and no style, every lookup below falls back to its default of 0.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundCornerImageView);
        cornerRadius = a.getDimensionPixelOffset(R.styleable.RoundCornerImageView_corner_radius, 0);
        topLeftRadius = a.getDimensionPixelOffset(R.styleable.RoundCornerImageView_corner_left_top, 0);
        topRightRadius = a.getDimensionPixelOffset(R.styleable.RoundCornerImageView_corner_right_top, 0);
        bottomRightRadius = a.getDimensionPixelOffset(R.styleable.RoundCornerImageView_corner_right_bottom, 0);
        bottomLeftRadius = a.getDimensionPixelOffset(R.styleable.RoundCornerImageView_corner_left_bottom, 0);
        // A zero per-corner value counts as unset. For example, corner_radius 12px with
        // corner_left_top absent gives topLeftRadius 12, so one corner cannot be made square while
        // a shared radius is set.
        if (topLeftRadius == 0) {
            topLeftRadius = cornerRadius;
        }
        if (topRightRadius == 0) {
            topRightRadius = cornerRadius;
        }
        if (bottomRightRadius == 0) {
            bottomRightRadius = cornerRadius;
        }
        if (bottomLeftRadius == 0) {
            bottomLeftRadius = cornerRadius;
        }
        // Recycling returns the TypedArray to the framework; it must not be read after this.
        a.recycle();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // For example, with top-left 10, top-right 20, bottom-right 30 and bottom-left 5, maxWidth
        // is 10+30=40 and maxHeight is 20+30=50.
        int maxWidth = Math.max(topLeftRadius, bottomLeftRadius) + Math.max(topRightRadius, bottomRightRadius);
        int maxHeight = Math.max(topLeftRadius, topRightRadius) + Math.max(bottomLeftRadius, bottomRightRadius);
        // Width may equal maxWidth but height must exceed maxHeight. Before the first layout both
        // sizes are 0, so nothing is clipped.
        if (viewWidth >= maxWidth && viewHeight > maxHeight) {
            Path path = new Path();
            // The path runs clockwise from the end of the top-left curve. Each quadTo uses the
            // true corner point as its control point, so the corners are quadratic curves rather
            // than exact circular arcs.
            path.moveTo(topLeftRadius, 0);
            path.lineTo(viewWidth - topRightRadius, 0);
            path.quadTo(viewWidth, 0, viewWidth, topRightRadius);
            path.lineTo(viewWidth, viewHeight - bottomRightRadius);
            path.quadTo(viewWidth, viewHeight, viewWidth - bottomRightRadius, viewHeight);
            path.lineTo(bottomLeftRadius, viewHeight);
            path.quadTo(0, viewHeight, 0, viewHeight - bottomLeftRadius);
            path.lineTo(0, topLeftRadius);
            path.quadTo(0, 0, topLeftRadius, 0);
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // onDraw reads these cached sizes, not getWidth() and getHeight().
        viewWidth = getWidth();
        viewHeight = getHeight();
    }
}
