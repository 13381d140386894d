/*
 * Passes a URL and its action to ZDetectionInternal.notifyPhishingAlert when run; ZVpnApi posts it
 * to its handler.
 */
package com.prinevia.zdetection.service;

import com.prinevia.zdetection.internal.ZDetectionInternal;

public class PhishingAlertTask implements Runnable {
    private final String url;
    private final String action;

    public PhishingAlertTask(final String url, final String action) {
        this.url = url;
        this.action = action;
    }

    @Override
    public void run() {
        ZDetectionInternal.notifyPhishingAlert(url, action);
    }
}
