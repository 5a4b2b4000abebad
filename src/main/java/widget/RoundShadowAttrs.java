/*
 * Reads seven shadow and corner values from a child's layout attributes once, in the constructor,
 * and keeps them in public fields. bounds, clipPath and cornerMaskPath are not set here and stay
 * null until assigned from outside.
 */
package widget;

import ai.cyvato.dub.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

/**
 * Shadow and corner settings of one RoundRelativeLayout child, read from its layout_* attributes.
 * RoundRelativeLayout fills in bounds and the two paths at each layout.
 */
public class RoundShadowAttrs {
    public boolean hasShadow;
    public boolean roundCorner;
    public float shadowRadius;
    public float shadowDx;
    public float shadowDy;
    /**
     * Packed ARGB colour; when the attribute is absent it defaults to black with alpha 0x33.
     */
    public int shadowColor;
    public float cornerRadius;
    public RectF bounds;
    public Path clipPath;
    public Path cornerMaskPath;

    public RoundShadowAttrs(Context context, AttributeSet attrs) {
        // Each value is copied into a field before the TypedArray is recycled, because it cannot
        // be read afterwards. Dimensions come back in pixels, and every one defaults to 0 when
        // unset.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundRelativeLayout_Layout);
        hasShadow = a.getBoolean(R.styleable.RoundRelativeLayout_Layout_layout_shadow, false);
        roundCorner = a.getBoolean(R.styleable.RoundRelativeLayout_Layout_layout_roundCorner, false);
        shadowRadius = a.getDimension(R.styleable.RoundRelativeLayout_Layout_layout_shadowRadius, 0f);
        shadowDx = a.getDimension(R.styleable.RoundRelativeLayout_Layout_layout_shadowDx, 0f);
        shadowDy = a.getDimension(R.styleable.RoundRelativeLayout_Layout_layout_shadowDy, 0f);
        shadowColor = a.getColor(R.styleable.RoundRelativeLayout_Layout_layout_shadowColor, 0x33000000);
        cornerRadius = a.getDimension(R.styleable.RoundRelativeLayout_Layout_layout_cornerRadius, 0f);
        a.recycle();
    }
}
