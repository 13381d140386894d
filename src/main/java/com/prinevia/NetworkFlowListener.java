/*
 * Samsung Knox Network Analytics service callback that forwards each reported flow record to
 * ZDeviceEvents as a JSON string under the set_network_flow event name.
 */
package com.prinevia;

import com.samsung.android.knox.EnterpriseKnoxManager;
import com.samsung.android.knox.net.nap.serviceprovider.INetworkAnalyticsService;
import com.prinevia.zdetection.internal.ZDetectionInternal;
import com.prinevia.zdeviceevents.ZDeviceEvents;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NetworkFlowListener  extends INetworkAnalyticsService.Stub {
    @Override
    public void onDataAvailable(String s, List<String> data) {
        // Each record is parsed and re-serialized on its own, so a malformed record is skipped and
        // the rest are still submitted.
        for (String item : data){
            try{
                JSONObject itemObj = new JSONObject(item);
                ZDeviceEvents.getInstance().submit("com.prinevia.set_network_flow", itemObj.toString());
            }
            catch (JSONException e)
            {
                e.toString();
            }
        }
    }

    @Override
    public int onActivateProfile(String dataIdentifier, int id, String filterSpecs){

        // Accepts activation without acting on it and reports 0.
        return 0;
    }

    @Override
    public int onDeactivateProfile(String dataIdentifier, int id){
        // Deactivation stops the "Z_NETWORK_COLLECTION" collection through the Knox manager for
        // the app context.
        EnterpriseKnoxManager ekm = EnterpriseKnoxManager.getInstance(ZDetectionInternal.getAppContext());
        ekm.getNetworkAnalytics().stop("Z_NETWORK_COLLECTION");
        return 0;
    }
}
