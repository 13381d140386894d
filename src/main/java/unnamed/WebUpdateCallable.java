package unnamed;

import java.util.concurrent.Callable;

/**
 * ProtectService's daily web-list update, first step: downloads the phishing-domain list. Its
 * address is not in the app's code; it is read from the system property "dataguard.weblist.url",
 * and without one the empty address is refused by the request builder, so the update ends in
 * WebUpdateErrorConsumer.
 */
public class WebUpdateCallable implements Callable<ApiResponse> {
    public static String LIST_URL = System.getProperty("dataguard.weblist.url", "");

    @Override
    public ApiResponse call() throws Exception {
        HttpRequest.Builder builder = new HttpRequest.Builder();
        builder.url(LIST_URL);
        return new HttpClient().newCall(builder.build()).execute();
    }
}
