/*
 * Raises a device-detection alert in one of two ways chosen by API level, and hosts the dialog
 * screen that the alert leads to. Below API 29 the static helper closes the application's other
 * activities through the application singleton and starts this activity directly. From API 29 on
 * it posts a notification, and tapping that notification opens this same activity. The activity
 * itself only inflates its layout, binds its views and finishes when the close button is pressed.
 */
package com.pelterel.dataguard.activitys;

import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelterel.dataguard.AppApplication;
import com.pelterel.dataguard.R;


import unnamed.DeviceSecurityUtils;

public class DeviceDetectDialogActivity extends AppCompatActivity {

    @BindView(R.id.content)
    public TextView mContent;

    /**
     * Both paths use AppApplication.instance as their context, so it must already be set when this
     * is called. On the direct path any failure to start the activity is caught and only printed,
     * so the caller gets no signal.
     */
    public static void showDeviceDetectAlert() {
        if (Build.VERSION.SDK_INT < 29) {
            try {
                Intent intent = new Intent(AppApplication.instance, DeviceDetectDialogActivity.class);
                // A new-task flag is required because startActivity is called on the application
                // context rather than on an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AppApplication.instance.finishActivities();
                AppApplication.instance.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Intent intent = new Intent(AppApplication.instance, DeviceDetectDialogActivity.class);
            intent.putExtra("To", "device");
            // From API 31 a mutability flag is mandatory, so FLAG_IMMUTABLE is passed there. Below
            // that, FLAG_UPDATE_CURRENT replaces the extras of an existing matching pending
            // intent.
            PendingIntent pendingIntent = PendingIntent.getActivity(AppApplication.instance, 789, intent, Build.VERSION.SDK_INT >= 31 ? PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(AppApplication.instance, "detect_malicious_");
            builder.setSmallIcon(R.drawable.app_icon);
            // The cast assumes app_icon resolves to a BitmapDrawable, and any other drawable type
            // throws ClassCastException here.
            builder.setLargeIcon(((BitmapDrawable) AppApplication.instance.getResources().getDrawable(R.drawable.app_icon)).getBitmap());
            builder.setContentTitle(DeviceSecurityUtils.getStringResource(R.string.device_detect_alert1));
            builder.setContentText(DeviceSecurityUtils.getStringResource(R.string.device_detect_alert2));
            builder.setContentIntent(pendingIntent);
            builder.setAutoCancel(true);
            builder.setCategory(NotificationCompat.CATEGORY_STATUS);
            // VISIBILITY_SECRET keeps the notification off a secure lock screen.
            builder.setVisibility(NotificationCompat.VISIBILITY_SECRET);
            NotificationManagerCompat manager = NotificationManagerCompat.from(AppApplication.instance);
            // The network alert also posts with id 456, so on API 29+ each of these alerts
            // replaces the other's notification.
            manager.notify(456, builder.build());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.device_detect_dialog);
        // Binding runs DeviceDetectDialogActivity_ViewBinding, which fills mContent and wires the
        // close button to close_btn_action.
        ButterKnife.bind(this, getWindow().getDecorView());
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @OnClick(R.id.close_btn)
    public void close_btn_action() {
        DeviceDetectDialogActivity.this.finish();
    }
}
