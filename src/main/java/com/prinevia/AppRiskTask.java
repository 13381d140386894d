/*
 * Loads a list of AppRisk values for a subclass, using its cached copy when there is one and
 * otherwise fetching JSON over HTTPS for the subclass to parse. call() drives the flow:
 * loadCachedRisks first, and only when that returns null, getUrl, a connectivity check, fetchUrl
 * and parseRisks. The flow ends in onResult with the list, or in onError. fetchUrl uses the SSL
 * context from PinnedCertStore and sends an authorization token built from context.
 */
package com.prinevia;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.text.TextUtils;

import com.prinevia.zdetection.api.v1.apprisk.AppRisk;
import com.prinevia.zdetection.apisecurity.PinnedCertStore;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.net.ssl.HttpsURLConnection;

public abstract class AppRiskTask implements Callable {

    /**
     * Used both for the connectivity service lookup in call and for building the request token in
     * fetchUrl.
     */
    public Context context;

    public AppRiskTask(Context context) {
        this.context = context;
    }

    public abstract String getUrl();

    public abstract void onResult(List<AppRisk> risks);

    public abstract void onError(Exception e);

    public abstract List<AppRisk> loadCachedRisks();

    /**
     * Returns the response body only for HTTP 200, and an empty string for any other status, so
     * parseRisks must accept "". Network and I/O failures propagate as IOException.
     */
    public final String fetchUrl(String url) throws IOException {
        // Tags this thread's socket traffic so TrafficStats attributes it to this tag value.
        TrafficStats.setThreadStatsTag(10000);

        PinnedCertStore pinnedCertStore = PinnedCertStore.getInstance();
        HttpsURLConnection connection = null;
        try {
            final URL endpoint = new URL(url);
            connection = (HttpsURLConnection) endpoint.openConnection();
            // Installing the pinned store's socket factory makes the handshake use that store's
            // SSL context instead of the default one.
            connection.setSSLSocketFactory(pinnedCertStore.getContext().getSocketFactory());
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            connection.setRequestMethod("GET");
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setRequestProperty("Accept", "application/json");
            connection.setRequestProperty("authorization", "token " + DetectionEngine.h().a(context));
            connection.connect();
            final int responseCode = connection.getResponseCode();
            if (connection.getResponseCode() == HttpsURLConnection.HTTP_OK) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                final StringBuilder builder = new StringBuilder();
                String line = "";
                // readLine drops line terminators, so a body made of the lines "[", "{}" and "]"
                // comes back as "[{}]".
                while ((line = reader.readLine()) != null) {
                    builder.append(line);
                }
                reader.close();
                return builder.toString();
            }
        } finally {
            // Runs on every path, including the non-200 return and thrown exceptions.
            if (connection != null)
                connection.disconnect();
        }
        return "";
    }

    /**
     * Any exception, including one thrown by onResult, reaches onError and is then rethrown, so
     * whoever runs this Callable sees it too.
     */
    @Override
    public Object call() throws IOException {

        try {

            List<AppRisk> risks = loadCachedRisks();
            // A non-null cache result, even an empty list, skips the network entirely.
            if (risks == null) {
                risks = new ArrayList<>();
                String url = getUrl();
                // With no URL or no connected active network, the result stays an empty list and
                // onResult still runs.
                if (!TextUtils.isEmpty(url)) {
                    final ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo info = connectivityManager.getActiveNetworkInfo();
                    boolean isConnected = info != null && info.isConnected();
                    String message = "\tinfo: " + String.valueOf(info);
                    if (isConnected) {
                        String json = fetchUrl(url);
                        List<AppRisk> zipsRisks = parseRisks(json);
                        // A null or empty parse result leaves risks empty, never null.
                        if (zipsRisks != null && zipsRisks.size() > 0) {
                            risks.addAll(zipsRisks);
                        }
                    }
                }
            }

            onResult(risks);
            return risks;

        } catch (Exception e) {
            onError(e);
            throw e;
        }

    }

    /**
     * Receives the body from fetchUrl, which is empty for any non-200 response.
     */
    public abstract List<AppRisk> parseRisks(String json);

}
