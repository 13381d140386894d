/*
 * A completion listener that sets a shared AtomicBoolean to true and wakes every thread waiting on
 * its monitor, as ContextHelperD.verifyAppsDisabled does while a Verify Apps query runs.
 */
package com.prinevia;

import androidx.annotation.NonNull;

import com.google.android.gms.safetynet.SafetyNetApi;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.atomic.AtomicBoolean;

@SuppressWarnings("JavaDoc")
public class VerifyAppsListener implements OnCompleteListener<SafetyNetApi.VerifyAppsUserResponse> {

    /**
     * Constructor
     * @param done AtomicBoolean
     */
    public VerifyAppsListener(@NonNull AtomicBoolean done) {
        this.done = done;
    }

    /**
     * Completed
     * @param task task
     */
    @Override
    public void onComplete(@NonNull Task<SafetyNetApi.VerifyAppsUserResponse> task) {
        synchronized (done) {
            // The flag is set before notifyAll, inside the same lock, so a waiter rechecking it
            // cannot miss the completion.
            done.set(true);
            done.notifyAll();
        }
    }

    public final AtomicBoolean done;
}
