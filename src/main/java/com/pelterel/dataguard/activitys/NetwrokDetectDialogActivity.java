/*
 * Raises an alert about a flagged network. Below API 29, showNetworkDetectAlert closes the other
 * activities and starts this dialog in a new task, and the NetworkScan is not read on that path.
 * From API 29 on it posts a notification whose text includes the network's name and whose tap
 * opens MainActivity with "To" set to "network". The dialog's fix button opens the system Wi-Fi
 * settings and finishes, and its close button only finishes.
 */
package com.pelterel.dataguard.activitys;

import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelterel.dataguard.AppApplication;
import com.pelterel.dataguard.MainActivity;
import com.pelterel.dataguard.R;
import com.pelterel.dataguard.database.NetworkScan;


import unnamed.DeviceSecurityUtils;

public class NetwrokDetectDialogActivity extends AppCompatActivity {
    @BindView(R.id.content)
    public TextView mContent;

    /**
     * networkScan must be non-null on API 29+ because its name is read for the notification text,
     * but below API 29 it is never touched.
     */
    public static void showNetworkDetectAlert(NetworkScan networkScan) {
        if (Build.VERSION.SDK_INT < 29) {
            try {
                Intent intent = new Intent(AppApplication.instance, NetwrokDetectDialogActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The other activities are closed before the start, so this dialog is the only
                // screen left on the direct path.
                AppApplication.instance.finishActivities();
                AppApplication.instance.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Intent intent = new Intent(AppApplication.instance, MainActivity.class);
            intent.putExtra("To", "network");
            // Request code 456 differs from the file alert's 123, so the two pending intents stay
            // distinct.
            PendingIntent pendingIntent = PendingIntent.getActivity(AppApplication.instance, 456, intent, Build.VERSION.SDK_INT >= 31 ? PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(AppApplication.instance, "detect_malicious_");
            builder.setSmallIcon(R.drawable.app_icon);
            builder.setLargeIcon(((BitmapDrawable) AppApplication.instance.getResources().getDrawable(R.drawable.app_icon)).getBitmap());
            builder.setContentTitle(DeviceSecurityUtils.getStringResource(R.string.detect_alert7));
            // The network name is appended directly after the detect_alert2 text, just as the file
            // alert appends its file name.
            builder.setContentText(DeviceSecurityUtils.getStringResource(R.string.detect_alert2) + networkScan.getNetworkName());
            builder.setContentIntent(pendingIntent);
            builder.setAutoCancel(true);
            builder.setCategory(NotificationCompat.CATEGORY_STATUS);
            builder.setVisibility(NotificationCompat.VISIBILITY_SECRET);
            NotificationManagerCompat manager = NotificationManagerCompat.from(AppApplication.instance);
            // The device alert also uses id 456, so on API 29+ each of these alerts replaces the
            // other's notification.
            manager.notify(456, builder.build());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.network_detect_dialog);
        // Binding wires mContent, and routes the fix and close buttons to their handlers.
        ButterKnife.bind(this, getWindow().getDecorView());
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @OnClick(R.id.fix_btn)
    public void fix_btn_action() {
        // startActivity throws ActivityNotFoundException if nothing handles the Wi-Fi settings
        // action, and in that case finish below never runs.
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        startActivity(intent);
        NetwrokDetectDialogActivity.this.finish();
    }

    @OnClick(R.id.close_btn)
    public void close_btn_action() {
        NetwrokDetectDialogActivity.this.finish();
    }
}
