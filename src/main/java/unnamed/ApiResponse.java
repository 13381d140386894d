package unnamed;

import java.io.IOException;

import okhttp3.Response;

/**
 * The response type of HttpCall.execute; it is an HttpResponse under the name MainActivity uses.
 */
public class ApiResponse extends HttpResponse {

    public ApiResponse(Response response) throws IOException {
        super(response);
    }
}
