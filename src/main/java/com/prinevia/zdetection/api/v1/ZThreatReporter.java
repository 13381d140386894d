/*
 * Reports a URL that the SDK's own checks flagged as an engine detection. Each report builds a
 * JSON detection with a new random UUID, turns it into a stored Threat in the app context, and
 * passes it to ZEngine.reportThreat under a threats content URI ending in that UUID. The two
 * public methods differ only in the threat type they pass.
 */
package com.prinevia.zdetection.api.v1;

import android.content.Context;
import android.net.Uri;

import com.prinevia.zdetection.db.contentprovider.ZDetectionProvider;
import com.prinevia.zdetection.db.model.Threat;
import com.prinevia.zdetection.internal.ZDetectionInternal;
import com.prinevia.zdetection.internal.ZEngine;
import com.prinevia.zlog.ZLog;

import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports the threats that the SDK's own checks find, as detections of the engine.
 */
public class ZThreatReporter {

    /**
     * A known malicious site was opened.
     */
    public void maliciousUrlOpened(String url) {
        reportUrl(ThreatType.MALICIOUS_WEBSITE_OPENED, url);
    }

    /**
     * A site found malicious was visited.
     */
    public void maliciousUrlVisited(String url) {
        reportUrl(ThreatType.MALICIOUS_WEBSITE, url);
    }

    public final void reportUrl(ThreatType threatType, String url) {
        Context context = ZDetectionInternal.getAppContext();
        // The same UUID names the detection and ends its link, so the link points at this threat.
        String uuid = UUID.randomUUID().toString();
        try {
            // Simulated and subsequent are always false and responses is empty; the URL is stored
            // under host_attack.
            JSONObject detection = new JSONObject()
                    .put("uuid", uuid)
                    .put("type", threatType.getValue())
                    .put("simulated", false)
                    .put("subsequent", false)
                    .put("responses", new JSONArray())
                    .put("host_attack", new JSONObject().put("suspected_url", url));
            Threat threat = Threat.create(context, detection);
            ZEngine.reportThreat(Uri.withAppendedPath(ZDetectionProvider.getContentUriThreats(context), uuid), threat);
        } catch (JSONException e) {
            // If the JSON can't be built, the failure is logged and nothing is reported.
            ZLog.e("ZThreatReporter", "Cannot report " + threatType + ": " + e);
        }
    }
}
