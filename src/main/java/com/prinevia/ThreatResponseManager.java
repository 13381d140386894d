package com.prinevia;

import java.security.GeneralSecurityException;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The threat response policy the SDK holds: per threat type its ThreatBase and response texts,
 * the default messages, and the types whose threats are not listed. The policy comes from the
 * SDK's server through its engine; until one is given it names no type.
 */
public class ThreatResponseManager {

    /**
     * The texts a response shows: the alert itself and a one-line summary.
     */
    public static class Texts {
        public final String alert;
        public final String summary;

        public Texts(String alert, String summary) {
            this.alert = alert;
            this.summary = summary;
        }
    }

    public static class ResponseAction {
        public final Texts texts;

        public ResponseAction(Texts texts) {
            this.texts = texts;
        }
    }

    /**
     * The threat internal ids whose threats the provider leaves out of its lists.
     */
    public final Set<Integer> ignoredThreats = ConcurrentHashMap.newKeySet();
    public final Map<Integer, ThreatBase> threatBases = new ConcurrentHashMap<>();
    public final Map<Integer, ResponseAction> responseActions = new ConcurrentHashMap<>();
    public final Map<Integer, String> defaultMessages = new ConcurrentHashMap<>();
    /**
     * The id of the message shown for a type without response texts.
     */
    public volatile int defaultId;
    public volatile String serverUrl = "";

    /**
     * Never null: a type the policy does not name gets a ThreatBase of its own with the defaults.
     */
    public ThreatBase getThreatBase(int threatInternalId) {
        ThreatBase threatBase = threatBases.get(threatInternalId);
        return threatBase != null ? threatBase : new ThreatBase(threatInternalId, ignoredThreats.contains(threatInternalId));
    }

    /**
     * Null when the policy has no response texts for the type.
     */
    public ResponseAction getResponseAction(int threatInternalId) {
        return responseActions.get(threatInternalId);
    }

    /**
     * "" for an id without a message.
     */
    public String getDefaultMessage(int messageId) {
        String message = defaultMessages.get(messageId);
        return message != null ? message : "";
    }

    /**
     * The policy's cipher takes its key from the SDK's native library, which is not here, so
     * nothing can be encrypted.
     */
    public String encrypt(String plainText) throws GeneralSecurityException {
        throw new GeneralSecurityException("The policy cipher key comes from the native library");
    }

    /**
     * As encrypt: without the native key nothing can be decrypted.
     */
    public String decrypt(String cipherText) throws GeneralSecurityException {
        throw new GeneralSecurityException("The policy cipher key comes from the native library");
    }
}
