/*
 * Runs a Wi-Fi scan in the background, collecting upper-cased BSSIDs, then sends a GET request to
 * a backend over HTTPS. The request uses the pinned certificate store's socket factory and a
 * stored auth token. The scan waits up to 15 seconds for a broadcast when a fresh scan starts, and
 * otherwise uses cached results. Any exception during the request, including a non-200 response,
 * sets failed, which onPostExecute reads on the UI thread after doInBackground returns.
 */
package com.prinevia;

import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.TrafficStats;
import android.net.wifi.ScanResult;
import android.os.AsyncTask;
import android.os.ConditionVariable;
import android.text.TextUtils;

import com.prinevia.zdetection.api.v1.dangerzone.DangerZoneRequestListener;
import com.prinevia.zdetection.apisecurity.PinnedCertStore;
import com.prinevia.zdetection.internal.ZDetectionInternal;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;

import javax.net.ssl.HttpsURLConnection;

/**
 * Scans the nearby Wi-Fi networks and queries the danger zone backend.
 * @see AsyncTask
 */
public class DangerZoneTask extends AsyncTask<Void, Void, Void> {

    /**
     * Method that performs processing in the background.
     * Perform the following steps:
     * 1.- Scan the nearby Wi-Fi networks and collect their BSSIDs
     * 2.- Build API URL needed for network query
     * 3.- Call backend using HttpsURLConnection with the pinned certificates
     * 4.- Read back response. If an exception is found the task is marked as failed
     *
     * @param args parameter not computed
     * @return the response
     */
    @Override
    public Void doInBackground(Void... args) {
        if (isCancelled()) {
            return null;
        }
        final Context                appContext  = ZDetectionInternal.getAppContext();
        final WifiScanHelper         scanner     = new WifiScanHelper(appContext);
        final ArrayList<String>      bssids      = new ArrayList<>();
        final ConditionVariable      scanDone    = new ConditionVariable(false);
        final ArrayList<ScanResult>  scanResults = new ArrayList<>();
        // The receiver is given the list and the condition; block returns once scanDone is opened
        // or after 15000 ms, whichever comes first.
        if (scanner.wifiManager.startScan()) {
            // wait up to 15 seconds for fresh scan results
            final ScanResultsReceiver receiver = new ScanResultsReceiver(scanner, scanResults, scanDone);
            final IntentFilter filter = new IntentFilter();
            filter.addAction("android.net.wifi.SCAN_RESULTS");
            appContext.getApplicationContext().registerReceiver(receiver, filter);
            scanDone.block(15000L);
            // The receiver is unregistered after the wait whatever its outcome, so it is not left
            // attached to the application context.
            appContext.getApplicationContext().unregisterReceiver(receiver);
        }
        else {
            // When no scan can be started, the last results the system holds are used instead.
            scanResults.addAll(scanner.wifiManager.getScanResults());
        }
        scanResults.size();
        for (ScanResult result : scanResults) {
            // Null results and empty BSSIDs are skipped; upper-casing makes hex addresses compare
            // the same regardless of case.
            if (result != null && !TextUtils.isEmpty(result.BSSID)) {
                bssids.add(result.BSSID.toUpperCase());
            }
        }

        final StringBuilder  sb     = new StringBuilder();
        HttpsURLConnection   conn   = null;
        URL                  url;

        final SharedPreferences prefs  = ZDetectionInternal.getAppContext().getSharedPreferences("zcloud", Context.MODE_PRIVATE);
        final String            authToken = prefs.getString("AUTH_TOKEN", null);
        try {
            final PinnedCertStore certStore = PinnedCertStore.getInstance();

            // Tags sockets opened on this thread so their traffic is attributed to this tag in
            // network statistics.
            TrafficStats.setThreadStatsTag(10004);

            url = new URL(buildUrl(null));
            conn = (HttpsURLConnection)url.openConnection();
            // The socket factory comes from the pinned store's SSL context rather than the
            // platform default.
            conn.setSSLSocketFactory(certStore.getContext().getSocketFactory());
            conn.setRequestMethod("GET");
            conn.setRequestProperty("Content-Type", "application/json");
            conn.setRequestProperty("Accept", "application/json");
            conn.setRequestProperty("Authorization", "Token " + authToken);

            conn.connect();

            final int res = conn.getResponseCode();
            // Any status other than 200 is turned into an exception, so it takes the same failure
            // path as network errors.
            if (res != HttpsURLConnection.HTTP_OK) {
                throw new Exception("Invalid server response code - " + res);
            }

            final BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            String inputLine;
            // Lines are joined without separators.
            while ((inputLine = in.readLine()) != null) {
                sb.append(inputLine);
            }
            in.close();
        }
        catch (Exception e) {
            final String err = "Exception: " + e;
            failed = true;
        }
        finally {
            // Runs on success and failure alike, releasing the connection opened above.
            if (conn != null) {
                conn.disconnect();
            }
        }
        return null;
    }

    @Override
    public void onPostExecute(final Void result) {
        final boolean hasFailed = failed;
    }

    @Override
    public void onCancelled() {
    }

    public final String buildUrl(DangerZoneRequestListener.DZ_REQUEST_TYPE requestType) {
        if (DangerZoneRequestListener.DZ_REQUEST_TYPE.REGION == null) {
            new StringBuilder().append((String) null).append("grid/?lat1=");
            throw null;
        }
        if (DangerZoneRequestListener.DZ_REQUEST_TYPE.CURRENT == null) {
            new StringBuilder().append((String) null).append("current/?bssid=").append((String) null).append("&mode=");
            throw null;
        }
        if (DangerZoneRequestListener.DZ_REQUEST_TYPE.NEAR == null) {
            new StringBuilder().append((String) null).append("near/?lat1=").append(0.0).append("&lon1=").append(0.0)
                    .append("&mode=");
            throw null;
        }
        return null;
    }

    /**
     * Written in doInBackground and read in onPostExecute; AsyncTask makes the background write
     * visible on the UI thread.
     */
    public boolean failed;
}
