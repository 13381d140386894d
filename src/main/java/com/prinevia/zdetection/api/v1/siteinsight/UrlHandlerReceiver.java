/*
 * Holds one shared static BroadcastReceiver reference with no logic around it.
 */
package com.prinevia.zdetection.api.v1.siteinsight;

import android.content.BroadcastReceiver;

public class UrlHandlerReceiver {
    public static BroadcastReceiver urlHandlerReceiver;
}
