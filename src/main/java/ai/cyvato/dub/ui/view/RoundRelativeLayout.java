/*
 * Makes a RelativeLayout that can draw a shadow behind each child and round the child's corners,
 * using per-child RoundShadowAttrs read from the child's layout XML. generateLayoutParams gives
 * inflated children RoundLayoutParams. onLayout rebuilds each child's bounds, clip path and corner
 * mask from its position, and drawChild uses those paths. The view is switched to a software layer
 * because setShadowLayer on paths is not drawn under hardware acceleration on older Android
 * versions.
 */
package ai.cyvato.dub.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.Objects;

import widget.RoundShadowAttrs;

public class RoundRelativeLayout extends RelativeLayout {
    /**
     * Lets drawChild and onLayout read shadow settings from any layout params that carry them.
     */
    public interface ShadowParamsProvider {
        RoundShadowAttrs getShadow();
    }

    public static class RoundLayoutParams extends RelativeLayout.LayoutParams implements ShadowParamsProvider {
        public RoundShadowAttrs shadow;

        public RoundLayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            shadow = new RoundShadowAttrs(c, attrs);
        }

        @Override
        public RoundShadowAttrs getShadow() {
            return shadow;
        }

    }

    public Paint shadowPaint;
    public Paint clearPaint;

    /**
     * Only this XML constructor exists, so the class is meant to be inflated.
     */
    public RoundRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        shadowPaint = new Paint();
        shadowPaint.setAntiAlias(true);
        shadowPaint.setDither(true);
        shadowPaint.setFilterBitmap(true);
        shadowPaint.setStyle(Paint.Style.FILL);

        clearPaint = new Paint();
        clearPaint.setAntiAlias(true);
        clearPaint.setDither(true);
        clearPaint.setFilterBitmap(true);
        clearPaint.setStyle(Paint.Style.FILL);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    public  boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Children added in code with other params fail this check. The inherited converter then
        // gives them plain RelativeLayout params, so they draw with no shadow or rounding.
        return p instanceof RoundLayoutParams;
    }

    @Override
    public boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean ret = false;
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        if (lp instanceof ShadowParamsProvider) {
            RoundShadowAttrs shadow = ((ShadowParamsProvider) lp).getShadow();
            // The layout preview only clips the child to its rounded shape and skips the shadow
            // layers.
            if (isInEditMode()) {
                canvas.save();
                canvas.clipPath(shadow.clipPath);
                ret = super.drawChild(canvas, child, drawingTime);
                canvas.restore();
            } else {
                // With neither effect set, the child draws normally and no layer is allocated.
                if(!shadow.hasShadow && !shadow.roundCorner){
                    return super.drawChild(canvas, child, drawingTime);
                }
                if(shadow.hasShadow){
                    //如果设置了阴影,canvas上会出现阴影的边框
                    int saved = canvas.saveLayer(null, null, Canvas.ALL_SAVE_FLAG);
                    shadowPaint.setShadowLayer(shadow.shadowRadius, shadow.shadowDx, shadow.shadowDy, shadow.shadowColor);
                    shadowPaint.setColor(shadow.shadowColor);
                    canvas.drawPath(shadow.clipPath, shadowPaint);

                    shadowPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
                    shadowPaint.setColor(0xFFFFFFFF);
                    canvas.drawPath(shadow.clipPath, shadowPaint);
                    shadowPaint.setXfermode(null);

                    canvas.restoreToCount(saved);
                }
                //如果设置了child的圆角,必需通过离屏缓冲的方式将child绘制
                if(shadow.roundCorner){
                    // The layer covers only the child's bounds. cornerMaskPath is a rect wound CCW
                    // plus a rounded rect wound CW, so the winding is 0 inside the rounded rect
                    // and -1 in the four corners. CLEAR therefore erases just the corners.
                    int saved = canvas.saveLayer(child.getLeft(), child.getTop(), child.getRight(), child.getBottom(), null, Canvas.ALL_SAVE_FLAG);
                    ret = super.drawChild(canvas, child, drawingTime);
                    clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                    clearPaint.setColor(0xFFFFFFFF);
                    canvas.drawPath(shadow.cornerMaskPath, clearPaint);
                    clearPaint.setXfermode(null);
                    canvas.restoreToCount(saved);
                } else {
                    ret = super.drawChild(canvas, child, drawingTime);
                }
            }

        } else {
            ret = super.drawChild(canvas, child, drawingTime);
        }
        return ret;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Runs after super.onLayout so the child positions are final. The paths use parent
        // coordinates, matching the canvas drawChild receives.
        for (int index = 0, count = getChildCount(); index < count; index++) {
            View view = getChildAt(index);
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            if (lp instanceof ShadowParamsProvider) {
                RoundShadowAttrs shadow = ((ShadowParamsProvider) lp).getShadow();
                // Throws when a provider returns no shadow, since the paths below need it.
                Objects.requireNonNull(shadow);
                shadow.bounds = new RectF(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
                shadow.clipPath = new Path();
                shadow.cornerMaskPath = new Path();
                shadow.cornerMaskPath.addRect(shadow.bounds, Path.Direction.CCW);
                shadow.cornerMaskPath.addRoundRect(shadow.bounds, shadow.cornerRadius, shadow.cornerRadius, Path.Direction.CW);
                shadow.clipPath.addRoundRect(shadow.bounds,shadow.cornerRadius, shadow.cornerRadius, Path.Direction.CW);
            }
        }
    }

    @Override
    public RelativeLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Every inflated child gets RoundLayoutParams, which also parse the shadow attributes from
        // the child's XML.
        return new RoundLayoutParams(getContext(), attrs);
    }
}
