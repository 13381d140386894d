package unnamed;

import com.pelterel.dataguard.AppApplication;
import com.pelterel.dataguard.services.ProtectService;

import io.reactivex.functions.Consumer;

import org.json.JSONObject;

/**
 * End of a re-check that got an answer; the stored user id is already set by
 * SubscriptionResponseMapper.
 */
public class SubscriptionSuccessConsumer implements Consumer<JSONObject> {

    public final ProtectService service;

    public SubscriptionSuccessConsumer(ProtectService service) {
        this.service = service;
    }

    @Override
    public void accept(JSONObject jsonObject) {
        StringUtils.logBuilder("sub request done......").append(DeviceSecurityUtils.getStoredUserId(AppApplication.instance)).toString();
    }
}
