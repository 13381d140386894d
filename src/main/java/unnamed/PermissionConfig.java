package unnamed;

/**
 * Process-wide settings of the permission helper.
 */
public final class PermissionConfig {

    /**
     * Whether the request checks throw on misuse. Null until the first request works it out from
     * the app's debuggable flag.
     */
    public static Boolean debugMode;

    private static PermissionHandler interceptor;

    private PermissionConfig() {
    }

    /**
     * The handler that sends the requests, made on first use.
     */
    public static PermissionHandler getInterceptor() {
        if (interceptor == null) {
            interceptor = new PermissionHandler();
        }
        return interceptor;
    }
}
