package app.vip.handlers;

/** Appends a number to a text. */
public final class IndexedTextFormatter {

    /**
     * Plain concatenation, e.g. ("Item", 3) gives "Item3".
     */
    public static String concat(String prefix, int count) {
        return prefix + count;
    }
}
