/*
 * Shows the detail screen for one flagged app. onCreate reads the app name, package, detection
 * time and a semicolon-separated classification list from the launching intent. It fills the bound
 * views and builds a report by pairing each category with the text from describeClassification. At
 * the same time it starts an RxJava pipeline: a PermissionScanSubscriber runs on the io scheduler,
 * and a PermissionVisibilityObserver receives its output on the main thread; both are given this
 * activity. The observer is held in compositeDisposable and disposed in onDestroy, and onStop
 * finishes the activity whenever it stops being visible.
 */
package com.pelterel.dataguard.activitys;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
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

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.DeviceSecurityUtils;
import unnamed.PermissionVisibilityObserver;
import unnamed.PermissionScanSubscriber;
import unnamed.StringUtils;

public class AppDetailActivity extends AppCompatActivity {

    /**
     * AppDetailActivity_ViewBinding assigns these views when ButterKnife.bind runs in onCreate, so
     * every one of them is null before that call.
     */
    @BindView(R.id.icon) public ImageView mAppIcon;
    @BindView(R.id.name) public TextView mAppName;
    @BindView(R.id.detecttime) public TextView mDetectTime;
    @BindView(R.id.report_text) public TextView mReport;
    @BindView(R.id.ll_phone) public View mPhone;
    @BindView(R.id.ll_sms) public View mSMS;
    @BindView(R.id.ll_contact) public View mContacts;
    @BindView(R.id.ll_calendar) public View mCalendar;
    @BindView(R.id.ll_camera) public View mCamera;
    @BindView(R.id.ll_microphone) public View mMicrophone;
    @BindView(R.id.ll_storage) public View mStorage;
    @BindView(R.id.ll_location) public View mLocation;
    @BindView(R.id.ll_sensor) public View mSensor;
    @BindView(R.id.info_btn) public Button mAppInfoBtn;
    @BindView(R.id.uninstall_btn) public Button mUninstallBtn;

    /**
     * Read from the "package" extra in onCreate and used for the icon and for both package: URIs;
     * it stays null if the extra is absent.
     */
    public String packageName;
    public boolean containPhonePermission = false;
    public boolean containSMSPermission = false;
    public boolean containContactsPermission = false;
    public boolean containCalendarPermission = false;
    public boolean containCameraPermission = false;
    public boolean containMicrophonePermission = false;
    public boolean containStoragePermission = false;
    public boolean containLocationPermission = false;
    public boolean containSensorPermission = false;
    /**
     * Holds the permission observer so onDestroy can dispose it; once disposed, RxJava disposes
     * anything added to it afterwards at once.
     */
    public CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_app_detail);
        // Binding must come after setContentView, because the generated binding looks up each view
        // by id and throws if a required one is not in the inflated layout.
        ButterKnife.bind(this, getWindow().getDecorView());

        Window window = getWindow();
        // The status bar color set on the next line only takes effect while the window draws the
        // system bar backgrounds itself.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.statusBarColor));


        String temp_app_name = getIntent().getStringExtra("app_name");
        packageName = getIntent().getStringExtra("package");

        // Observable.create invokes the PermissionScanSubscriber once per subscription;
        // subscribeOn runs that on the io scheduler, and observeOn hands each emission to the main
        // thread so the observer may touch views.
        Observable observable = Observable.create(new PermissionScanSubscriber(this));

        PermissionVisibilityObserver observer = new PermissionVisibilityObserver(this);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

        // Adding the observer as a Disposable lets onDestroy cut the pipeline off, so results
        // cannot reach views of a destroyed activity.
        this.compositeDisposable.add(observer);

        String temp_severity = getIntent().getStringExtra("severity");
        String classification = getIntent().getStringExtra("classification");

        // -1 marks a missing extra; getLongExtra also returns it when the value was stored under
        // another type, and then no time is shown.
        long temp_detecttime = getIntent().getLongExtra("detect_time", -1);

        mAppIcon.setImageBitmap(DeviceSecurityUtils.getAppIcon(this, packageName));
        mAppName.setText(temp_app_name);
        mDetectTime.setText("");

        // Example: a detect_time of 0 formats as 1970-01-01 00:00 on a device set to UTC, and that
        // text is appended to the detected_time_str prefix.
        if (temp_detecttime != -1) {
            try {
                SimpleDateFormat sdf =
                        new SimpleDateFormat("yyyy-MM-dd HH:mm");
                mDetectTime.setText(getString(R.string.detected_time_str)+sdf.format(new Date(temp_detecttime)));
            } catch (Exception ignored) {}
        }


        // Clearing first means any exception below, such as split on a null classification, leaves
        // an empty report rather than layout text.
        mReport.setText("");
        try {
            String report_detail = "";
            // Example: "TROJAN;ADWARE" gives two entries, each written as name, blank line,
            // description, blank line; an unrecognised name still appears, followed by an empty
            // description.
            String[] temp = classification.split(";");
            int size = temp.length;
            for (int i = 0; i < temp.length; i++) {
                report_detail += temp[i];
                report_detail += "\n";
                report_detail += "\n";

                report_detail += describeClassification(temp[i].replace(";", ""));
                report_detail += "\n";
                report_detail += "\n";
            }
            mReport.setText(report_detail);
        } catch (Exception ex) {

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Stops the permission pipeline so no further results are delivered to this activity.
        this.compositeDisposable.dispose();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Finishing on stop means the screen does not survive being covered, including by the
        // settings or uninstall screens its own buttons open, so going back skips it.
        this.finish();
    }

    @OnClick(R.id.close_btn)
    public void close_btn_action() {
        this.finish();
    }

    @OnClick(R.id.info_btn)
    public void info_btn_action() {
        // Opens the system App info page for packageName in a new task; covering this screen
        // triggers onStop, which finishes it.
        Intent intent2 = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent2.addCategory(Intent.CATEGORY_DEFAULT);
        intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent2.setData(Uri.parse(StringUtils.newBuilder("package:").append(packageName).toString()));
        startActivity(intent2);
    }

    @OnClick(R.id.uninstall_btn)
    public void uninstall_btn_action() {
        // Hands packageName to the system uninstall flow in a new task; as with the info button,
        // onStop then closes this screen.
        Intent intent = new Intent(Intent.ACTION_UNINSTALL_PACKAGE);

        intent.setData(Uri.parse(StringUtils.newBuilder("package:").append(packageName).toString()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Matches case-insensitively by upper-casing first and returns a fixed English description, or
     * an empty string for any other name; a null argument throws from toUpperCase, which the catch
     * in onCreate absorbs.
     */
    public final String describeClassification(String detection_category){
        String detect_category = detection_category.toUpperCase();
        switch(detect_category){
            case "SPYWARE":
                return "Spyware applications harvest information from a large number of devices. They hide on devices and forward information about device activities to a third party. Information forwarded may include contacts, calls, SMS messages, current or previous locations, and browsing history. Users may install this software themselves, so they may not want to remove it.";
            case "DATA_LEAK":
                return "Data leaking applications send information about users and/or their devices to a third party without user knowledge or consent. Forwarded information may include contacts, calls, SMS messages, current or previous location data, and browsing history. The information may or may not be used for malicious purposes.";
            case "BACKDOOR":
                return "Backdoors leave a file or program on a device that will allow other programs to access protected areas of the device’s operating system.";
            case "TROJAN":
                return "Trojans perform actions other than those advertised in order to perform malicious actions such as fraudulently charging a device's wireless bill or stealing information from devices.";
            case "APP_DROPPER":
                return "App droppers download applications to devices without user consent. They may suggest that the user install the downloaded application and the downloaded application itself may be malicious.";
            case "BLACKLISTED_APP":
                return "Blacklisted apps violate one or more policies in the Mobile Endpoint Security Console, or have been manually marked as unsafe by an MES Administrator.";
            case "SURVEILLANCEWARE":
                return "Surveillance applications are generally commercial software designed to monitor a specific, targeted device. They hide on devices and record or forward information about user activities to the installer of the software. Forwarded information may include contacts, call history, SMS messages, current or previous locations, and browsing history. ";
            case "ROOT_ENABLER":
                return "Root enablers give users access to privileged functionality on their devices and are commonly used in phone modification communities to enable full access and control over the device.";
            case "EXPLOIT":
                return "Exploits utilize a flaw in software or a component of a device’s operating system, usually to gain root privileges on a device and perform privileged actions on the device, including potentially malicious actions.";
            case "RISKWARE":
                return "Riskware includes code, libraries, or network services that pose a risk to devices due to known vulnerabilities in the code or the low reputation of service providers used by the code. This type of application is not known to be malicious, but may subject devices to more risk than a typical application.";
            case "BOT":
                return "Bots place significant device functionality under the remote control of a third party. This functionality may include accessing the network, sending SMS, making phone calls, or downloading applications.";
            case "SPAM":
                return "Spam applications send SMS or make calls from devices to enable spam campaigns, which may result in fraudulent charges on a device’s wireless bill.";
            case "WORM":
                return "Worms exploit a software flaw to remotely attack devices. They will attempt to replicate themselves from device to device, and may also steal information from devices and cause unpredictable behavior.";
            case "UNKNOWN_RISKWARE":
                return "Cannot determine the malware classification.";
            case "VIRUS":
                return "Lookout uses the generic \"VIRUS\" classification for test applications (such as the EICAR test file) designed to test the efficacy of anti-malware detection.";
            case "TOLL_FRAUD":
                return "Toll fraud applications send premium SMS or make calls to premium rate numbers that charge a device’s wireless bill, often with little or no indication to the device user.";
            case "CLICK_FRAUD":
                return "Click fraud applications use devices to defraud pay-per-click or pay-per download advertising, which may result in data overage charges on a device’s wireless bill.";
            case "CHARGEWARE":
                return "Chargeware will charge a device’s wireless bill for services without providing adequate information about the charges or giving users an opportunity to accept the charges.";
            case "ADWARE":
                return "Adware contains code from an advertising network to collect personal information or engage in intrusive presentations of advertising without providing proper notification. This functionality can include adding shortcuts to the desktop or displaying ads in the notification tray.";
        }
        return "";
    }

}
