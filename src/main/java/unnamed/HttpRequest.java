package unnamed;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * An HTTP request for HttpClient.newCall, made with HttpRequest.Builder and carried as okhttp's
 * Request.
 */
public final class HttpRequest {
    public final Request request;

    HttpRequest(Request request) {
        this.request = request;
    }

    /**
     * url and method are checked by okhttp as they are set: an address it can't parse (e.g. the
     * empty string) or an empty method throws IllegalArgumentException.
     */
    public static class Builder {
        public final HeaderList headers = new HeaderList();
        private final Request.Builder request = new Request.Builder();

        public Builder url(String url) {
            request.url(url);
            return this;
        }

        public Builder method(String method, RequestBody body) {
            request.method(method, body);
            return this;
        }

        /** Every header line in headers goes out, in order. */
        public HttpRequest build() {
            request.headers(Headers.of(headers.namesAndValues.toArray(new String[0])));
            return new HttpRequest(request.build());
        }
    }

    /** Header lines kept as name, value, name, value, ... */
    public static class HeaderList {
        public final List<String> namesAndValues = new ArrayList<>();

        /**
         * Removes every line with this name (in any case); the caller then adds name and value to
         * namesAndValues, as MainActivity.checkSubscription does.
         */
        public HeaderList set(String name, String value) {
            for (int i = namesAndValues.size() - 2; i >= 0; i -= 2) {
                if (name.equalsIgnoreCase(namesAndValues.get(i))) {
                    namesAndValues.subList(i, i + 2).clear();
                }
            }
            return this;
        }
    }
}
