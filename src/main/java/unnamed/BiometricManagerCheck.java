/*
 * Fills available and enabled from one canAuthenticate() call, leaving both false below API 29 or
 * when the service is missing.
 */
package unnamed;

import android.content.Context;
import android.hardware.biometrics.BiometricManager;
import android.os.Build;

/**
 * Android 10+: BiometricManager's plain check, which counts any biometric sensor.
 */
public class BiometricManagerCheck extends BiometricCheck {

    public BiometricManagerCheck(Context context, ErrorListener listener) {
        super(context, listener);
        if (Build.VERSION.SDK_INT < 29) {
            return;
        }
        try {
            BiometricManager manager = context.getSystemService(BiometricManager.class);
            if (manager == null) {
                return;
            }
            int result = manager.canAuthenticate();
            // With a sensor but nothing enrolled, the result gives available true and enabled
            // false; any other error code leaves both false.
            available = result == BiometricManager.BIOMETRIC_SUCCESS
                    || result == BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED;
            enabled = result == BiometricManager.BIOMETRIC_SUCCESS;
        } catch (Exception e) {
            // Any exception clears both fields and reaches the listener.
            fail(e);
        }
    }
}
