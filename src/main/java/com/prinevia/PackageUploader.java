/*
 * POSTs a list of package descriptions as JSON to an HTTPS endpoint and collects the names the
 * server reports back as unknown. uploadPackages tags the thread's traffic, opens the connection
 * with the shared SSL context and five-minute timeouts, writes the body, reads the whole response
 * and parses it. Names from the response's "unknown" array are appended to the caller-supplied
 * list, which is the method's only output.
 */
package com.prinevia;

import android.content.Context;
import android.net.TrafficStats;
import android.text.TextUtils;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PackageUploader extends ContextHolder {
  /**
   * Five minutes is 300000 ms, well inside int range, so the casts to int below keep the exact
   * value.
   */
  public static final long UPLOAD_TIMEOUT_MS = TimeUnit.MINUTES.toMillis(5);

  public PackageUploader(Context context) {
    super(context);
  }

  public static void uploadPackages(PackageUploader uploader, String authToken, String urlEndponit, JSONArray packageDescriptions, List<String> unknownPackages) throws IOException, JSONException {
    Objects.requireNonNull(uploader);
    // Tags this thread's socket traffic so the system can attribute it in network statistics.
    TrafficStats.setThreadStatsTag(10001);

    URL url = new URL(urlEndponit);
    HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();
    conn.setSSLSocketFactory(NetworkConfig.sslContext.getSocketFactory());
    conn.setReadTimeout((int) UPLOAD_TIMEOUT_MS);
    conn.setConnectTimeout((int)UPLOAD_TIMEOUT_MS);
    conn.setRequestMethod("POST");
    conn.setDoInput(true);
    conn.setDoOutput(true);

    conn.setRequestProperty("Content-Type", "application/json");
    conn.setRequestProperty("Accept", "application/json");
    // The token is sent exactly as given, with no scheme prefix added.
    conn.setRequestProperty("Authorization", authToken);

    String fileContents;
    try {
      OutputStream os = conn.getOutputStream();
      BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, StandardCharsets.UTF_8));

      try {
        JSONObject root = new JSONObject();
        // The request body has the shape {"applications": [ ... ]}.
        root.put("applications", packageDescriptions);

        root.toString(1);

        String jb = root.toString();

        writer.write(jb);
        writer.flush();
      } finally {
        // Closing the writer and stream finishes the request body before the response is read.
        writer.close();
        os.close();
      }

      conn.connect();

      // For an HTTP error status getInputStream throws IOException, so the caller sees the failure
      // and no list is changed.
      InputStream is = conn.getInputStream();
      byte[] buffer = new byte[4096];

      ByteArrayOutputStream out = new ByteArrayOutputStream();

      try {
        int read;
        // Reads until the stream reports end or a zero-length read, collecting every chunk in
        // memory.
        while ((read = is.read(buffer)) > 0) {
          out.write(buffer, 0, read);
        }
      } finally {
        is.close();
      }

      byte[] fileBuffer = out.toByteArray();
      // The bytes are decoded with the platform's default charset.
      fileContents = new String(fileBuffer);
    } finally {
      // The connection is released whether the exchange succeeds or throws.
      conn.disconnect();
    }

    // A response that is not a JSON object throws JSONException here.
    JSONObject jsonResponse = new JSONObject(fileContents);

    // A missing "unknown" key adds nothing; empty or null names are skipped, and duplicates are
    // appended as they come.
    if (jsonResponse.has("unknown")) {
      JSONArray unknown = jsonResponse.getJSONArray("unknown");

      for (int i = 0; i < unknown.length(); i++) {
        String packageName = unknown.getString(i);
        if (!TextUtils.isEmpty(packageName)) {
          unknownPackages.add(packageName);
        }
      }
    }
  }


}
