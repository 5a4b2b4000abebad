/*
 * An immutable set of four int insets, one for each side, that compares by value. It can be
 * converted to android.graphics.Insets.
 */
package app.insets;

import android.graphics.Insets;

public final class EdgeInsets {

    public static final EdgeInsets EMPTY = new EdgeInsets(0, 0, 0, 0);

    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    public EdgeInsets(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    /**
     * All-zero values return the shared EMPTY instance, while the constructor always creates a new
     * one. So compare instances with equals(), not ==.
     */
    public static EdgeInsets of(int left, int top, int right, int bottom) {
        if (left == 0 && top == 0 && right == 0 && bottom == 0) {
            return EMPTY;
        }
        return new EdgeInsets(left, top, right, bottom);
    }

    public Insets toInsets() {
        return Insets.of(left, top, right, bottom);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Because of the getClass() check, only another EdgeInsets with the same four values is
        // equal.
        if (o == null || getClass() != o.getClass()) return false;
        EdgeInsets insets = (EdgeInsets) o;
        return bottom == insets.bottom &&
            left == insets.left &&
            right == insets.right &&
            top == insets.top;
    }

    @Override
    public int hashCode() {
        // This uses the usual multiplier of 31. For (1, 2, 3, 4) the steps give 1, 33, 1026 and
        // then 31810.
        int result = left;
        result = 31 * result + top;
        result = 31 * result + right;
        result = 31 * result + bottom;
        return result;
    }

    @Override
    public String toString() {
        // The text begins with "Insets", not the class name.
        return "Insets{"
            + "left=" + left
            + ", top=" + top
            + ", right=" + right
            + ", bottom=" + bottom
            + '}';
    }
}
