/*
 * Warns that a URL was blocked and offers to add it to the stored blacklist. Below Android 10, or
 * on 10 and up with overlay permission, showBlockAlert starts this dialog with the URL as the
 * blockurl extra. Otherwise it posts a notification instead. onCreate formats the URL into the
 * block text, and the add button inserts it through BlacklistURLRepository before closing.
 */
package com.pelterel.dataguard.activitys;

import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelterel.dataguard.AppApplication;
import com.pelterel.dataguard.MainActivity;
import com.pelterel.dataguard.R;
import com.pelterel.dataguard.database.BlacklistURL;
import com.pelterel.dataguard.database.BlacklistURLRepository;

import unnamed.DeviceSecurityUtils;
import unnamed.StringUtils;

public class BlacklistDialogActivity extends AppCompatActivity {

    @BindView(R.id.block_text) public TextView mBlockText;

    /**
     * Set from the blockurl extra in onCreate; add_btn_action stores exactly this value.
     */
    public String blockUrl;

    public static void showBlockAlert(String url){
        int currentAPIVersion = Build.VERSION.SDK_INT;

        // Starting from the application context requires FLAG_ACTIVITY_NEW_TASK; finishActivities
        // runs before the start, and failures are only printed.
        if (currentAPIVersion < Build.VERSION_CODES.Q) {
            try {
                Intent intent = new Intent(AppApplication.instance, BlacklistDialogActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("blockurl", url);

                AppApplication.instance.finishActivities();
                AppApplication.instance.startActivity(intent);
            }catch (Exception ignored){
                ignored.printStackTrace();
            }
        } else {
            // From Android 10 on, the dialog can only be started directly with the overlay permission
            if (Settings.canDrawOverlays(AppApplication.instance)) {
                try {
                    Intent intent = new Intent(AppApplication.instance, BlacklistDialogActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("blockurl", url);

                    AppApplication.instance.finishActivities();
                    AppApplication.instance.startActivity(intent);
                }catch (Exception ignored){
                    ignored.printStackTrace();
                }
            } else {
                // The notification opens MainActivity rather than this dialog and carries no URL,
                // so it offers no add button.
                Intent intent = new Intent(AppApplication.instance, MainActivity.class);

                // Request code and notification id 777 are shared by every block alert, so a newer
                // alert replaces the older notification.
                PendingIntent mpendingIntent = PendingIntent.getActivity(AppApplication.instance, 777,
                        intent, (currentAPIVersion >= Build.VERSION_CODES.S)? PendingIntent.FLAG_MUTABLE:PendingIntent.FLAG_UPDATE_CURRENT);

                NotificationCompat.Builder mBuilder =
                        new NotificationCompat.Builder(AppApplication.instance, "detect_malicious_");

                mBuilder.setSmallIcon(R.drawable.icon).setLargeIcon(((BitmapDrawable)AppApplication.instance.getResources().getDrawable(R.drawable.icon)).getBitmap())
                        .setContentTitle(AppApplication.instance.getResources().getString(R.string.url_blocked_title))
                        .setContentText(StringUtils.newBuilder(url).append(DeviceSecurityUtils.getStringResource(R.string.url_blocked_str)).toString())
                        .setContentIntent(mpendingIntent).setAutoCancel(true);
                mBuilder.setCategory(NotificationCompat.CATEGORY_STATUS).setVisibility(NotificationCompat.VISIBILITY_SECRET);

                NotificationManagerCompat.from(AppApplication.instance).notify(777, mBuilder.build());
            }
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_blacklist_dialog);
        ButterKnife.bind(this, getWindow().getDecorView());

        blockUrl = getIntent().getStringExtra("blockurl");

        // The prefix resource is used as a format string with blockUrl as its only argument.
        String string = String.format(DeviceSecurityUtils.getStringResource(R.string.url_blocked_text_prefix_str), blockUrl);
        mBlockText.setText(string);

    }

    @OnClick(R.id.close_btn)
    public void close_btn_action() {
        this.finish();
    }

    @OnClick(R.id.add_btn)
    public void add_btn_action() {
        BlacklistURLRepository blacklistURLRepository = new BlacklistURLRepository(AppApplication.instance);
        // A fresh repository on the application context performs the insert; the toast and finish
        // follow right after the call.
        blacklistURLRepository.insert(new BlacklistURL(blockUrl));
        Toast.makeText(AppApplication.instance, DeviceSecurityUtils.getStringResource(R.string.url_added_str), Toast.LENGTH_SHORT).show();
        this.finish();
    }


}
