package unnamed;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * A received HTTP response with its body already read as text: rawBody is that text and body
 * hands it out (both null when the response has no body).
 */
public class HttpResponse {
    public final Body body;
    public final String rawBody;
    private final Response response;

    public HttpResponse(Response response) throws IOException {
        this.response = response;
        ResponseBody responseBody = response.body();
        this.rawBody = responseBody == null ? null : responseBody.string();
        this.body = rawBody == null ? null : new Body(rawBody);
    }

    /** True for a status code in 200..299. */
    public boolean isSuccessful() {
        return response.isSuccessful();
    }

    /** The protocol, code, message and address of the response. */
    @Override
    public String toString() {
        return response.toString();
    }

    public static final class Body {
        private final String text;

        Body(String text) {
            this.text = text;
        }

        public String string() {
            return text;
        }

        public String readString() {
            return text;
        }
    }
}
