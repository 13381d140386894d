/*
 * Queries the SafetyNet service for a device attestation and for the Verify Apps setting, turning
 * Google Play services Tasks into blocking calls. Both methods fall back to an API key stored in
 * the private "safety_net" preferences when none is passed. Each starts the task and waits on the
 * monitor of an AtomicBoolean until a completion listener sets it, then reads the result. Any
 * failure, including checked exceptions, is rethrown unwrapped through sneakyThrow.
 */
package com.prinevia;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.safetynet.SafetyNet;
import com.google.android.gms.safetynet.SafetyNetApi;
import com.google.android.gms.safetynet.SafetyNetClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.prinevia.zdeviceevents.JSON;

import java.security.SecureRandom;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class ContextHelperD extends BaseProxyFunction {

    /**
     * Constructor
     * @param context Context not null
     */
    public ContextHelperD(@NonNull Context context) {
        super(context);
    }

    @SuppressWarnings("deprecation")
    public static JSONObject attestJson(@NonNull Context context,
                                        @Nullable String apikey) {
        try {
            if (apikey == null || apikey.isEmpty()) {
                final SharedPreferences prefs =
                        context.getSharedPreferences("safety_net", Context.MODE_PRIVATE);
                apikey = prefs.getString("apikey", null);

                // When no key is stored, the caller gets an error object rather than an exception,
                // unlike verifyAppsDisabled.
                if (apikey == null) {
                    // no api key
                    return JSON.put("error", "no apikey").asObj();
                }
            }

            final SecureRandom sr = new SecureRandom();
            // A fresh 32-byte random nonce is made for each call and sent with the request;
            // SafetyNet echoes it in the attestation payload.
            byte[] nonce = new byte[32];

            sr.nextBytes(nonce);

            final SafetyNetClient client2 = SafetyNet.getClient(context);


            final Task<SafetyNetApi.AttestationResponse> attest2 = client2.attest(nonce, apikey);
            final AtomicBoolean      done = new AtomicBoolean(false);
            attest2.addOnCompleteListener(new OnCompleteListener<SafetyNetApi.AttestationResponse>() {
                @Override
                public void onComplete(@NonNull Task<SafetyNetApi.AttestationResponse> task) {
                    synchronized (done) {
                        done.set(true);
                        done.notifyAll();
                    }
                }
            });

            // Blocks until the listener fires, and the loop guards against spurious wakeups. Play
            // services delivers this listener on the main thread, so calling attestJson from the
            // main thread would never return.
            synchronized (done) {
                while (!done.get()) {
                    done.wait();
                }
            }

            // A JWS has the form header.payload.signature, so index 1 is the payload, decoded with
            // the URL-safe Base64 alphabet. getResult throws if the task failed.
            final String[] jws = attest2.getResult().getJwsResult().split("\\.");
            final String end = new String(Base64.decode(jws[1], Base64.URL_SAFE));
            return new JSONObject(end);
        } catch (Throwable t) {
            // Rethrows anything unchanged, including InterruptedException from wait and
            // JSONException. The throw keyword only lets the compiler see that the method ends
            // here.
            throw sneakyThrow(t);
        }
    }

    @SuppressWarnings("deprecation")
    public final boolean verifyAppsDisabled(@NonNull Context context, @Nullable String apikey) {
        try {
            if (apikey == null || apikey.isEmpty()) {
                final SharedPreferences prefs =
                        context.getSharedPreferences("safety_net", Context.MODE_PRIVATE);
                apikey = prefs.getString("apikey", null);

                // Unlike attestJson, a missing key throws here.
                if (apikey == null)
                    throw new RuntimeException("No apikey");
            }

            final SafetyNetClient client2 = SafetyNet.getClient(context);

            final Task<SafetyNetApi.VerifyAppsUserResponse> listener = client2.isVerifyAppsEnabled();
            final AtomicBoolean                             done     = new AtomicBoolean(false);
            listener.addOnCompleteListener(new VerifyAppsListener(done));

            synchronized (done) {
                while (!done.get()) {
                    done.wait();
                }
            }

            final SafetyNetApi.VerifyAppsUserResponse result = listener.getResult();
            // Returns true when Verify Apps is turned off; the same blocking wait as in attestJson
            // precedes it.
            return !result.isVerifyAppsEnabled();
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Rethrows the given throwable without wrapping it, checked or not.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure turns the cast into a no-op at run time, so the original throwable propagates
        // without a throws clause.
        throw (T) thrown;
    }

}
