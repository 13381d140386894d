/*
 * Shows a device-security summary: a header (icon, background, title and description), two
 * switches kept in the default shared preferences, the daily scan time, and a sectioned list of
 * findings. onCreateView binds the views, then calls bindPreferences, which restores the switches,
 * attaches their listeners, sets up the list and starts loadScanData. It also registers a
 * broadcast receiver whose every delivery calls refreshStatus, which reloads as well. loadScanData
 * reads flagged app entries on an I/O thread and filters them. On the main thread it then fills
 * the shared adapter with sections and starts observing device scans, each change adding a device
 * section and redrawing the header. Picking a time or switching the schedule on cancels and
 * re-sets one exact alarm aimed at AlarmReceiver.
 */
package com.pelterel.dataguard.fragments;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.date.CalendarsKt;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.ModalDialog;
import com.pelterel.dataguard.AppApplication;
import com.pelterel.dataguard.MainActivity;
import com.pelterel.dataguard.R;
import com.pelterel.dataguard.database.DBHelper;
import com.pelterel.dataguard.database.DeviceScan;
import com.pelterel.dataguard.database.DeviceScanViewModel;
import com.pelterel.dataguard.database.MalApp;
import com.pelterel.dataguard.database.PrivacyItem;
import com.pelterel.dataguard.receivers.AlarmReceiver;
import com.prinevia.zdetection.api.v1.ZThreatDisposition;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import kotlin.jvm.functions.Function2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import unnamed.DeviceSecurityUtils;
import unnamed.GroupAdapter;
import unnamed.PrivacySection;
import unnamed.SectionNotifier;
import unnamed.StringUtils;

/**
 * Implements the section click listener so every PrivacySection built here reports header clicks
 * back to onSectionClick.
 */
public class DGNewDeviceFragment extends Fragment implements PrivacySection.SectionClickListener {
    public static final int placeholderCode = 0;
    /**
     * Inflated once and kept, so a later onCreateView hands back the same view tree and rebinds
     * it.
     */
    public View rootView;
    /**
     * Null until the first load completes; loadScanData uses it to detach the observer left by an
     * earlier load.
     */
    public DeviceScanViewModel scanViewModel;
    /**
     * These view fields are assigned by ButterKnife.bind in onCreateView and must not be used
     * before that call.
     */
    @BindView(R.id.list_view)
    public RecyclerView mListview;

    @BindView(R.id.scan_result_text)
    public TextView mScanResultText;

    @BindView(R.id.web_safe_status_text)
    public TextView mWebSafeStatusText;

    @BindView(R.id.web_safe_status_img)
    public ImageView mWebSafeStatusImg;

    @BindView(R.id.scan_result_bg_img)
    public ImageView mScanResultBGImg;

    @BindView(R.id.app_enable)
    public Switch mAppEnable;

    @BindView(R.id.app_schedule_enable)
    public Switch mAppScheduleEnable;

    @BindView(R.id.app_schedule_view)
    public View mAppScheduleView;

    @BindView(R.id.time_info)
    public TextView mTimeInfo;
    /**
     * Created lazily by bindPreferences and shared by every load; each load clears it and adds its
     * sections again.
     */
    public GroupAdapter adapter;
    /**
     * Holds the filtered entries of the most recently completed load, replaced as a whole in
     * onComplete.
     */
    public List<MalApp> malAppList = new ArrayList();
    public boolean viewCreated = false;
    /**
     * Holds the observer of the load in flight; clearing it disposes that observer so its
     * callbacks no longer run.
     */
    public CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Registered once per fragment instance on the application context, not on the view, and
     * unregistered in onDestroy.
     */
    public UpdateReceiver updateReceiver = null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (this.rootView == null) {
            this.rootView = inflater.inflate(R.layout.sh_data_guard_new_device, container, false);
        }
        // Binding has to come before bindPreferences, which reads and writes the bound switches,
        // text and list.
        ButterKnife.bind((Object) this, this.rootView);
        bindPreferences();
        this.viewCreated = true;
        // The null check keeps a second onCreateView from registering a second receiver for the
        // same instance.
        if (this.updateReceiver == null) {
            this.updateReceiver = new UpdateReceiver();
            StringBuilder sb = new StringBuilder();
            // Two actions are listened for, and the receiver reacts to both the same way.
            IntentFilter intentFilter = new IntentFilter(StringUtils.buildAction(AppApplication.instance, sb, ".APP_UPDATE"));
            intentFilter.addAction(AppApplication.instance.getPackageName() + ".DATA_UPDATE");
            AppApplication.instance.registerReceiver(this.updateReceiver, intentFilter);
        }
        // refreshStatus starts another load; because loadScanData clears the disposables first,
        // this load supersedes the one bindPreferences just started.
        refreshStatus();
        return this.rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        UpdateReceiver updateReceiver2 = this.updateReceiver;
        if (updateReceiver2 != null) {
            AppApplication.instance.unregisterReceiver(updateReceiver2);
        }
        // Disposing the pending load stops its completion from touching views or the adapter after
        // destruction.
        this.disposables.clear();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @OnClick({R.id.app_schedule_view})
    public void schedule_time_btn_action() {
        // Clicks on the time row do nothing while the schedule switch is off.
        if (this.mAppScheduleEnable.isChecked()) {
            MaterialDialog dialog = new MaterialDialog(getActivity(), ModalDialog.INSTANCE);
            // Opens a time picker dialog; the callback below receives the dialog and the picked
            // Calendar.
            CalendarsKt.ї(dialog, null, false, true, new Function2() {
                // Stores the picked time and reschedules the daily scan alarm.
                @Override
                public Object invoke(Object obj, Object obj2) {
                    MaterialDialog serviceDetailDialog = (MaterialDialog) obj;
                    Calendar calendar = (Calendar) obj2;
                    int hour = calendar.get(11);
                    int minute = calendar.get(12);
                    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(DGNewDeviceFragment.this.getActivity());
                    // The time is stored before the alarm is set, so bindPreferences,
                    // refreshStatus and the schedule switch later read the same time.
                    preferences.edit().putInt("auto_scan_hour", hour).apply();
                    preferences.edit().putInt("auto_scan_hour", hour).commit();
                    StringUtils.putIntValue(preferences.edit(), "auto_scan_minute", minute, preferences).putInt("auto_scan_minute", minute).commit();
                    Date date = new Date();
                    int hours = date.getHours();
                    int minutes = date.getMinutes();
                    DGNewDeviceFragment.this.mTimeInfo.setText((hour < 10 ? StringUtils.prefixWith("0", hour) : Integer.valueOf(hour)) + ":" + (minute < 10 ? StringUtils.prefixWith("0", minute) : Integer.valueOf(minute)));
                    AlarmManager alarmManager = (AlarmManager) AppApplication.instance.getSystemService(Context.ALARM_SERVICE);
                    // The alarm is set for the picked hour and minute, today or, once that time has
                    // passed, tomorrow. Seconds and milliseconds come from now. For example,
                    // picking 02:00 at 14:37:42.123 gives tomorrow 02:00:42.123.
                    Calendar calendar2 = Calendar.getInstance();
                    calendar2.setTimeInMillis(System.currentTimeMillis());
                    calendar2.set(Calendar.HOUR_OF_DAY, hour);
                    calendar2.set(Calendar.MINUTE, minute);
                    if (calendar2.getTimeInMillis() <= System.currentTimeMillis())
                        calendar2.add(Calendar.DAY_OF_MONTH, 1);
                    // The same request code and the same explicit intent give a matching
                    // PendingIntent each time, so cancel removes the earlier scan alarm and only
                    // one stays pending.
                    Intent intent = new Intent(AppApplication.instance, AlarmReceiver.class);
                    // From API 31 a mutability flag has to be given, so FLAG_MUTABLE is passed
                    // there; older versions get FLAG_UPDATE_CURRENT.
                    PendingIntent broadcast = PendingIntent.getBroadcast(AppApplication.instance, 0, intent, Build.VERSION.SDK_INT >= 31 ? PendingIntent.FLAG_MUTABLE : PendingIntent.FLAG_UPDATE_CURRENT);
                    alarmManager.cancel(broadcast);
                    // From API 23 setExactAndAllowWhileIdle lets the alarm fire while the device
                    // is idle; older versions use setExact.
                    if (Build.VERSION.SDK_INT >= 23) {
                        alarmManager.setExactAndAllowWhileIdle(0, calendar2.getTimeInMillis(), broadcast);
                        return null;
                    }
                    alarmManager.setExact(0, calendar2.getTimeInMillis(), broadcast);
                    return null;
                }
            });
            dialog.show();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (this.viewCreated) {
            if (isVisibleToUser) {
            }
        }
    }

    // Toggles a section between expanded and collapsed.
    @Override
    public void onSectionClick(@NonNull PrivacySection section) {
        // The item count is read before expanded flips and the header is notified first.
        // Collapsing then removes that many rows from the section's start, and expanding inserts
        // the section's rows again.
        SectionNotifier s = this.adapter.notifierOf(section);
        boolean oldExpanded = section.expanded;
        int sectionItemCount = section.getContentItemsTotal();
        section.expanded = !oldExpanded;
        s.notifyHeaderChanged();
        if (oldExpanded) {
            s.notifyItemsRemoved(0, sectionItemCount);
        } else {
            s.notifySectionInserted();
        }
    }

    /**
     * Reads the stored flags and time into the views. When unset, both flags default to true and
     * the time defaults to 02:00. On the first call no switch listener is attached yet, so
     * restoring the checked states writes nothing back.
     */
    public final void bindPreferences() {
        if (this.adapter == null) {
            this.adapter = new GroupAdapter();
        }
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(AppApplication.instance);
        boolean appScheduleEnable = preferences.getBoolean("app_scan_enable", true);
        boolean scheduleEnable = preferences.getBoolean("auto_scan_enable", true);
        int hour = preferences.getInt("auto_scan_hour", 2);
        int minute = preferences.getInt("auto_scan_minute", 0);
        this.mTimeInfo.setText((hour < 10 ? StringUtils.prefixWith("0", hour) : Integer.valueOf(hour)) + ":" + (minute < 10 ? StringUtils.prefixWith("0", minute) : Integer.valueOf(minute)));
        this.mAppEnable.setChecked(appScheduleEnable);
        this.mAppScheduleEnable.setChecked(scheduleEnable);
        // Stores the flag. Turning it on runs refreshStatus, which reloads and redraws the header;
        // turning it off shows the disabled header right away.
        this.mAppEnable.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                preferences.edit().putBoolean("app_scan_enable", isChecked).apply();
                preferences.edit().putBoolean("app_scan_enable", isChecked).commit();
                if (isChecked) {
                    DGNewDeviceFragment.this.refreshStatus();
                } else {
                    DGNewDeviceFragment.this.showScanDisabled();
                }
            }
        });
        // Turning the schedule on shows the time row and re-arms the alarm from the stored time.
        // Turning it off only stores the flag.
        this.mAppScheduleEnable.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                preferences.edit().putBoolean("auto_scan_enable", isChecked).apply();
                preferences.edit().putBoolean("auto_scan_enable", isChecked).commit();
                if (isChecked) {
                    DGNewDeviceFragment.this.mAppScheduleView.setVisibility(View.VISIBLE);
                    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(AppApplication.instance);
                    int hour = preferences.getInt("auto_scan_hour", 2);
                    int minute = preferences.getInt("auto_scan_minute", 0);
                    AlarmManager alarmManager = (AlarmManager) AppApplication.instance.getSystemService(Context.ALARM_SERVICE);
                    // This uses the same next-occurrence rule as the picker. With the defaults
                    // 02:00 at 09:15 today, 02:00 has passed, so the alarm goes to 02:00 tomorrow.
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(System.currentTimeMillis());
                    calendar.set(Calendar.HOUR_OF_DAY, hour);
                    calendar.set(Calendar.MINUTE, minute);
                    if (calendar.getTimeInMillis() <= System.currentTimeMillis())
                        calendar.add(Calendar.DAY_OF_MONTH, 1);
                    Intent intent = new Intent(AppApplication.instance, AlarmReceiver.class);
                    PendingIntent broadcast = PendingIntent.getBroadcast(AppApplication.instance, 0, intent, Build.VERSION.SDK_INT >= 31 ? PendingIntent.FLAG_MUTABLE : PendingIntent.FLAG_UPDATE_CURRENT);
                    alarmManager.cancel(broadcast);
                    if (Build.VERSION.SDK_INT >= 23) {
                        alarmManager.setExactAndAllowWhileIdle(0, calendar.getTimeInMillis(), broadcast);
                    } else {
                        alarmManager.setExact(0, calendar.getTimeInMillis(), broadcast);
                    }
                }
            }
        });
        // The list gets its layout and the shared adapter before the first load fills it.
        this.mListview.setLayoutManager(new LinearLayoutManager(AppApplication.instance));
        this.mListview.setAdapter(this.adapter);
        loadScanData();
    }

    /**
     * Re-reads the preferences and redraws the switches, time and header. The header chosen here
     * is provisional; while scanning is enabled, loadScanData's completion and the device-scan
     * observer each redraw it from the adapter count.
     */
    public final void refreshStatus() {
        try {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(AppApplication.instance);
            boolean appScheduleEnable = preferences.getBoolean("app_scan_enable", true);
            boolean scheduleEnable = preferences.getBoolean("auto_scan_enable", true);
            int hour = preferences.getInt("auto_scan_hour", 2);
            int minute = preferences.getInt("auto_scan_minute", 0);
            // Pads each part to two digits. For example, hour 7 and minute 5 give "07:05", and 14
            // and 30 give "14:30".
            this.mTimeInfo.setText((hour < 10 ? "0" + hour : Integer.valueOf(hour)) + ":" + (minute < 10 ? "0" + minute : Integer.valueOf(minute)));
            this.mAppEnable.setChecked(appScheduleEnable);
            this.mAppScheduleEnable.setChecked(scheduleEnable);
            loadScanData();
            if (appScheduleEnable) {
                GroupAdapter groupAdapter = this.adapter;
                if (groupAdapter != null && groupAdapter.getCount() > 0) {
                    showIssuesFound();
                } else {
                    showNoIssues();
                }
            } else {
                showScanDisabled();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Each show method sets all four header views, so whichever runs last fully decides the
     * header.
     */
    public final void showScanDisabled() {
        this.mWebSafeStatusImg.setImageResource(R.drawable.ic_dresult_nostatus);
        this.mScanResultBGImg.setImageResource(R.drawable.result_bg_grey);
        this.mScanResultText.setText(DeviceSecurityUtils.getStringResource(R.string.privacy_studio_scan_disabled));
        this.mWebSafeStatusText.setText(DeviceSecurityUtils.getStringResource(R.string.privacy_studio_scan_description_disabled));
    }

    /**
     * Replaces the list contents: a background query filters the stored entries, then the main
     * thread builds the app, privacy and device sections and picks the header.
     */
    public final void loadScanData() {
        // A load still running and the scan observer of an earlier load end first, so only this
        // load fills the adapter.
        this.disposables.clear();
        if (this.scanViewModel != null) {
            this.scanViewModel.getAllDeviceScan().removeObservers(getViewLifecycleOwner());
        }
        this.adapter.clear();
        this.adapter.clear();
        // Filled only on the I/O thread and read in onComplete, which runs on the main thread
        // after the emitter completes.
        final List<MalApp> found = new ArrayList<>();
        Observable<Integer> observable = Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                // Rebuilt from scratch on every load, off the main thread; the sections are built
                // on the main thread once it completes.
                List<MalApp> mMalAppList = DBHelper.getDatabase(AppApplication.instance).malAppDao().getAllMalApp();
                int i = 0;
                // An entry is kept in three cases. A name containing ".apk" or ".APK" is kept only
                // if a file exists at that path. An installed package name is always kept. A name
                // containing ".device" is kept while the threat is active. Other entries are
                // dropped.
                while (i < mMalAppList.size()) {
                    if (mMalAppList.get(i).getPackageName().contains(".apk") || mMalAppList.get(i).getPackageName().contains(".APK") || DeviceSecurityUtils.isPackageInstalled(AppApplication.instance, mMalAppList.get(i).getPackageName())) {
                        if (mMalAppList.get(i).getPackageName().contains(".apk") || mMalAppList.get(i).getPackageName().contains(".APK")) {
                            if (new File(mMalAppList.get(i).getPackageName()).exists()) {
                                found.add(mMalAppList.get(i));
                            }
                        } else {
                            try {
                                // Removing an equal entry before adding keeps a single copy if the
                                // same entry turns up twice.
                                found.remove(mMalAppList.get(i));
                            } catch (Exception e) {
                            }
                            found.add(mMalAppList.get(i));
                        }
                    } else if (mMalAppList.get(i).getPackageName().contains(".device")) {
                        // Device entries are only listed while the threat is still active.
                        boolean active = new ZThreatDisposition(AppApplication.instance).isThreatActive(mMalAppList.get(i).getPackageName().replace(".device", ""));
                        mMalAppList.get(i).getPackageName();
                        mMalAppList.get(i).getClassification();
                        mMalAppList.get(i).getAppName();
                        if (active) {
                            try {
                                found.remove(mMalAppList.get(i));
                            } catch (Exception e2) {
                            }
                            found.add(mMalAppList.get(i));
                        }
                    }
                    i++;
                }
                // No values are emitted; only completion matters, so onNext stays empty. An
                // exception thrown above goes to onError, which leaves the adapter as cleared.
                emitter.onComplete();
            }
        });
        DisposableObserver<Integer> observer = new DisposableObserver<Integer>() {
            @Override
            public void onNext(@NonNull Integer cpuProgressInt) {
            }

            @Override
            public void onError(@NonNull Throwable e) {
            }

            @Override
            public void onComplete() {
                DGNewDeviceFragment.this.malAppList.clear();
                DGNewDeviceFragment.this.malAppList.addAll(found);
                // The app section holds one "UnSafe" App item per kept entry. With no entries, an
                // empty section under the same title is added instead.
                if (DGNewDeviceFragment.this.malAppList.size() > 0) {
                    ArrayList<PrivacyItem> itemsList = new ArrayList<>();
                    for (MalApp myApp : DGNewDeviceFragment.this.malAppList) {
                        PrivacyItem item = new PrivacyItem();
                        item.setPrivacy_name("App");
                        item.setPrivacy_type("UnSafe");
                        item.setMalApp(myApp);
                        itemsList.add(item);
                    }
                    PrivacySection section = new PrivacySection(DeviceSecurityUtils.getStringResource(R.string.setting_privacy_app), itemsList, DGNewDeviceFragment.this);
                    DGNewDeviceFragment.this.adapter.addSection(DeviceSecurityUtils.getStringResource(R.string.setting_privacy_app), section);
                } else {
                    DGNewDeviceFragment.this.adapter.addEmptySection(DeviceSecurityUtils.getStringResource(R.string.setting_privacy_app));
                }
                // Privacy items come from MainActivity's shared maps, unsafe ones before warnings;
                // when both are empty, no privacy section is added at all.
                if (MainActivity.unsafePrivacyItems.size() > 0 || MainActivity.warningPrivacyItems.size() > 0) {
                    ArrayList<PrivacyItem> itemsList2 = new ArrayList<>();
                    if (MainActivity.unsafePrivacyItems.size() > 0) {
                        itemsList2.addAll(MainActivity.unsafePrivacyItems.values());
                    }
                    if (MainActivity.warningPrivacyItems.size() > 0) {
                        itemsList2.addAll(MainActivity.warningPrivacyItems.values());
                    }
                    PrivacySection section2 = new PrivacySection(DeviceSecurityUtils.getStringResource(R.string.setting_privacy_priviacy), itemsList2, DGNewDeviceFragment.this);
                    DGNewDeviceFragment.this.adapter.addSection(DeviceSecurityUtils.getStringResource(R.string.setting_privacy_priviacy), section2);
                }
                boolean status = true;
                // The header is chosen from the adapter count after the sections above were added.
                if (DGNewDeviceFragment.this.adapter == null || DGNewDeviceFragment.this.adapter.getCount() <= 0) {
                    status = false;
                }
                // With scanning disabled the disabled header that refreshStatus showed stays.
                if (!DGNewDeviceFragment.this.mAppEnable.isChecked()) {
                    DGNewDeviceFragment.this.showScanDisabled();
                } else if (status) {
                    DGNewDeviceFragment.this.showIssuesFound();
                } else {
                    DGNewDeviceFragment.this.showNoIssues();
                }
                DGNewDeviceFragment.this.adapter.notifyDataSetChanged();
                // The view model is scoped to this fragment, and the observer is tied to the view
                // lifecycle. The next load detaches it before adding its own.
                DGNewDeviceFragment.this.scanViewModel = ViewModelProviders.of(DGNewDeviceFragment.this).get(DeviceScanViewModel.class);
                DGNewDeviceFragment.this.scanViewModel.getAllDeviceScan().observe(getViewLifecycleOwner(), new Observer() {
                    @Override
                    public void onChanged(@Nullable Object o) {
                        // Only the first scan in the list is used. An empty list adds an empty
                        // section titled "Device", a safe first scan adds an empty device section,
                        // and an unsafe one adds a section holding one "UnSafe" Device item.
                        List<DeviceScan> list = (List<DeviceScan>) o;
                        list.size();
                        boolean status = true;
                        if (list.size() == 0) {
                            DGNewDeviceFragment.this.adapter.addEmptySection("Device");
                        } else {
                            DeviceScan device = list.get(0);
                            ArrayList<PrivacyItem> itemsList = new ArrayList<>();
                            if (device.isSafe()) {
                                DGNewDeviceFragment.this.adapter.addEmptySection(DeviceSecurityUtils.getStringResource(R.string.setting_privacy_device));
                            } else {
                                PrivacyItem item = new PrivacyItem();
                                item.setPrivacy_name("Device");
                                item.setPrivacy_type("UnSafe");
                                itemsList.add(item);
                                PrivacySection section = new PrivacySection(DeviceSecurityUtils.getStringResource(R.string.setting_privacy_device), itemsList, DGNewDeviceFragment.this);
                                DGNewDeviceFragment.this.adapter.addSection(DeviceSecurityUtils.getStringResource(R.string.setting_privacy_device), section);
                            }
                        }
                        if (DGNewDeviceFragment.this.adapter == null || DGNewDeviceFragment.this.adapter.getCount() <= 0) {
                            status = false;
                        }
                        if (!DGNewDeviceFragment.this.mAppEnable.isChecked()) {
                            DGNewDeviceFragment.this.showScanDisabled();
                        } else if (status) {
                            DGNewDeviceFragment.this.showIssuesFound();
                        } else {
                            DGNewDeviceFragment.this.showNoIssues();
                        }
                        DGNewDeviceFragment.this.adapter.notifyDataSetChanged();
                    }
                });
            }
        };
        // The query runs on the I/O scheduler and every observer callback runs on the main thread,
        // where views and the adapter may be touched.
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
        // Kept so the next loadScanData or onDestroy can dispose this load.
        this.disposables.add(observer);
    }

    /**
     * Green header for scanning enabled with an empty adapter.
     */
    public final void showNoIssues() {
        this.mWebSafeStatusImg.setImageResource(R.drawable.ic_dresult_safe);
        this.mScanResultBGImg.setImageResource(R.drawable.result_bg_green);
        this.mScanResultText.setText(DeviceSecurityUtils.getStringResource(R.string.privacy_studio_scan_safe));
        this.mWebSafeStatusText.setText(DeviceSecurityUtils.getStringResource(R.string.privacy_studio_scan_description_safe));
    }

    /**
     * Red alert header, used while scanning is enabled and the adapter count is positive.
     */
    public final void showIssuesFound() {
        this.mWebSafeStatusImg.setImageResource(R.drawable.ic_dresult_warning);
        this.mScanResultBGImg.setImageResource(R.drawable.result_bg_red);
        this.mScanResultText.setText(DeviceSecurityUtils.getStringResource(R.string.privacy_studio_scan_alert));
        this.mWebSafeStatusText.setText(DeviceSecurityUtils.getStringResource(R.string.privacy_studio_scan_description_alert));
    }

    public class UpdateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                DGNewDeviceFragment.this.refreshStatus();
            }
        }
    }
}
