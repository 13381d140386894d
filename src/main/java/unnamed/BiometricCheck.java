package unnamed;

import android.content.Context;

/**
 * One way of asking the system about the fingerprint sensor. Subclasses fill available (a sensor
 * is present and usable) and enabled (a fingerprint is enrolled) in their constructor;
 * loadPrivacyItems tries them in the order Primary, Secondary, Fallback until one reports both.
 */
public class BiometricCheck {

    /** Told when asking the system fails; the provider then reports false for both fields. */
    public interface ErrorListener {
        void onError(Throwable error);
    }

    public boolean available;

    public boolean enabled;

    public final Context context;

    public final ErrorListener listener;

    public BiometricCheck(Context context, ErrorListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** Resets both fields and passes the failure on to the listener, if any. */
    protected void fail(Throwable error) {
        available = false;
        enabled = false;
        if (listener != null) {
            listener.onError(error);
        }
    }
}
