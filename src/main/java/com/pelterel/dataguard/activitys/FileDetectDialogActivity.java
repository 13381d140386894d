/*
 * Alerts the user about a detected file and lets them act on it. Below API 29, showFileDetectAlert
 * closes the other activities and starts this dialog directly, passing the file's name, absolute
 * path and detection time as extras. From API 29 on it posts a notification that opens
 * MainActivity with a "To" extra instead, so this dialog does not appear on that path. onCreate
 * reads the extras back into the icon, name and time views and keeps the path in filePath. The
 * uninstall button uses that path to delete the file, and the info button hands over to
 * MainActivity.
 */
package com.pelterel.dataguard.activitys;

import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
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
import com.pelterel.dataguard.MainActivity;
import com.pelterel.dataguard.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.DeviceSecurityUtils;

public class FileDetectDialogActivity extends AppCompatActivity {
    @BindView(R.id.app_icon)
    public ImageView mAppIcon;
    @BindView(R.id.app_name)
    public TextView mAppName;
    @BindView(R.id.detect_time)
    public TextView mDetectTime;
    @BindView(R.id.content)
    public TextView mContent;

    @BindView(R.id.info_btn)
    public View mAppInfoBtn;

    @BindView(R.id.uninstall_btn)
    public View mUninstallBtn;

    /**
     * This is set from the "file_path" extra in onCreate. Without that extra it is null, and new
     * File(null) in uninstall_btn_action throws NullPointerException.
     */
    public String filePath;

    public static void showFileDetectAlert(File f) {
        if (Build.VERSION.SDK_INT < 29) {
            try {
                Intent intent = new Intent(AppApplication.instance, FileDetectDialogActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("file_name", f.getName());
                intent.putExtra("file_path", f.getAbsolutePath());
                // The time is stored as epoch milliseconds, and onCreate reads it back with -1
                // meaning absent.
                intent.putExtra("detect_time", System.currentTimeMillis());
                AppApplication.instance.finishActivities();
                AppApplication.instance.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Intent intent = new Intent(AppApplication.instance, MainActivity.class);
            intent.putExtra("To", "malpp");
            // Request code 123 keeps this pending intent apart from the network alert's 456.
            PendingIntent pendingIntent = PendingIntent.getActivity(AppApplication.instance, 123, intent, Build.VERSION.SDK_INT >= 31 ? PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(AppApplication.instance, "detect_malicious_");
            builder.setSmallIcon(R.drawable.app_icon);
            builder.setLargeIcon(((BitmapDrawable) AppApplication.instance.getResources().getDrawable(R.drawable.app_icon)).getBitmap());
            builder.setContentTitle(DeviceSecurityUtils.getStringResource(R.string.detect_alert6));
            // The file name is appended directly after the detect_alert2 text, so that resource
            // must carry any separator it needs.
            builder.setContentText(DeviceSecurityUtils.getStringResource(R.string.detect_alert2) + f.getName());
            builder.setContentIntent(pendingIntent);
            builder.setAutoCancel(true);
            builder.setCategory(NotificationCompat.CATEGORY_STATUS);
            builder.setVisibility(NotificationCompat.VISIBILITY_SECRET);
            NotificationManagerCompat manager = NotificationManagerCompat.from(AppApplication.instance);
            // Reposting with the same id 123 replaces the previous file notification instead of
            // stacking a new one.
            manager.notify(123, builder.build());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.file_detect_dialog);
        ButterKnife.bind(this, getWindow().getDecorView());

        String appName = getIntent().getStringExtra("file_name");
        this.filePath = getIntent().getStringExtra("file_path");
        // The -1 default marks a missing time, which the check below relies on.
        long detectTime = getIntent().getLongExtra("detect_time", -1);

        mAppIcon.setImageBitmap(DeviceSecurityUtils.getAppIcon(this, filePath));
        mAppName.setText(appName);
        // The field is cleared first so it stays blank when the time is missing or formatting
        // fails.
        mDetectTime.setText("");
        if (detectTime != -1) {
            try {
                // The pattern uses the default locale and time zone and drops seconds, giving
                // minute precision.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                mDetectTime.setText(DeviceSecurityUtils.getStringResource(R.string.detect_alert5) + simpleDateFormat.format(new Date(detectTime)));
            } catch (Exception ex){
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @OnClick(R.id.uninstall_btn)
    public void uninstall_btn_action() {
        // File.delete reports failure only through its boolean result, and the dialog finishes
        // whatever that result is.
        new File(filePath).delete();
        FileDetectDialogActivity.this.finish();
    }

    @OnClick(R.id.info_btn)
    public void info_btn_action() {
        // The intent carries the same "To" extra that the API 29+ notification path sends to
        // MainActivity.
        Intent intent = new Intent(AppApplication.instance, MainActivity.class);
        intent.putExtra("To", "malpp");
        startActivity(intent);
        FileDetectDialogActivity.this.finish();
    }

    @OnClick(R.id.close_btn)
    public void close_btn_action() {
        FileDetectDialogActivity.this.finish();
    }

}
