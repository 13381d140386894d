package unnamed;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;

/**
 * Android 6+: FingerprintManager, which asks about the fingerprint sensor alone. It needs the
 * USE_FINGERPRINT permission; without it the check fails and reports false.
 */
public class FingerprintManagerCheck extends BiometricCheck {

    public FingerprintManagerCheck(Context context, ErrorListener listener) {
        super(context, listener);
        if (Build.VERSION.SDK_INT < 23) {
            return;
        }
        try {
            FingerprintManager manager = context.getSystemService(FingerprintManager.class);
            if (manager == null) {
                return;
            }
            available = manager.isHardwareDetected();
            enabled = available && manager.hasEnrolledFingerprints();
        } catch (Exception e) {
            fail(e);
        }
    }
}
