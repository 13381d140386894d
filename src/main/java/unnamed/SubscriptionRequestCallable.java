package unnamed;

import com.pelterel.dataguard.services.ProtectService;

import java.io.IOException;
import java.util.concurrent.Callable;

/**
 * ProtectService's subscription re-check, first step: asks the subscription server for this
 * device's state, as MainActivity.checkSubscription does (AppConstants.TAG, the device UUID and a
 * version parameter). Blocks until the whole answer is read.
 */
public class SubscriptionRequestCallable implements Callable<ApiResponse> {

    public final ProtectService service;
    public final HttpClient client;

    public SubscriptionRequestCallable(ProtectService service, HttpClient client) {
        this.service = service;
        this.client = client;
    }

    @Override
    public ApiResponse call() throws IOException {
        String requestUrl = AppConstants.TAG + DeviceSecurityUtils.generateDeviceUuid() + "&version=YOUR_VERSION_KEY";
        HttpRequest.Builder rb = new HttpRequest.Builder();
        rb.url(requestUrl);
        rb.method("GET", null);
        rb.headers.set("Content-type", "application/json");
        rb.headers.namesAndValues.add("Content-type");
        rb.headers.namesAndValues.add("application/json");
        return client.newCall(rb.build()).execute();
    }
}
