/*
 * When run, stores the logger's current level name under STAT_DEBUG_LOG_LEVEL in the logger's
 * preferences, and does nothing if those preferences are null. apply writes to disk
 * asynchronously.
 */
package com.prinevia;

import android.content.SharedPreferences;

import com.prinevia.zdetection.utils.DebugLogger;

public class LogLevelApplier implements Runnable {
    public final DebugLogger logger;

    /**
     * Constructor
     * @param logger Application's DebugLogger
     */
    public LogLevelApplier(DebugLogger logger) {
        this.logger = logger;
    }

    @Override
    public void run() {
        final SharedPreferences prefs = logger.getPreferences();
        if (prefs != null) {
            prefs.edit().putString("STAT_DEBUG_LOG_LEVEL", logger.logLevel.name()).apply();
        }
    }
}
