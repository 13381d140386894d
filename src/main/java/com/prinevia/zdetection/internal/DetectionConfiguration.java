package com.prinevia.zdetection.internal;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import java.util.List;

/**
 * How the SDK asks the user for things while the host app is in the background. The host app
 * configures no justification screen here, so none is shown before the VPN permission request.
 */
public class DetectionConfiguration {

    public static final String PERMISSION_CHANNEL_ID = "zdetection_permissions";

    /**
     * The screen that explains why the VPN is needed, or null for none.
     */
    public Intent getJustificationIntent(Context context) {
        return null;
    }

    /**
     * A notification that opens the permission request when tapped, naming the permissions still
     * missing. Null when the system has no notification service.
     */
    public Notification createPermissionNotification(Context context, Intent permissionIntent, List<String> permissionsDenied) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return null;
        }
        CharSequence appName = context.getApplicationInfo().loadLabel(context.getPackageManager());
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(PERMISSION_CHANNEL_ID, appName, NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, PERMISSION_CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, permissionIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        return builder.setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(appName)
                .setContentText(TextUtils.join(", ", permissionsDenied))
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .build();
    }
}
