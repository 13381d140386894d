/*
 * Runs one HTTP request described by a positional JSON argument array and returns a JSON object
 * with status_code, response_headers and, when a body is read, result. A disconnect task is handed
 * to the cancel listener before the request is sent. The wifi-bound network and the SSL context
 * come from NetworkConfig. Failures in connecting, I/O or JSON parsing propagate to the caller.
 */
package com.prinevia;

import android.content.Context;
import android.net.TrafficStats;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpRequestExecutor implements JsonHandler {
    public final ContextRelay client;

    public HttpRequestExecutor(ContextRelay client) {
        this.client = client;
    }

    @Override
    public Object invoke(JSONArray args, DeviceEventCancelListener handler) throws IOException, JSONException {
        // Positions 0–3 are method, URL, body and auth. Positions 4–11 are flags and options: a
        // missing flag reads as false, and a missing timeout reads as NaN.
        String method = client.optStringValue(args, 0);
        String url = client.optStringValue(args, 1);
        Object body = client.optValue(args, 2);
        String authString = client.optStringValue(args, 3);
        boolean asJson = args.optBoolean(4);
        boolean useStrictSsl = args.optBoolean(5);
        boolean useCache = args.optBoolean(6);
        JSONObject extraHeadersJson = args.optJSONObject(7);
        boolean forceWifi = args.optBoolean(8);
        double timeoutMs = args.optDouble(9);
        boolean noRedirects = args.optBoolean(10);
        boolean successOnly = args.optBoolean(11);

        JSONObject resultJson = new JSONObject();
        // A URL starting with "assets" is not fetched. The reply is a fixed 200 with empty
        // Last-Modified and ETag headers and no result.
        if (url.startsWith("assets")) {
            // dummy
            resultJson.put("status_code", 200);
            JSONObject headersJson = new JSONObject();
            headersJson.put("Last-Modified", "");
            headersJson.put("ETag", "");
            resultJson.put("response_headers", headersJson);
            return resultJson;
        }

        URLConnection cxn;
        // With forceWifi set, the connection is opened through the stored wifi network. If there
        // is none, a RuntimeException is thrown instead of using the default network.
        if (forceWifi) {
            if (NetworkConfig.wifiNetwork == null) {
                throw new RuntimeException("wifi_only, but no wifi network available");
            }
            cxn = NetworkConfig.wifiNetwork.openConnection(new URL(url));
        } else {
            cxn = new URL(url).openConnection();
        }
        final HttpURLConnection conn = (HttpURLConnection) cxn;

        Runnable disconnect = new DisconnectTask(conn);

        // The disconnect task is stored under the handler's lock so that a thread running
        // pendingRunnable sees it. The lock is taken before any network I/O starts.
        synchronized (handler) {
            handler.pendingRunnable = disconnect;
        }

        if (useStrictSsl && conn instanceof HttpsURLConnection) {
            ((HttpsURLConnection) conn).setSSLSocketFactory(NetworkConfig.sslContext.getSocketFactory());
        }

        conn.setRequestMethod(method);

        // The literal "zddbearer" is replaced by the "bearer" entry in the private "zdd"
        // preferences. If that entry is absent, the value is null and no Authorization header is
        // sent.
        if ("zddbearer".equals(authString)) {
            authString = client.context.getSharedPreferences("zdd", Context.MODE_PRIVATE).getString("bearer", null);
        }

        if (authString != null && !authString.isEmpty()) {
            conn.setRequestProperty("Authorization", authString);
        }

        // !(timeoutMs > 0) also catches NaN, so a missing, zero or negative value gives 5000 ms. A
        // value such as 2500.7 becomes 2500. The same value is used for both the connect and read
        // timeouts.
        int timeout = (int) (!(timeoutMs > 0) ? 5000 : timeoutMs);
        conn.setReadTimeout(timeout);
        conn.setConnectTimeout(timeout);

        if (noRedirects) {
            conn.setInstanceFollowRedirects(false);
        }

        conn.setUseCaches(useCache);

        TrafficStats.setThreadStatsTag(9112);

        // These JSON headers are set before the extra headers, so an extra header with the same
        // name replaces them.
        if (body != null) {
            conn.setRequestProperty("Content-Type", "application/json; utf-8");
            conn.setRequestProperty("Accept", "application/json");
        }

        if (extraHeadersJson != null) {
            Iterator<String> iter = extraHeadersJson.keys();
            while (iter.hasNext()) {
                String key = iter.next();
                conn.setRequestProperty(key, extraHeadersJson.getString(key));
            }
        }

        // The body is serialized with toString() as UTF-8. setDoOutput must be called before
        // getOutputStream.
        if (body != null) {
            conn.setDoOutput(true);
            try (OutputStream os = conn.getOutputStream()) {
                byte[] input = body.toString().getBytes(StandardCharsets.UTF_8);
                os.write(input, 0, input.length);
            }
        }

        int responseCode = conn.getResponseCode();
        resultJson.put("status_code", responseCode);

        Map<String, List<String>> responseHeaders = conn.getHeaderFields();
        JSONObject responseHeadersJson = new JSONObject();
        // Only the first value of each header is kept. The null key that HttpURLConnection uses
        // for the status line is skipped.
        for (Map.Entry<String, List<String>> x : responseHeaders.entrySet()) {
            String key = x.getKey();
            String value = x.getValue().get(0);
            if (key != null && value != null) {
                responseHeadersJson.put(x.getKey(), x.getValue().get(0));
            }
        }
        resultJson.put("response_headers", responseHeadersJson);

        // With successOnly set, a non-2xx status returns the status and headers without reading
        // the body.
        if (successOnly && (responseCode < 200 || responseCode >= 300)) {
            return resultJson;
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        // For 4xx and 5xx responses, HttpURLConnection's getInputStream throws IOException, so
        // without successOnly those statuses propagate as an error.
        try (InputStream ins = conn.getInputStream()) {
            while ((n = ins.read(buf)) > 0) {
                baos.write(buf, 0, n);
            }
        }
        // The response bytes are decoded with the platform default charset.
        String bodyStr = baos.toString();

        if (asJson) {
            Object json;
            // A body starting with "[" is parsed as an array and anything else as an object. Text
            // that does not parse throws JSONException.
            if (bodyStr.startsWith("[")) {
                json = new JSONArray(bodyStr);
            } else {
                json = new JSONObject(bodyStr);
            }
            resultJson.put("result", json);
        } else {
            resultJson.put("result", bodyStr);
        }

        return resultJson;
    }
}
