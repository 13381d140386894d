/*
 * Callback contract for producing the Notification shown for the VPN, given a Context.
 */
package com.prinevia.zdetection.api.v1.siteinsight;

import android.app.Notification;
import android.content.Context;

public interface VpnNotificationCallback {

  Notification buildNotification(Context context);
}
