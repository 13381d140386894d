package unnamed;

/**
 * String helpers.
 */
public final class TextUtil {

    private TextUtil() {
    }

    /** The two strings joined, e.g. ("a", "b") gives "ab". */
    public static String concat(String first, String second) {
        return first + second;
    }
}
