package unnamed;

import android.content.Context;
import android.hardware.biometrics.BiometricManager;
import android.os.Build;

/**
 * Android 11+: BiometricManager for the given class of biometrics. With strongOnly, only Class 3
 * (strong) sensors count, the class fingerprint sensors are made to; otherwise weak ones too.
 */
public class BiometricManagerClassCheck extends BiometricCheck {

    public BiometricManagerClassCheck(Context context, ErrorListener listener, boolean strongOnly) {
        super(context, listener);
        if (Build.VERSION.SDK_INT < 30) {
            return;
        }
        try {
            BiometricManager manager = context.getSystemService(BiometricManager.class);
            if (manager == null) {
                return;
            }
            int authenticators = strongOnly ? BiometricManager.Authenticators.BIOMETRIC_STRONG
                    : BiometricManager.Authenticators.BIOMETRIC_WEAK;
            int result = manager.canAuthenticate(authenticators);
            available = result == BiometricManager.BIOMETRIC_SUCCESS
                    || result == BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED;
            enabled = result == BiometricManager.BIOMETRIC_SUCCESS;
        } catch (Exception e) {
            fail(e);
        }
    }
}
