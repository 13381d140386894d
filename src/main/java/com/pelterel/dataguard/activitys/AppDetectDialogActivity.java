/*
 * Presents a detection of a flagged app, either as a dialog-style activity or, from Android 10 on,
 * as a notification that opens it. showDetection copies the app's package, name, time, severity
 * and classification into intent extras. onCreate reads the same keys back to show the icon, name
 * and formatted time. The info and uninstall buttons pass packageName to system screens. Both
 * launch paths dereference AppApplication.instance, which must already be set.
 */
package com.pelterel.dataguard.activitys;

import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelterel.dataguard.AppApplication;
import com.pelterel.dataguard.R;
import com.pelterel.dataguard.database.MalApp;

import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.DeviceSecurityUtils;
import unnamed.StringUtils;

public class AppDetectDialogActivity extends AppCompatActivity {

    @BindView(R.id.icon) public ImageView mAppIcon;
    @BindView(R.id.name) public TextView mAppName;
    @BindView(R.id.content) public TextView mContent;
    @BindView(R.id.detecttime) public TextView mDetectTime;
    @BindView(R.id.info_btn) public View mAppInfoBtn;
    @BindView(R.id.uninstall_btn) public View mUninstallBtn;

    public String packageName;

    public static void showDetection(MalApp app){
        // Detections of this app's own package are dropped; a null package name skips the check
        // and continues.
        if(app.getPackageName() != null && app.getPackageName().equals(AppApplication.instance.getPackageName())){
            return;
        }
        int currentAPIVersion = Build.VERSION.SDK_INT;

        // Starting from the application context requires FLAG_ACTIVITY_NEW_TASK; finishActivities
        // on the application runs just before the start.
        if (currentAPIVersion < Build.VERSION_CODES.Q) {
            try {
                Intent intent = new Intent(AppApplication.instance, AppDetectDialogActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("package", app.getPackageName());
                intent.putExtra("app_name", app.getAppName());
                intent.putExtra("detect_time", app.getFoundTime());
                intent.putExtra("severity", app.getSeverity());
                intent.putExtra("classification", app.getClassification());
                AppApplication.instance.finishActivities();
                AppApplication.instance.startActivity(intent);
            }catch (Exception ignored){
                ignored.printStackTrace();
            }
        } else {
            // From Android 10 on, a notification is posted instead of starting the dialog directly
            Intent intent = new Intent(AppApplication.instance, AppDetectDialogActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("package", app.getPackageName());
            intent.putExtra("app_name", app.getAppName());
            intent.putExtra("detect_time", app.getFoundTime());
            intent.putExtra("severity", app.getSeverity());
            intent.putExtra("classification", app.getClassification());

            // Request code 456 with FLAG_UPDATE_CURRENT makes a later detection replace the extras
            // of the earlier pending intent; Android 12 and up requires an explicit mutability
            // flag, here FLAG_MUTABLE.
            PendingIntent mpendingIntent = PendingIntent.getActivity(AppApplication.instance, 456,
                    intent, (currentAPIVersion >= Build.VERSION_CODES.S)? PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT:PendingIntent.FLAG_UPDATE_CURRENT);

            NotificationCompat.Builder mBuilder =
                    new NotificationCompat.Builder(AppApplication.instance, "detect_malicious_");

            // The cast requires R.drawable.icon to resolve to a BitmapDrawable; any other drawable
            // type throws ClassCastException here.
            mBuilder.setSmallIcon(R.drawable.icon).setLargeIcon(((BitmapDrawable)AppApplication.instance.getResources().getDrawable(R.drawable.icon)).getBitmap())
                    .setContentTitle(DeviceSecurityUtils.getStringResource(R.string.malware_detection_title_str))
                    .setContentText(DeviceSecurityUtils.getStringResource(R.string.malware_component_app_str)+app.getAppName())
                    .setContentIntent(mpendingIntent).setAutoCancel(true);

            // VISIBILITY_SECRET keeps the notification off the lock screen, and setAutoCancel
            // above removes it once tapped.
            mBuilder.setCategory(NotificationCompat.CATEGORY_STATUS).setVisibility(NotificationCompat.VISIBILITY_SECRET);

            // Reusing id 456 replaces any earlier detection notification, so only the latest one
            // is shown.
            NotificationManagerCompat.from(AppApplication.instance).notify(456, mBuilder.build());
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_app_detect_dialog);
        ButterKnife.bind(this, getWindow().getDecorView());

        String temp_app_name = getIntent().getStringExtra("app_name");
        packageName = getIntent().getStringExtra("package");
        String temp_severity = getIntent().getStringExtra("severity");
        String classification = getIntent().getStringExtra("classification");

        // -1 is the missing-extra sentinel; in that case the time view stays empty.
        long temp_detecttime = getIntent().getLongExtra("detect_time", -1);

        mAppIcon.setImageBitmap(DeviceSecurityUtils.getAppIcon(this, packageName));
        mAppName.setText(temp_app_name);
        mDetectTime.setText("");

        if (temp_detecttime != -1) {
            try {
                SimpleDateFormat sdf =
                        new SimpleDateFormat("yyyy-MM-dd HH:mm");
                mDetectTime.setText(DeviceSecurityUtils.getStringResource(R.string.detected_time_str)+sdf.format(new Date(temp_detecttime)));
            } catch (Exception ignored) {}
        }

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @OnClick(R.id.close_btn)
    public void close_btn_action() {
        this.finish();
    }

    @OnClick(R.id.info_btn)
    public void info_btn_action() {
        Intent intent2 = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent2.addCategory(Intent.CATEGORY_DEFAULT);
        intent2.setData(Uri.parse(StringUtils.newBuilder("package:").append(packageName).toString()));
        intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent2);
    }

    @OnClick(R.id.uninstall_btn)
    public void uninstall_btn_action() {
        Intent intent = new Intent(Intent.ACTION_UNINSTALL_PACKAGE);

        intent.setData(Uri.parse(StringUtils.newBuilder("package:").append(packageName).toString()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        // Unlike the info button, uninstalling closes the dialog right after handing off to the
        // system.
        this.finish();
    }

}
