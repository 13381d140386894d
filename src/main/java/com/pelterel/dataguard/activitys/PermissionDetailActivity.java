/*
 * Shows which permission groups a given app appears in. onCreate reads the app name and package
 * from extras and checks the package against nine collections in DeviceSecurityUtils: calendar,
 * camera, contacts, location, microphone, phone, body sensor, SMS and storage. Each group's row is
 * shown only when the package is listed in that collection. The scan button just finishes, while
 * the info button opens the system app-details page for the package and leaves this screen open.
 */
package com.pelterel.dataguard.activitys;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelterel.dataguard.R;


import unnamed.DeviceSecurityUtils;

public class PermissionDetailActivity extends AppCompatActivity {
    @BindView(R.id.app_icon)
    public ImageView mAppIcon;
    @BindView(R.id.app_name)
    public TextView mAppName;
    @BindView(R.id.detect_time)
    public TextView mDetectTime;

    @BindView(R.id.calendar)
    public View mCalendar;
    @BindView(R.id.camera)
    public View mCamera;
    @BindView(R.id.contacts)
    public View mContacts;
    @BindView(R.id.location)
    public View mLocation;
    @BindView(R.id.microphone)
    public View mMicrophone;
    @BindView(R.id.phone)
    public View mPhone;
    @BindView(R.id.sensor)
    public View mSensor;
    @BindView(R.id.sms)
    public View mSMS;
    @BindView(R.id.storage)
    public View mStorage;

    @BindView(R.id.info_btn)
    public Button mAppInfoBtn;

    /**
     * This holds the "package" extra, which is used for the icon, for every row check and for the
     * settings URI.
     */
    public String packageName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_permission_detail);
        ButterKnife.bind(this, getWindow().getDecorView());
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.report_list_bg));

        String appName = getIntent().getStringExtra("app_name");
        this.packageName = getIntent().getStringExtra("package");


        // The icon is loaded from the package name rather than from a file path.
        mAppIcon.setImageBitmap(DeviceSecurityUtils.getAppIcon(this, this.packageName));
        mAppName.setText(appName);
        // This screen reads no time extra, so the field is always blank.
        mDetectTime.setText("");

        // Every row is set to VISIBLE or GONE explicitly, so its layout default never shows
        // through, and GONE also frees the row's space. For example, a package listed only in
        // cameraApps and smsApps ends up with just those two rows shown.
        if (DeviceSecurityUtils.calendarApps.contains(this.packageName)) {
            mCalendar.setVisibility(View.VISIBLE);
        } else {
            mCalendar.setVisibility(View.GONE);
        }


        if (DeviceSecurityUtils.cameraApps.contains(this.packageName)) {
            mCamera.setVisibility(View.VISIBLE);
        } else {
            mCamera.setVisibility(View.GONE);
        }


        if (DeviceSecurityUtils.contactsApps.contains(this.packageName)) {
            mContacts.setVisibility(View.VISIBLE);
        } else {
            mContacts.setVisibility(View.GONE);
        }


        if (DeviceSecurityUtils.locationApps.contains(this.packageName)) {
            mLocation.setVisibility(View.VISIBLE);
        } else {
            mLocation.setVisibility(View.GONE);
        }


        if (DeviceSecurityUtils.microphoneApps.contains(this.packageName)) {
            mMicrophone.setVisibility(View.VISIBLE);
        } else {
            mMicrophone.setVisibility(View.GONE);
        }


        if (DeviceSecurityUtils.phoneApps.contains(this.packageName)) {
            mPhone.setVisibility(View.VISIBLE);
        } else {
            mPhone.setVisibility(View.GONE);
        }


        if (DeviceSecurityUtils.bodySensorApps.contains(this.packageName)) {
            mSensor.setVisibility(View.VISIBLE);
        } else {
            mSensor.setVisibility(View.GONE);
        }


        if (DeviceSecurityUtils.smsApps.contains(this.packageName)) {
            mSMS.setVisibility(View.VISIBLE);
        } else {
            mSMS.setVisibility(View.GONE);
        }


        if (DeviceSecurityUtils.storageApps.contains(this.packageName)) {
            mStorage.setVisibility(View.VISIBLE);
        } else {
            mStorage.setVisibility(View.GONE);
        }
    }

    /**
     * The scan button only closes this screen.
     */
    @OnClick(R.id.scan_btn)
    public void scan_btn_action() {
        PermissionDetailActivity.this.finish();
    }

    @OnClick(R.id.info_btn)
    public void info_btn_action() {
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // The "package:" scheme names the app whose details page opens, so package com.example.app
        // becomes "package:com.example.app".
        intent.setData(Uri.parse("package:" + this.packageName));
        // Unlike the scan button, this does not finish, so going back from settings returns to
        // this screen.
        startActivity(intent);
    }
}
