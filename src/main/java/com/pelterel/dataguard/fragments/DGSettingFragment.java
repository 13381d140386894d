/*
 * Settings screen that keeps six switches and a scan-time label in step with the default
 * SharedPreferences, and turns switch changes into actions. These actions are: scheduling the
 * daily AlarmReceiver alarm, asking for VPN consent and pausing or resuming the network service,
 * and starting or restarting StoreScanService once accessibility and overlay access are granted.
 * onCreateView binds the views and calls setupSwitches, which loads stored values before it
 * attaches the listeners; onResume and refreshSwitches later reload the same keys. VPN consent
 * comes back through onActivityResult with request code 792. Two Handler runnables poll for
 * permissions until onDestroy removes them, and most work uses the activity field, which is set
 * only between onAttach and onDetach.
 */
package com.pelterel.dataguard.fragments;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.net.VpnService;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.date.CalendarsKt;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.ModalDialog;
import com.pelterel.dataguard.AppApplication;
import com.pelterel.dataguard.R;
import com.pelterel.dataguard.network.WebUtil;
import com.pelterel.dataguard.receivers.AlarmReceiver;
import com.pelterel.dataguard.services.StoreScanService;

import io.reactivex.disposables.CompositeDisposable;

import kotlin.jvm.functions.Function2;

import java.util.Calendar;
import java.util.Date;

import unnamed.AppConstants;
import unnamed.DeviceSecurityUtils;
import unnamed.PlayScanSettingsClickListener;
import unnamed.OverlaySettingsClickListener;
import unnamed.SettingsDialogClickListener;

public class DGSettingFragment extends Fragment {

    /**
     * Filled in by DGSettingFragment_ViewBinding during ButterKnife.bind. Each switch mirrors one
     * boolean preference: this one block_vpn, mAppEnable app_scan_enable, mAppScheduleEnable
     * auto_scan_enable, mWebUpdateEnable web_update_scan_enable, mNetworkScheduleEnable
     * wifi_scan_enable, mPlayScanEnable play_scan_enable.
     */
    @BindView(R.id.switch1)
    public Switch mWebEnable;
    @BindView(R.id.AppEnable)
    public Switch mAppEnable;
    @BindView(R.id.AppScheduleEnable)
    public Switch mAppScheduleEnable;
    @BindView(R.id.WebUpdateEnable)
    public Switch mWebUpdateEnable;
    @BindView(R.id.NetworkScheduleEnable)
    public Switch mNetworkScheduleEnable;
    /**
     * Shown as on only when play_scan_enable is stored true and accessibility is enabled and, on
     * API 23 and up, overlay drawing is allowed; the stored flag alone does not turn it on.
     */
    @BindView(R.id.PlayScanEnable)
    public Switch mPlayScanEnable;
    /**
     * Tapping it opens the time picker through schedule_time_btn_action, which does nothing while
     * mAppScheduleEnable is off.
     */
    @BindView(R.id.AppScheduleView)
    public View mAppScheduleView;
    /**
     * Shows the daily scan time as two-digit hour and minute, built from auto_scan_hour and
     * auto_scan_minute with defaults 2 and 0, giving "02:00".
     */
    @BindView(R.id.time_info)
    public TextView mTimeInfo;

    /**
     * Kept across view recreation, so onCreateView inflates the layout only while this is still
     * null.
     */
    public View rootView;
    /**
     * Set to true at the end of the first onCreateView and never reset; setUserVisibleHint checks
     * it.
     */
    public boolean viewCreated=false;

    /**
     * The Context for preferences, permission checks and dialogs. It is set in onAttach and
     * cleared in onDetach, so code that runs outside that window sees null.
     */
    public Activity activity=null;
    /**
     * Cleared in onDestroy.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    public DGSettingFragment() {
        // Require empty public constructor
    }

    @Override
    public void onAttach(Activity activity) {
        // Uses the Activity overload of onAttach to keep the host activity.
        super.onAttach(activity);
        this.activity =activity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A reused rootView still carries the listeners from the earlier setupSwitches call until
        // setupSwitches below replaces them.
        if(rootView==null)
            rootView = inflater.inflate(R.layout.dg_setting_fragment, container, false);
        // Binding runs on every call, so the fields point at the views of the current rootView.
        ButterKnife.bind(this, rootView);
        // Must run after bind, because it reads and sets the bound switches.
        setupSwitches();
        viewCreated = true;
        return rootView;
    }

    @Override
    public void onDestroy()
    {
        // Removing both pollers stops them from re-posting themselves every 200 ms after the
        // fragment is destroyed.
        super.onDestroy();
        disposables.clear();
        handler.removeCallbacks(playScanPermissionPoller);
        handler.removeCallbacks(overlayPermissionPoller);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the VPN consent request made by the mWebEnable listener uses 792. The overlay
        // settings request made with 456 falls through here and is ignored.
        if (requestCode != 792)
            return;
        // Consent was granted, so this does the same as the listener's branch where no consent is
        // needed: broadcast the blacklist update and pause the network service.
        if (resultCode == Activity.RESULT_OK) {
            Intent intent = new Intent(AppApplication.instance.getPackageName()+".BlacklistURL_UPDATE");
            AppApplication.instance.sendBroadcast(intent);
            WebUtil.pauseNetworkService();
        } else {
            // Consent was refused. Unchecking fires the mWebEnable listener with false, which
            // stores block_vpn as false and resumes the network service.
            mWebEnable.setChecked(false);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity =null;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Any exception in this block is caught and ignored, and the rest of the refresh is
        // skipped from that point.
        try {
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(activity);

            boolean bAutoScan = pref.getBoolean("auto_scan_enable",true);
            boolean bAutoAppScan = pref.getBoolean("app_scan_enable",true);
            boolean bBlockVPN = pref.getBoolean("block_vpn",false);
            boolean bAutoWifiScan = pref.getBoolean("wifi_scan_enable",true);
            boolean bAutoWebUpdate = pref.getBoolean("web_update_scan_enable",true);
            boolean bPlayslip = pref.getBoolean("play_scan_enable",false);
            // These setChecked calls run after setupSwitches attached the listeners, so a switch
            // whose state differs from the stored value fires its listener. For example, if
            // permissions were revoked, mPlayScanEnable goes from on to off, and its listener
            // stores false and restarts StoreScanService.
            mWebEnable.setChecked(bBlockVPN);
            mAppEnable.setChecked(bAutoAppScan);
            mAppScheduleEnable.setChecked(bAutoScan);
            mNetworkScheduleEnable.setChecked(bAutoWifiScan);
            mWebUpdateEnable.setChecked(bAutoWebUpdate);
            // Below API 23 overlay drawing needs no runtime grant, so it is treated as allowed.
            boolean bCanDrawOverlays = true;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                bCanDrawOverlays = Settings.canDrawOverlays(activity);
            }
            if(DeviceSecurityUtils.isAccessibilityEnabled(activity) && bCanDrawOverlays && bPlayslip)
                mPlayScanEnable.setChecked(true);
            else
                mPlayScanEnable.setChecked(false);



            int hour = pref.getInt("auto_scan_hour",2);
            int min = pref.getInt("auto_scan_minute",0);

            // Values below 10 get a leading "0", and larger values concatenate as ints. For
            // example, hour 9 and minute 5 give "09:05", and hour 14 and minute 30 give "14:30".
            String _time = ((hour<10)?"0"+hour:hour)+":"+((min<10)?"0"+min:min);
            mTimeInfo.setText(_time);
        }catch (Exception e){

        }
    }

    @OnClick(R.id.AppScheduleView)
    public void schedule_time_btn_action(){
        // The picker opens only while the daily schedule is enabled.
        if(!mAppScheduleEnable.isChecked())
            return;
        MaterialDialog.Companion companion = MaterialDialog.Companion;
        // Modal dialog built on the host activity, so this needs the fragment to be attached.
        MaterialDialog timeDialog = new MaterialDialog(activity, ModalDialog.INSTANCE);
        // Time picker: the picked time is stored and the daily scan alarm is rescheduled
        CalendarsKt.ї(timeDialog, null, false, true,
                new Function2() {
                    @Override
                    public Object invoke(Object dialog, Object time) {
                        // The callback gets the dialog and the picked Calendar as plain Objects
                        // and casts them back.
                        MaterialDialog picker = (MaterialDialog) dialog;
                        Calendar selectedTime = (Calendar) time;
                        // Only the hour of day (0 to 23) and the minute of the picked time are
                        // used.
                        int hour = selectedTime.get(Calendar.HOUR_OF_DAY);
                        int minute = selectedTime.get(Calendar.MINUTE);
                        SharedPreferences pref =
                                PreferenceManager.getDefaultSharedPreferences(activity);
                        // Each value is written with apply and then with commit; commit is
                        // synchronous, so the value is on disk before the callback goes on.
                        pref.edit().putInt("auto_scan_hour", hour).apply();
                        pref.edit().putInt("auto_scan_hour", hour).commit();
                        pref.edit().putInt("auto_scan_minute", minute).apply();
                        pref.edit().putInt("auto_scan_minute", minute).commit();
                        String _time = AppConstants.mDEFAULT_TIME;
                        Date d = new Date();
                        d.getHours();
                        d.getMinutes();
                        // Uses the same zero-padding as onResume. For example, 7 and 45 show as
                        // "07:45".
                        _time = ((hour<10)?"0"+hour:hour)+":"+((minute<10)?"0"+minute:minute);
                        mTimeInfo.setText(_time);
                        // The alarm is set up the same way as when the schedule switch is turned
                        // on, so the two code paths must stay in step.
                        AlarmManager alarmManager = (AlarmManager) AppApplication.instance.getSystemService(Context.ALARM_SERVICE);
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTimeInMillis(System.currentTimeMillis());
                        // The calendar keeps current seconds; hour and minute are replaced, and a
                        // time already past today moves to the next day.
                        calendar.set(Calendar.HOUR_OF_DAY,hour);
                        calendar.set(Calendar.MINUTE,minute);
                        // For example, at 15:30:20 a pick of 09:00 first gives today 09:00:20,
                        // which is not after now, so the alarm moves to tomorrow at 09:00:20.
                        if(calendar.getTimeInMillis() <= System.currentTimeMillis())
                            calendar.add(Calendar.DAY_OF_MONTH, 1);

                        // The same component, request code 0 and intent are used as in the
                        // schedule switch listener, so getBroadcast matches the same PendingIntent
                        // and cancel removes the alarm set by either path.
                        Intent intent = new Intent(AppApplication.instance, AlarmReceiver.class);
                        PendingIntent pendingIntent = PendingIntent.getBroadcast(
                                AppApplication.instance,
                                0,
                                intent,(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) ? PendingIntent.FLAG_MUTABLE : PendingIntent.FLAG_UPDATE_CURRENT);
                        // Cancelling first means only one daily alarm is pending, at the newly
                        // picked time.
                        alarmManager.cancel(pendingIntent);

                        // setExactAndAllowWhileIdle also fires in Doze on API 23 and up; older
                        // versions use setExact. RTC_WAKEUP wakes the device at that wall-clock
                        // time.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                                    pendingIntent);
                        } else {
                            alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                                    pendingIntent);

                        }


                        return null;
                    }
                });
        // The time is stored and the alarm is set only when the picker's callback runs, not here.
        timeDialog.show();


    }


    /**
     * Passes the hint on to super; nothing else runs for it.
     */
    @Override
    public void setUserVisibleHint(boolean visible)
    {
        super.setUserVisibleHint(visible);
        if (viewCreated)
        {

        }
    }




    /**
     * Setup switches states and listeners.
     */
    public final void setupSwitches() {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(activity);

        boolean bAutoScan = pref.getBoolean("auto_scan_enable",true);
        boolean bAutoAppScan = pref.getBoolean("app_scan_enable",true);
        boolean bBlockVPN = pref.getBoolean("block_vpn",false);
        boolean bAutoWifiScan = pref.getBoolean("wifi_scan_enable",true);
        boolean bAutoWebUpdate = pref.getBoolean("web_update_scan_enable",true);
        boolean bPlayslip = pref.getBoolean("play_scan_enable",false);
        // These setChecked calls come before the listeners are attached below, so loading the
        // stored values does not write them back or start any of the listeners' actions.
        mWebEnable.setChecked(bBlockVPN);
        mAppEnable.setChecked(bAutoAppScan);
        mAppScheduleEnable.setChecked(bAutoScan);
        mNetworkScheduleEnable.setChecked(bAutoWifiScan);
        mWebUpdateEnable.setChecked(bAutoWebUpdate);

        boolean bCanDrawOverlays = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            bCanDrawOverlays = Settings.canDrawOverlays(activity);
        }
        // Same rule as onResume: the play scan switch needs the stored flag, accessibility and
        // overlay permission together.
        if(DeviceSecurityUtils.isAccessibilityEnabled(activity) && bCanDrawOverlays && bPlayslip)
            mPlayScanEnable.setChecked(true);
        else
            mPlayScanEnable.setChecked(false);

        int hour = pref.getInt("auto_scan_hour",2);
        int min = pref.getInt("auto_scan_minute",0);

        String _time = ((hour<10)?"0"+hour:hour)+":"+((min<10)?"0"+min:min);
        mTimeInfo.setText(_time);
        mPlayScanEnable.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning the switch on stores true only when both permissions are already
                // present; then StoreScanService is made to run.
                if(isChecked){
                    boolean canDrawOverlays = true ;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        canDrawOverlays = Settings.canDrawOverlays(activity);
                    }
                    if(DeviceSecurityUtils.isAccessibilityEnabled(activity) && canDrawOverlays){
                        pref.edit().putBoolean("play_scan_enable", true).apply();
                        pref.edit().putBoolean("play_scan_enable", true).commit();
                        StoreScanService.ensureRunning(AppApplication.instance);
                    }
                    else{
                        // When a permission is missing, the alert leads to settings and false is
                        // stored. The switch itself stays on until onResume or refreshSwitches
                        // sets it again from the stored flag and the permissions.
                        showPermissionAlert();
                        pref.edit().putBoolean("play_scan_enable", false).apply();
                        pref.edit().putBoolean("play_scan_enable", false).commit();

                    }
                }
                else {
                    // Turning the switch off stores false and restarts StoreScanService.
                    pref.edit().putBoolean("play_scan_enable", isChecked).apply();
                    pref.edit().putBoolean("play_scan_enable", isChecked).commit();

                    StoreScanService.restartService(AppApplication.instance);
                }
            }
        });
        mAppScheduleEnable.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The flag is stored for both states; turning the switch off only stores it and
                // leaves the view and the alarm as they are.
                pref.edit().putBoolean("auto_scan_enable", isChecked).apply();
                pref.edit().putBoolean("auto_scan_enable", isChecked).commit();

                if(isChecked){
                    // Shows the row that opens the time picker.
                    mAppScheduleView.setVisibility(View.VISIBLE);
                    // This local shadows the outer pref but reads the same default preferences
                    // file, through the application context.
                    SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(AppApplication.instance) ;
                    // Uses the stored time, or 02:00 if none was ever picked, and computes the
                    // next time it occurs as the picker does.
                    int hour = pref.getInt("auto_scan_hour",2);
                    int minute = pref.getInt("auto_scan_minute",0);
                    AlarmManager alarmManager = (AlarmManager) AppApplication.instance.getSystemService(Context.ALARM_SERVICE);
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(System.currentTimeMillis());
                    calendar.set(Calendar.HOUR_OF_DAY,hour);
                    calendar.set(Calendar.MINUTE,minute);
                    if(calendar.getTimeInMillis() <= System.currentTimeMillis())
                        calendar.add(Calendar.DAY_OF_MONTH, 1);

                    Intent intent = new Intent(AppApplication.instance, AlarmReceiver.class);
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(
                            AppApplication.instance,
                            0,
                            intent,
                            (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) ? PendingIntent.FLAG_MUTABLE : PendingIntent.FLAG_UPDATE_CURRENT);
                    // Replaces any pending alarm for the same PendingIntent before the new exact
                    // one is set.
                    alarmManager.cancel(pendingIntent);

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                                pendingIntent);
                    } else {
                        alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                                pendingIntent);

                    }
                }
            }
        });
        // This switch and the next two only store their flag; nothing else in this class reacts to
        // them.
        mAppEnable.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                pref.edit().putBoolean("app_scan_enable", isChecked).apply();
                pref.edit().putBoolean("app_scan_enable", isChecked).commit();
            }
        });
        mWebUpdateEnable.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                pref.edit().putBoolean("web_update_scan_enable", isChecked).apply();
                pref.edit().putBoolean("web_update_scan_enable", isChecked).commit();
            }
        });
        mNetworkScheduleEnable.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                pref.edit().putBoolean("wifi_scan_enable", isChecked).apply();
                pref.edit().putBoolean("wifi_scan_enable", isChecked).commit();
            }
        });
        mWebEnable.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The flag is stored before consent is known; if the consent screen is refused,
                // onActivityResult unchecks the switch, which stores false again.
                pref.edit().putBoolean("block_vpn", isChecked).apply();
                pref.edit().putBoolean("block_vpn", isChecked).commit();

                if(isChecked){
                    // VpnService.prepare returns null when the app already holds VPN consent, so
                    // the update goes ahead at once; otherwise the returned intent opens the
                    // system consent screen.
                    Intent _vpnIntent = VpnService.prepare(AppApplication.instance);
                    if(_vpnIntent == null){
                        // The action string is the package name plus ".BlacklistURL_UPDATE", the
                        // same one onActivityResult sends.
                        String _url = AppApplication.instance.getPackageName()+".BlacklistURL_UPDATE";
                        Intent intent =  new Intent(_url);
                        AppApplication.instance.sendBroadcast(intent);
                        WebUtil.pauseNetworkService();
                    }
                    else{
                        // The result comes back to onActivityResult under request code 792.
                        startActivityForResult(_vpnIntent, 792);
                    }
                    // Runs for both branches as soon as the switch is turned on, before any
                    // consent result has arrived.
                    DeviceSecurityUtils.fetchRemoteConfig();
                }
                else {
                    // Turning blocking off resumes the network service paused in the branch above.
                    WebUtil.resumeNetworkService();

                }
            }
        });



    }
    /**
     * Reloads every switch and the time label from preferences like onResume does. Any exception
     * is caught and ignored, and switches whose state changes fire their listeners.
     */
    public void refreshSwitches(){

        try {
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(activity);

            boolean bAutoScan = pref.getBoolean("auto_scan_enable",true);
            boolean bAutoAppScan = pref.getBoolean("app_scan_enable",true);
            boolean bBlockVPN = pref.getBoolean("block_vpn",false);
            boolean bAutoWifiScan = pref.getBoolean("wifi_scan_enable",true);
            boolean bAutoWebUpdate = pref.getBoolean("web_update_scan_enable",true);
            boolean bPlayslip = pref.getBoolean("play_scan_enable",false);
            mWebEnable.setChecked(bBlockVPN);
            mAppEnable.setChecked(bAutoAppScan);
            mAppScheduleEnable.setChecked(bAutoScan);
            mNetworkScheduleEnable.setChecked(bAutoWifiScan);
            mWebUpdateEnable.setChecked(bAutoWebUpdate);


            boolean bCanDrawOverlays = true;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                bCanDrawOverlays = Settings.canDrawOverlays(activity);
            }
            if(DeviceSecurityUtils.isAccessibilityEnabled(activity) && bCanDrawOverlays && bPlayslip)
                mPlayScanEnable.setChecked(true);
            else
                mPlayScanEnable.setChecked(false);


            int hour = pref.getInt("auto_scan_hour",2);
            int min = pref.getInt("auto_scan_minute",0);

            String _time = ((hour<10)?"0"+hour:hour)+":"+((min<10)?"0"+min:min);
            mTimeInfo.setText(_time);
        }catch (Exception e){

        }

    }
    /**
     * Created with the no-argument constructor, so it posts to the Looper of the thread that
     * builds this fragment. Both pollers below run on it, and onDestroy removes them.
     */
    public Handler handler = new Handler();
    /**
     * Re-posts itself every 200 ms until overlay drawing is allowed, or stops at once below API
     * 23; it only waits and changes no state.
     */
    public Runnable overlayPermissionPoller=new Runnable() {
        @Override
        public void run() {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                return;
            }
            if (Settings.canDrawOverlays(AppApplication.instance)) {
                return;
            }
            handler.postDelayed(this, 200);
        }
    };

    /**
     * Polls every 200 ms until accessibility is enabled. Then it stores play_scan_enable as true
     * and makes StoreScanService run, provided overlay drawing is allowed or not needed; otherwise
     * it sends the user to the overlay settings.
     */
    public Runnable playScanPermissionPoller=new Runnable() {
        @Override
        public void run() {
            if(DeviceSecurityUtils.isAccessibilityEnabled(AppApplication.instance)){
                // Below API 23 there is no overlay grant to wait for, so accessibility alone is
                // enough.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(AppApplication.instance) ;
                    pref.edit().putBoolean("play_scan_enable", true).apply();
                    pref.edit().putBoolean("play_scan_enable", true).commit();
                    StoreScanService.ensureRunning(AppApplication.instance);
                    return;
                }
                if (Settings.canDrawOverlays(AppApplication.instance)) {
                    SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(AppApplication.instance) ;
                    pref.edit().putBoolean("play_scan_enable", true).apply();
                    pref.edit().putBoolean("play_scan_enable", true).commit();
                    StoreScanService.ensureRunning(AppApplication.instance);
                    return;
                }
                // Accessibility is on but overlay access is missing. The toast explains why the
                // overlay settings screen for this package opens next.
                Toast.makeText(AppApplication.instance, DeviceSecurityUtils.getStringResource(R.string.app_message_payslip_overlay_permission), Toast.LENGTH_SHORT).show();
                Intent i = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + AppApplication.instance.getPackageName()));
                // Request code 456 is ignored by onActivityResult; overlayPermissionPoller starts
                // 1 s later and watches for the grant instead.
                startActivityForResult(i, 456);
                handler.postDelayed(overlayPermissionPoller,1000);
                // Stops this poller for good, so it does not re-check after opening the overlay
                // settings.
                return;
            }
            // Accessibility is still off, so check again in 200 ms.
            handler.postDelayed(this, 200);
        }
    };

    /**
     * Missing accessibility is asked about first; the overlay dialog appears only once
     * accessibility is on and, on API 23 and up, overlay drawing is not yet allowed. With both
     * granted nothing is shown.
     */
    private void showPermissionAlert() {
        // Both dialogs can only be closed through their buttons; the overlay dialog's cancel
        // button has no listener and just closes it.
        if (!DeviceSecurityUtils.isAccessibilityEnabled(AppApplication.instance)) {
            new AlertDialog.Builder(activity).setMessage(getString(R.string.notification_payslip_accessibility)).setPositiveButton(getString(R.string.action_goto_settings), new PlayScanSettingsClickListener(this))
                    .setCancelable(false).setNegativeButton(getString(R.string.action_cancel), new SettingsDialogClickListener(this)).create().show();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(AppApplication.instance)) {
            new AlertDialog.Builder(activity).setMessage(getString(R.string.grant_overlay_permission_alert)).setPositiveButton(getString(R.string.grant), new OverlaySettingsClickListener(this))
                    .setCancelable(false).setNegativeButton(getString(R.string.action_cancel), null).create().show();
        }
    }

}
