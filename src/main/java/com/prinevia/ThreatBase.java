package com.prinevia;

import com.prinevia.zdetection.api.v1.enums.ThreatSeverity;

/**
 * What the threat response policy says about one threat type: its severity, the alert text and
 * the action offered to the user. A type the policy does not name gets NORMAL severity, no text
 * and no action.
 */
public class ThreatBase {

    /**
     * The button offered with an alert and the page it links to.
     */
    public static class ActionInfo {
        public final String buttonText;
        public final String moreInfoUrl;

        public ActionInfo(String buttonText, String moreInfoUrl) {
            this.buttonText = buttonText;
            this.moreInfoUrl = moreInfoUrl;
        }
    }

    public final int threatInternalId;
    public final boolean ignored;
    public ThreatSeverity severity = ThreatSeverity.NORMAL;
    public String alertText = "";
    public ActionInfo action;

    public ThreatBase(Integer threatInternalId, boolean ignored) {
        this.threatInternalId = threatInternalId;
        this.ignored = ignored;
    }

    public ThreatSeverity b() {
        return severity;
    }

    /**
     * Never null; "" when the policy has no alert text for the type.
     */
    public String getAlertText() {
        return alertText == null ? "" : alertText;
    }

    /**
     * Null when the policy offers no action.
     */
    public ActionInfo getAction() {
        return action;
    }
}
