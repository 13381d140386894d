package unnamed;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * The HttpCall that HttpClient.newCall returns: an okhttp call whose response is read in full and
 * closed before execute returns.
 */
public class RealHttpCall implements HttpCall {
    public final Call call;

    public RealHttpCall(Call call) {
        this.call = call;
    }

    @Override
    public ApiResponse execute() throws IOException {
        try (Response response = call.execute()) {
            return new ApiResponse(response);
        }
    }
}
