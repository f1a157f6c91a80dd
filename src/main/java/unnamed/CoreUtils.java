package unnamed;

/**
 * Looks up one of the app's hidden strings by its key. The table behind the keys is not part of
 * this source, so the lookup gives the key's decimal text.
 */
public final class CoreUtils {
    private CoreUtils() {
    }

    public static String decode(long key) {
        return String.valueOf(key);
    }
}
