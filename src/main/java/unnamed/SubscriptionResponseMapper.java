package unnamed;

import com.pelterel.dataguard.AppApplication;
import com.pelterel.dataguard.services.ProtectService;

import io.reactivex.functions.Function;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the subscription server's answer as MainActivity.checkSubscription does: code "10" or "11"
 * stores user id "1" and the valid time and sends the subscription_status event; any other code
 * stores "0". Both store the check time. A failed answer stores nothing and gives null, which
 * ends the chain in SubscriptionErrorConsumer.
 */
public class SubscriptionResponseMapper implements Function<ApiResponse, JSONObject> {

    public final ProtectService service;

    public SubscriptionResponseMapper(ProtectService service) {
        this.service = service;
    }

    @Override
    public JSONObject apply(ApiResponse response) throws JSONException {
        JSONObject jsonObject = null;
        if (response.isSuccessful() && response.body != null) {
            String body = response.body.string();
            jsonObject = new JSONObject(body);
            String code = jsonObject.optString("code");
            try {
                DeviceSecurityUtils.putConfigValue(AppApplication.instance, StringDecoder.decode(-275029219364470L), body);
            } catch (Exception ex) {
            }
            if (code.equals("10") || code.equals("11")) {
                DeviceSecurityUtils.storeAndSync(AppApplication.instance, "1");
                DeviceSecurityUtils.recordSubscriptionValidTime(AppApplication.instance);
                service.uploadSubscriptionEvent();
            } else {
                DeviceSecurityUtils.storeAndSync(AppApplication.instance, "0");
            }
            DeviceSecurityUtils.saveCurrentDeviceId(AppApplication.instance);
        }
        return jsonObject;
    }
}
