package unnamed;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * The app's HTTP client. It hands every call on to okhttp; clients made with new HttpClient() share
 * one okhttp client (okhttp's default timeouts), and a client made from a Builder shares its
 * connections and threads but takes the builder's timeouts.
 */
public class HttpClient {
    private static final OkHttpClient SHARED = new OkHttpClient();

    public final OkHttpClient client;

    public HttpClient() {
        this.client = SHARED;
    }

    public HttpClient(Builder builder) {
        this.client = builder.base.newBuilder()
                .connectTimeout(builder.connectTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(builder.readTimeout, TimeUnit.MILLISECONDS)
                .writeTimeout(builder.writeTimeout, TimeUnit.MILLISECONDS)
                .build();
    }

    /** The call is not sent until its execute(). */
    public HttpCall newCall(HttpRequest request) {
        return new RealHttpCall(client.newCall(request.request));
    }

    /**
     * Settings for a new client, starting from those of the given one. The timeouts are in
     * milliseconds (see Certificates.toDuration); 0 means none.
     */
    public static class Builder {
        final OkHttpClient base;
        public int connectTimeout;
        public int readTimeout;
        public int writeTimeout;

        public Builder(HttpClient client) {
            this.base = client.client;
            this.connectTimeout = base.connectTimeoutMillis();
            this.readTimeout = base.readTimeoutMillis();
            this.writeTimeout = base.writeTimeoutMillis();
        }
    }

    /** The same builder under the name MainActivity uses. */
    public static class HttpClientBuilder extends Builder {
        public HttpClientBuilder(HttpClient client) {
            super(client);
        }
    }
}
