package unnamed;

/**
 * Builds the mapper's error messages: the text followed by the value it rejected.
 */
public final class Messages {
    public static String format(String text, Object value) {
        return text + value;
    }
}
