package app.transition.compat;

import android.content.Context;
import android.graphics.Path;
import android.util.AttributeSet;

/**
 * Describes the path a target follows from a starting point to an ending point.
 */
public abstract class PathMotionBase {

    public PathMotionBase() {
    }

    /**
     * Takes a Context and AttributeSet but reads neither, so both constructors leave the object in
     * the same state.
     */
    public PathMotionBase(Context context, AttributeSet attrs) {
    }

    /**
     * Return the Path that the target must follow, as defined by starting and ending points.
     *
     * @param startX the starting x coordinate of the Path
     * @param startY the starting y coordinate of the Path
     * @param endX   the ending x coordinate of the Path
     * @param endY   the ending y coordinate of the Path
     * @return a Path given starting and ending points.
     */
    public abstract Path getPath(float startX, float startY, float endX, float endY);

}
