package unnamed;

/**
 * Constants shared by the app. TAG is the log tag and also the address prefix of the subscription
 * check (followed by the device UUID); it is read from the system property
 * "dataguard.subscription.url" so that runs and tests point it at a server on this machine.
 */
public final class AppConstants {

    public static String TAG = System.getProperty("dataguard.subscription.url",
            "http://localhost:8089/subscription?uuid=");

    public static final String LOG_TAG = "DataGuard";

    public static final String value = "";

    public static final String VALUE = "";

    public static final String mDEFAULT_TIME = "02:00";

    public static final String GENERIC_ACTIONS = "";

    private AppConstants() {
    }
}
