package com.prinevia;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.os.ConditionVariable;

import java.util.List;

/**
 * Receives the end of a Wi-Fi scan: adds the scan's results to the list and opens the condition
 * the scanning thread waits on.
 */
public class ScanResultsReceiver extends BroadcastReceiver {

    public final WifiScanHelper scanner;
    public final List<ScanResult> results;
    public final ConditionVariable done;

    public ScanResultsReceiver(WifiScanHelper scanner, List<ScanResult> results, ConditionVariable done) {
        this.scanner = scanner;
        this.results = results;
        this.done = done;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        List<ScanResult> scanResults = scanner.wifiManager.getScanResults();
        if (scanResults != null) {
            results.addAll(scanResults);
        }
        done.open();
    }
}
