package app.glide;

/**
 * StringBuilder shorthands for log lines and labels.
 */
public final class TextBuilder {

    public static StringBuilder of(String s) {
        return new StringBuilder(s);
    }

    public static StringBuilder create(String s) {
        return new StringBuilder(s);
    }

    public static String concat(CharSequence... parts) {
        StringBuilder sb = new StringBuilder();
        for (CharSequence part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }
}
