/*
 * Handles one download request given as a JSONArray and returns a JSONObject holding the status
 * code, the response headers and, when the body was saved, its byte length. A source starting with
 * "assets" is copied from the app's bundled assets; any other source is fetched with
 * HttpURLConnection. The connection is built with an optional Wi-Fi-only network, socket factory,
 * method, authorization, timeouts, caching, extra headers and a JSON body. Both paths write into a
 * temp file under getFilesDir() and then rename it onto the destination, so the destination is
 * only replaced after a full copy.
 */
package com.prinevia;

import android.net.Network;
import android.net.TrafficStats;

import java.io.File;
import java.io.FileOutputStream;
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

import unnamed.StringUtils;

public class Downloader implements JsonHandler {
    /**
     * Chunk size for both copy loops; each read moves at most 16384 bytes into the temp file.
     */
    private final static int BUFFER_LEN = 16384;
    public final ContextRelay helper;

    public Downloader(ContextRelay helper) {
        this.helper = helper;
    }

    @Override
    public Object invoke(JSONArray args, DeviceEventCancelListener cancel) throws IOException, JSONException {
        // Argument order is fixed: 0 URL, 1 destination, 2 method, 3 body, 4 authorization, 5
        // trust_ssl, 6 cache, 7 extra headers, 8 wifi_only, 9 ensure_200; absent booleans read as
        // false.
        String src_url = helper.optStringValue(args, 0);
        Object dstn = helper.optValue(args, 1);
        String method = helper.optStringValue(args, 2);
        Object body = helper.optValue(args, 3);
        String authorization = helper.optStringValue(args, 4);
        boolean trust_ssl = args.optBoolean(5);
        boolean cache = args.optBoolean(6);
        JSONObject req_headers = args.optJSONObject(7);
        boolean wifi_only = args.optBoolean(8);
        boolean ensure_200 = args.optBoolean(9);

        String filepath;
        // The destination is either an object whose "filePath" key names the file (getString
        // throws JSONException if the key is missing) or any value whose toString() is the path.
        if (dstn instanceof JSONObject) {
            JSONObject dstn_object = (JSONObject) dstn;
            filepath = dstn_object.getString("filePath");
        } else {
            filepath = dstn.toString();
        }

        JSONObject retval;
        if (src_url.startsWith("assets")) {
            retval = new JSONObject();
            File tmpfile;
            int length = 0;
            int read;
            byte buffer[] = new byte[BUFFER_LEN];
            String actual_url = src_url.substring(9);
            tmpfile = File.createTempFile("zdownload", ".tmp", helper.context.getFilesDir());
            try (FileOutputStream writer = new FileOutputStream(tmpfile)) {
                try (InputStream input = helper.context.getAssets().open(actual_url)) {
                    while ((read = input.read(buffer)) > 0) {
                        writer.write(buffer, 0, read);
                        length += read;
                    }
                    // Fills in the same keys an HTTP result has, with a fixed 200 and empty
                    // Last-Modified and ETag, so callers read both paths alike.
                    retval.put("status_code", 200);
                    retval.put("length", length);
                    JSONObject headers = new JSONObject();
                    headers.put("Last-Modified", "");
                    headers.put("ETag", "");
                    retval.put("response_headers", headers);
                }
            } catch (IOException | JSONException | RuntimeException e) {
                tmpfile.delete();
                throw e;
            }
            boolean rename_success = tmpfile.renameTo(new File(filepath));
            // After a successful rename the temp path no longer exists and this delete returns
            // false; after a failed rename it removes the temp file, and its result goes into the
            // error message.
            boolean del_success = tmpfile.delete();
            if (!rename_success) {
                throw new RuntimeException(
                        StringUtils.newBuilder("Tmpfile rename failed ").append(tmpfile.getAbsolutePath()).append(" to ").append(filepath).append(". delsuccess:").append(del_success).toString());
            }
        } else {
            retval = new JSONObject();
            HttpURLConnection connection;
            if (wifi_only) {
                //use wifi only
                Network network = NetworkConfig.wifiNetwork;
                // With wifi_only set, the request fails at once when NetworkConfig.wifiNetwork is
                // null instead of falling back to the default network.
                if (network == null) {
                    throw new RuntimeException("wifi_only, but no wifi network available");
                }
                URL url = new URL(src_url);
                connection = (HttpURLConnection) network.openConnection(url);
            } else {
                URL url = new URL(src_url);
                URLConnection urlConnection = url.openConnection();
                connection = (HttpURLConnection) urlConnection;
            }
            ConnectionCloser closer = new ConnectionCloser(connection);
            // Publishes the closer as the cancel listener's pendingRunnable under the listener's
            // own lock, before any blocking I/O starts, so code holding that lock can reach this
            // connection.
            synchronized (cancel) {
                cancel.pendingRunnable = closer;
            }
            // trust_ssl replaces the socket factory with one from NetworkConfig.sslContext, but
            // only for https URLs; plain http ignores the flag.
            if (trust_ssl && connection instanceof HttpsURLConnection) {
                HttpsURLConnection ssl_connection = (HttpsURLConnection) connection;
                ssl_connection.setSSLSocketFactory(NetworkConfig.sslContext.getSocketFactory());
            }

            if (method == null) {
                connection.setRequestMethod("GET");
            } else {
                connection.setRequestMethod(method);
            }

            // The literal "zddbearer" is a placeholder that is swapped for the "bearer" value in
            // the "zdd" shared preferences; if none is stored, no Authorization header is sent.
            if ("zddbearer".equals(authorization)) {
                authorization = helper.context.getSharedPreferences("zdd", 0).getString("bearer", null);
            }

            if (authorization != null && !authorization.isEmpty()) {
                connection.setRequestProperty("Authorization", authorization);
            }
            // Five-second limits apply separately to connecting and to each read.
            connection.setReadTimeout(5 * 1000);
            connection.setConnectTimeout(5 * 1000);
            connection.setUseCaches(cache);

            // Tags sockets opened on this thread with a fixed TrafficStats tag, so the platform's
            // traffic accounting groups these requests.
            TrafficStats.setThreadStatsTag(9112);

            // Extra headers are applied after Authorization, so a caller-supplied Authorization
            // key replaces it; the body headers below are set later still and override caller
            // values for Content-Type and Accept.
            if (req_headers != null) {
                Iterator<String> hdr_iterator = req_headers.keys();
                while (hdr_iterator.hasNext()) {
                    String hdr = hdr_iterator.next();
                    connection.setRequestProperty(hdr, req_headers.getString(hdr));
                }
            }

            // The body is sent as the UTF-8 bytes of its toString(), so a JSONObject goes out as
            // its JSON text; setDoOutput must precede getOutputStream.
            if (body != null) {
                connection.setRequestProperty("Content-Type", "application/json; utf-8");
                connection.setRequestProperty("Accept", "application/json");
                connection.setDoOutput(true);
                try (OutputStream os = connection.getOutputStream()) {
                    byte[] input = body.toString().getBytes(StandardCharsets.UTF_8);
                    os.write(input, 0, input.length);
                }
            }

            // Sending the request and reading the status both happen here; a 5 s timeout or a
            // network error surfaces as an IOException.
            int response = connection.getResponseCode();
            retval.put("status_code", response);
            JSONObject resHeaders = new JSONObject();
            // Keeps only the first value of each header; HttpURLConnection reports the status line
            // under a null key, which is skipped.
            for (Map.Entry<String, List<String>> from : connection.getHeaderFields().entrySet()) {
                String key = from.getKey();
                String value = from.getValue().get(0);
                if (key != null && value != null) {
                    resHeaders.put(from.getKey(), from.getValue().get(0));
                }
            }
            retval.put("response_headers", resHeaders);
            // With ensure_200 false the body is always saved; with it true, a 404 returns
            // status_code and response_headers but no length, and the destination is left
            // untouched. For 4xx/5xx, getInputStream throws, so the temp file is deleted and the
            // IOException propagates.
            if (!ensure_200 || response >= 200 && response < 300) {
                File tmpfile;
                int length = 0;
                int read;
                byte buffer[] = new byte[BUFFER_LEN];
                tmpfile = File.createTempFile("zdownload", ".tmp", helper.context.getFilesDir());
                try (FileOutputStream writer = new FileOutputStream(tmpfile)) {
                    try (InputStream is = connection.getInputStream()) {
                        while ((read = is.read(buffer)) > 0) {
                            writer.write(buffer, 0, read);
                            length += read;
                        }
                        retval.put("length", length);
                    }
                } catch (IOException | JSONException | RuntimeException e) {
                    tmpfile.delete();
                    throw e;
                }
                boolean rename_success = tmpfile.renameTo(new File(filepath));
                boolean del_success = tmpfile.delete();
                if (!rename_success) {
                    throw new RuntimeException(
                            StringUtils.newBuilder("Tmpfile rename failed ").append(tmpfile.getAbsolutePath()).append(" to ").append(filepath).append(". delsuccess:").append(del_success).toString());
                }
            }
        }
        return retval;
    }

}
