package unnamed;

import java.util.logging.Logger;

/**
 * Logger of the HTTP connection code, and the test for close failures that are only logged.
 */
public final class Internal2 {
    public static final Logger logger = Logger.getLogger(Internal2.class.getName());

    private Internal2() {
    }

    /**
     * True for the AssertionError some Android versions throw when closing a socket whose
     * getsockname call failed; such a failure is logged instead of thrown.
     */
    public static boolean isLoggableFailure(AssertionError e) {
        return e.getCause() != null && e.getMessage() != null
                && e.getMessage().contains("getsockname failed");
    }
}
