package unnamed;

import java.io.IOException;
import java.net.ProtocolException;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http2.StreamResetException;

import okio.Sink;

/**
 * Encodes HTTP requests and decodes HTTP responses.
 */
public interface ExchangeCodec {
    /**
     * Returns an output stream where the request body can be streamed.
     */
    Sink createRequestBody(Request request, long contentLength);

    /**
     * Throws IOException if the headers cannot be written.
     */
    void writeRequestHeaders(Request request) throws IOException;

    void finishRequest();

    void cancel();

    /**
     * Declares ProtocolException for a malformed response and StreamResetException for a reset
     * stream.
     */
    Response.Builder readResponseHeaders(boolean expectContinue) throws ProtocolException, StreamResetException;

    ResponseBody openResponseBody(Response response);
}
