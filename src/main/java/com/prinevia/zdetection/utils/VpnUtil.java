/*
 * Decides from stored boolean statistics whether the local VPN should run, and starts, updates or
 * stops ZVpnService to match; shouldBeRunning holds the decision and applyPolicy acts on it.
 */
package com.prinevia.zdetection.utils;

import android.content.Context;

import com.prinevia.EnablePhishingRunnable;
import com.prinevia.EnablePhishingTask;
import com.prinevia.VpnStopRunnable;
import com.prinevia.zdetection.api.v1.enums.ZLogLevel;
import com.prinevia.zdetection.internal.ZDetectionInternal;
import com.prinevia.zdetection.service.ZVpnService;

public class VpnUtil {

    /**
     * Starts or stops the local VPN according to the current policy.
     */
    public static void applyPolicy(Context context) {


        // There are four cases. If the VPN is wanted but stopped, the code asks for permission and
        // starts it with an EnablePhishingTask. If it is wanted and running,
        // EnablePhishingRunnable runs on the service. If it is unwanted but running,
        // VpnStopRunnable runs. If it is unwanted and stopped, the code only clears the feature
        // flag.
        if (VpnUtil.shouldBeRunning()) {

            if (!ZVpnService.isRunning()) {
                ZDetectionInternal.getDebugLogger().logEvent(ZLogLevel.DEBUG, "Requesting VPN permission. VpnUtil - enable phishing.");
                // The configuration's justification intent is passed only while
                // STAT_VPN_JUSTIFICATION_SHOWN is false; after that, null is passed.
                ZVpnService.enableLocalVpnAndAskPermission(context, new EnablePhishingTask(), ZipsStatistics.getBooleanStat("STAT_VPN_JUSTIFICATION_SHOWN", false) ? null : ZDetectionInternal.getConfiguration().getJustificationIntent(context));
            } else {

                //already running
                ZVpnService.runOnVpnService(context, new EnablePhishingRunnable());

            }
        } else {

            if (ZVpnService.isRunning()) {
                ZVpnService.runOnVpnService(context, new VpnStopRunnable());
            } else {
                ZVpnService.setVpnFeatureEnabled(false);
            }
        }
    }

    /**
     * Requires phishing or content filtering to be enabled. When user control is on (default
     * true), the user's choice decides, defaulting to STAT_PHISHING_LOCAL_VPN if the user never
     * chose; otherwise STAT_PHISHING_LOCAL_VPN alone decides. Example: feature on, user control
     * unset, no user choice and local VPN true gives true.
     */
    public static boolean shouldBeRunning() {
        if (VpnUtil.isVpnFeatureEnabled()) {

            if (ZipsStatistics.getBooleanStat("STAT_PHISHING_LOCAL_VPN_USER_CONTROL", true)) {
                if (ZipsStatistics.getBooleanStat("STAT_VPN_USER_ENABLED", ZipsStatistics.getBooleanStat("STAT_PHISHING_LOCAL_VPN", false))) {
                    return true;
                }
            } else if (ZipsStatistics.getBooleanStat("STAT_PHISHING_LOCAL_VPN", false)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isVpnFeatureEnabled() {
        return ZipsStatistics.getBooleanStat("STAT_PHISHING_FEATURE_ENABLED", false) ||
                ZipsStatistics.getBooleanStat("STAT_CONTENT_FILTER_ENABLED", false);
    }

    public static boolean isContentFilterEnabled() {
        return ZipsStatistics.getBooleanStat("STAT_CONTENT_FILTER_ENABLED", false);
    }
}
