package unnamed;

import com.pelterel.dataguard.services.ProtectService;

import io.reactivex.functions.Consumer;

import org.json.JSONObject;

/**
 * The re-check's step on the main thread before its result is delivered; like checkSubscription's
 * it leaves the answer as it is.
 */
public class SubscriptionFilter implements Consumer<JSONObject> {

    public final ProtectService service;

    public SubscriptionFilter(ProtectService service) {
        this.service = service;
    }

    @Override
    public void accept(JSONObject jsonObject) {
    }
}
