package unnamed;

import java.security.cert.Certificate;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Checks for the HTTP client's settings.
 */
public final class Certificates {

    private Certificates() {
    }

    /**
     * Returns the named timeout in whole milliseconds, as HttpClient.Builder holds it. It fails
     * with IllegalArgumentException when the duration is negative, above Integer.MAX_VALUE ms, or
     * positive but under 1 ms.
     */
    public static int toDuration(String name, long duration, TimeUnit unit) {
        if (duration < 0) {
            throw new IllegalArgumentException(name + " < 0");
        }
        long millis = unit.toMillis(duration);
        if (millis > Integer.MAX_VALUE) {
            throw new IllegalArgumentException(name + " too large");
        }
        if (millis == 0 && duration > 0) {
            throw new IllegalArgumentException(name + " too small");
        }
        return (int) millis;
    }

    /** The same check under the name ProtectService uses. */
    public static int durationToMillis(String name, long duration, TimeUnit unit) {
        return toDuration(name, duration, unit);
    }

    /** A fixed copy of the certificates, as Handshake keeps them. */
    public static List<Certificate> toList(Certificate[] certificates) {
        return Collections.unmodifiableList(Arrays.asList(certificates.clone()));
    }

    /** The error to throw when a reflective TLS call fails, with that failure as its cause. */
    public static AssertionError wrapException(String message, Exception e) {
        return new AssertionError(message, e);
    }
}
