package unnamed;

import java.io.IOException;

/**
 * One request made ready by HttpClient.newCall.
 */
public interface HttpCall {

    /** Sends the request and blocks until the whole response is read. */
    ApiResponse execute() throws IOException;
}
