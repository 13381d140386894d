/*
 * Abstract AutoValue type whose generated subclass supplies the getters, toBuilder and the Builder
 * implementation. isErrored and isUnregistered derive from the registration status alone. The
 * static block runs once, when the class is initialized.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.auto.value.AutoValue;
import com.google.firebase.installations.local.PersistedInstallation;

import java.util.Objects;

/**
 * Represents the persisted state of a Firebase installation, it contains:
 *
 * <ul>
 *   <li>Firebase Installation Id
 *   <li>Firebase Installation Refresh Token
 *   <li>Firebase Installation Auth Token
 *   <li>Firebase Installation Auth Token Expiration Timestamp
 *   <li>Firebase Installation Registration Status
 * </ul>
 */
@AutoValue
public abstract class PersistedInstallationEntry {
    public static final int ZERO;

    // Required-property check of the default entry
    static {
        ZERO = 0;
        // value is a boxed 0L and never null, so both checks leave missing empty and the exception
        // is not thrown.
        Long value = 0L;
        // Checks the ATTEMPT_MIGRATION constant for null, as the registrationStatus property
        // requires.
        Objects.requireNonNull(PersistedInstallation.RegistrationStatus.ATTEMPT_MIGRATION, "Null registrationStatus");
        String missing;
        if (value == null) {
            missing = " expiresInSecs";
        } else {
            missing = "";
        }
        if (value == null) {
            missing = TextUtil.concat(missing, " tokenCreationEpochInSecs");
        }
        if (!missing.isEmpty()) {
            throw new IllegalStateException(TextUtil.concat("Missing required properties:", missing));
        }
        value.longValue();
        value.longValue();
    }

    /**
     * The nullable getters may return null on a built entry; only the registration status is
     * marked non-null.
     */
    public abstract @Nullable String getFirebaseInstallationId();

    public abstract @Nullable String getAuthToken();

    public abstract @Nullable String getRefreshToken();

    public abstract long getExpiresInSecs();

    public abstract long getTokenCreationEpochInSecs();

    public abstract @NonNull
    PersistedInstallation.RegistrationStatus getRegistrationStatus();

    public abstract @Nullable String getFisError();

    /**
     * Only REGISTER_ERROR counts as errored.
     */
    public boolean isErrored() {
        return getRegistrationStatus() == PersistedInstallation.RegistrationStatus.REGISTER_ERROR;
    }

    /**
     * Both NOT_GENERATED and ATTEMPT_MIGRATION count as unregistered, so an entry awaiting
     * migration is treated as not yet registered.
     */
    public boolean isUnregistered() {
        return getRegistrationStatus() == PersistedInstallation.RegistrationStatus.NOT_GENERATED
                || getRegistrationStatus()
                == PersistedInstallation.RegistrationStatus.ATTEMPT_MIGRATION;
    }

    /**
     * The generated builder starts from this entry's values, so calling setRegistrationStatus and
     * then build changes only the status.
     */
    public abstract @NonNull
    Builder toBuilder();

    /**
     * Builder class for the class PersistedInstallationEntry
     */
    @AutoValue.Builder
    public abstract static class Builder {
        public abstract @NonNull
        Builder setRegistrationStatus(
                @NonNull PersistedInstallation.RegistrationStatus registrationStatus);

        /**
         * The AutoValue-generated build throws IllegalStateException if a required property was
         * never set.
         */
        public abstract @NonNull
        PersistedInstallationEntry build();
    }
}
