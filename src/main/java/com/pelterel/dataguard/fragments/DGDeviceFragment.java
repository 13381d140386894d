/*
 * Drives a device-security dashboard. loadScanData reads threat apps, resolved apps and attack,
 * phishing and URL counts from the database on one background thread, and writes counters and
 * per-day and per-month scores into public static fields. On the main thread it then copies the
 * collected lists into the static lists, can repaint the protection icons, the result ring and the
 * seven-day chart, and broadcasts a DATA_UPDATE action. The scan button checks storage access and
 * the detection engine's state before it offers full or quick options. A full scan stores the mode
 * "full", starts the scan service and loops a blue progress animation. The static isScanning flag
 * is shared by the button, the dialog callbacks and the broadcast receiver, and it decides whether
 * a load may repaint the views or only refresh data.
 */
package com.pelterel.dataguard.fragments;

import android.Manifest;
import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.date.CalendarsKt;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.ModalDialog;
import com.afollestad.materialdialogs.list.DialogCustomListExtKt;
import com.airbnb.lottie.LottieAnimationView;
import com.github.mikephil.charting.data.BarEntry;
import com.robertlevonyan.views.customfloatingactionbutton.FloatingActionButton;
import com.skydoves.balloon.ArrowOrientation;
import com.skydoves.balloon.ArrowPositionRules;
import com.skydoves.balloon.Balloon;
import com.skydoves.balloon.BalloonAnimation;
import com.pelterel.dataguard.AppApplication;
import com.pelterel.dataguard.MainActivity;
import com.pelterel.dataguard.R;
import com.pelterel.dataguard.database.DBHelper;
import com.pelterel.dataguard.database.DeviceScanViewModel;
import com.pelterel.dataguard.database.MalApp;
import com.pelterel.dataguard.database.MalAppRepository;
import com.pelterel.dataguard.database.MalAppViewModel;
import com.pelterel.dataguard.database.NetworkScan;
import com.pelterel.dataguard.database.NetworkScanViewModel;
import com.pelterel.dataguard.database.PrivacyItem;
import com.pelterel.dataguard.services.AppScanService;
import com.pelterel.dataguard.view.BGradualProgress;
import com.pelterel.dataguard.view.LineChartView;
import com.prinevia.zdetection.api.v1.ZThreatDisposition;
import com.prinevia.zdetection.api.v1.enums.ZEngineState;
import com.prinevia.zdetection.internal.ZDetectionInternal;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import unnamed.ClickCallback;
import unnamed.DeviceDialogClickListener;
import unnamed.DeviceScanObserver;
import unnamed.DeviceSecurityUtils;
import unnamed.GreenProgressListener;
import unnamed.TrendChartTapListener;
import unnamed.MalAppObserver;
import unnamed.NetworkScanObserver;
import unnamed.PermissionRequester;
import unnamed.RedProgressListener;
import unnamed.ScanResetRunnable;
import unnamed.ScanOptionAdapter;
import unnamed.StringUtils;

/**
 * Results live in static fields so other screens can read them without a reference to this
 * fragment; every instance writes the same fields, so the last finished load wins.
 */
public class DGDeviceFragment extends Fragment {

    /**
     * Filled only by the onComplete step of loadScanData with entries that are file entries,
     * installed packages or active device threats. The list object is only cleared and refilled in
     * this class, never replaced.
     */
    public static List<MalApp> threatApps = new ArrayList<>();
    /**
     * Holds every row returned by getAllResolvedApp, copied in from the background load without
     * filtering.
     */
    public static List<MalApp> resolvedApps = new ArrayList<>();
    /**
     * Holds the resolved rows whose fixed time falls in loadScanData's seven-day window, not just
     * those from the current day.
     */
    public static List<MalApp> resolvedTodayApps = new ArrayList<>();

    /**
     * The three privacy items are replaced with fresh named objects on each onCreateView.
     * computePrivacyScore, updateStatusColor and the risk total in loadScanData read their sizes,
     * so those paths need onCreateView to have run first.
     */
    public static PrivacyItem appPrivacy = null;
    public static PrivacyItem networkPrivacy = null;
    public static PrivacyItem devicePrivacy = null;
    /**
     * Set to true by startFullScan and showBlueScanState. Cleared by endScanDelayed and by a
     * MAIN_UPDATE broadcast. While it is true the scan button offers to stop the scan, and
     * broadcasts trigger data-only loads that leave the views alone.
     */
    public static boolean isScanning = false;

    /**
     * Seven daily scores in time order: dayScore1 is six days before today and dayScore7 is today.
     * loadScanData fills them and refreshChart plots them in that order.
     */
    public static int dayScore1 = 0;
    public static int dayScore2 = 0;
    public static int dayScore3 = 0;
    public static int dayScore4 = 0;
    public static int dayScore5 = 0;
    public static int dayScore6 = 0;
    public static int dayScore7 = 0;
    /**
     * Twelve monthly scores: monthScore1 is eleven months back and monthScore12 is the current
     * month, each covering the first through the last day of that month.
     */
    public static int monthScore1 = 0;
    public static int monthScore2 = 0;
    public static int monthScore3 = 0;
    public static int monthScore4 = 0;
    public static int monthScore5 = 0;
    public static int monthScore6 = 0;
    public static int monthScore7 = 0;
    public static int monthScore8 = 0;
    public static int monthScore9 = 0;
    public static int monthScore10 = 0;
    public static int monthScore11 = 0;
    public static int monthScore12 = 0;
    /**
     * Combines all-time network and device attack counts with the twelve-month app and phishing
     * totals through StringUtils.computeScore.
     */
    public static int allAttackScore = 0;
    public static int phishingBlockTotal = 0;
    public static int monthTotal = 0;
    /**
     * The week values all use the same seven-day window as resolvedTodayApps: six days ago at
     * midnight through today at 23:59:59.
     */
    public static int weekAttackScore = 0;
    public static int weekPhishingBlocks = 0;
    public static int weekTotal = 0;
    /**
     * Sum of threat apps, unsafe and warning privacy items from MainActivity, and the network and
     * device privacy sizes. Any value above zero switches the device row to its warning icons.
     */
    public static int totalRisk = 0;

    public static int threatAppCount = 0;
    public static int monthPhishingCount = 0;
    public static int allDeviceAttacks = 0;
    public static int allNetworkAttacks = 0;
    public static int weekNetworkAttacks = 0;
    public static int resolvedCount = 0;
    public static int resolvedTodayCount = 0;
    /**
     * Replaced only when the last-attack query returns exactly one row. Otherwise it keeps the
     * value from an earlier load, or null.
     */
    public static NetworkScan lastAttackScan = null;
    /**
     * The same list as threatApps.
     */
    public static List<MalApp> malAppList = threatApps;


    @BindView(R.id.app_icon)
    public ImageView app_icon;
    @BindView(R.id.app_status)
    public ImageView app_status;
    @BindView(R.id.attackChart)
    public FrameLayout attackChart;
    @BindView(R.id.balloonTipsView)
    public View balloonTipsView;
    @BindView(R.id.chartTipsView)
    public View chartTipsView;
    @BindView(R.id.device_icon)
    public ImageView device_icon;
    @BindView(R.id.device_status)
    public ImageView device_status;
    @BindView(R.id.lockImg)
    public ImageView lockImg;
    @BindView(R.id.lottieAnimationView)
    public LottieAnimationView lottieAnimationView;
    @BindView(R.id.myScrollView)
    public ScrollView mScrollView;
    @BindView(R.id.resultScope)
    public TextView resultScope;
    @BindView(R.id.scanAction)
    public TextView scanAction;
    @BindView(R.id.scanBtn)
    public FloatingActionButton scanBtn;
    @BindView(R.id.scanTime)
    public TextView scanTime;
    /**
     * The result ring. The scan states drive its progress from their own animator and set its blue
     * colors; the result states use listener classes.
     */
    @BindView(R.id.scopeProgree)
    public BGradualProgress scopeProgree;
    @BindView(R.id.viewResult)
    public View viewResult;
    @BindView(R.id.web_icon)
    public ImageView web_icon;
    @BindView(R.id.web_status)
    public ImageView web_status;
    @BindView(R.id.wifi_icon)
    public ImageView wifi_icon;
    @BindView(R.id.wifi_status)
    public ImageView wifi_status;
    /**
     * Set in onAttach and cleared in onDetach. The UI step of loadScanData reads preferences,
     * overlay permission and accessibility through it, inside a try block.
     */
    public Activity activity = null;
    public Balloon warningTipsBalloon;
    public Balloon chartTipsBalloon;
    /**
     * Holds only the looping scan animator, so the next scan state can cancel it. The short result
     * animations in showSafeState and showThreatState live in local variables and are never stored
     * here.
     */
    public ValueAnimator progressAnimator;
    public MalAppViewModel malAppModel;
    public NetworkScanViewModel networkScanModel;
    public DeviceScanViewModel deviceScanModel;
    /**
     * Set only after onCreateView has bound the views and built the chart. setUserVisibleHint and
     * refreshData skip their loads while it is false.
     */
    public boolean viewCreated = false;
    /**
     * Cached so a later onCreateView reuses the same view tree and skips both the inflation and
     * the receiver registration.
     */
    public View rootView;
    /**
     * Collects the observer of each load; onDestroy clears it, which disposes pending loads so
     * their onComplete never runs against a destroyed fragment.
     */
    public CompositeDisposable disposables = new CompositeDisposable();
    public ScanReceiver scanReceiver = null;
    /**
     * scanDialog, adapterDialog and scanAdapter are created on the first scan press and reused.
     * adapterDialog ends up as the same object as scanDialog once the list adapter has been
     * attached.
     */
    public MaterialDialog scanDialog = null;
    public MaterialDialog adapterDialog = null;
    public ScanOptionAdapter scanAdapter = null;
    /**
     * Recreated and added to attackChart on each onCreateView; refreshChart writes into whichever
     * instance is current.
     */
    public LineChartView trendChart;
    /**
     * Holds the result of the last computePrivacyScore call, from 0 to 100.
     */
    public int privacyScore = 0;
    public SharedPreferences prefs;

    /**
     * Leaves the scanning state and shows the result after a short delay.
     */
    public static void endScanDelayed(DGDeviceFragment fragment) {
        // Clearing the flag first means broadcasts that arrive during the 1500 ms wait already
        // trigger full UI loads; the delayed runnable runs on the application's main handler.
        isScanning = false;
        AppApplication.mainHandler.postDelayed(new ScanResetRunnable(fragment), 1500L);
    }

    /**
     * Switches the dashboard to the green result. It loads the green wave, sets the result text
     * and the ring colors to green, hides the warning-tip anchor, and animates 0 to 100 over 500
     * ms with each value going to GreenProgressListener.
     */
    public static void showSafeState(DGDeviceFragment fragment) {
        fragment.lottieAnimationView.setAnimation("wave_green_home.json");
        fragment.resultScope.setText(DeviceSecurityUtils.getStringResource(R.string.result_safe));
        fragment.resultScope.setTextColor(fragment.getResources().getColor(R.color.colorGreen));
        fragment.scopeProgree.setEndColor(fragment.getResources().getColor(R.color.colorGreen));
        fragment.scopeProgree.setStartColor(fragment.getResources().getColor(R.color.colorGreen));
        fragment.balloonTipsView.setVisibility(View.GONE);
        ValueAnimator progressAnimator = ValueAnimator.ofInt(0, 100);
        progressAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        progressAnimator.setDuration(500);
        progressAnimator.addUpdateListener(new GreenProgressListener(fragment));
        progressAnimator.start();
        fragment.lottieAnimationView.playAnimation();
    }

    /**
     * Red counterpart of showSafeState: it loads the red wave, sets the ring and text red, shows
     * the warning-tip anchor so the user can open the explanation balloon, and animates through
     * RedProgressListener. loadScanData calls it when any protection row is off or reports danger.
     */
    public static void showThreatState(DGDeviceFragment fragment) {
        fragment.lottieAnimationView.setAnimation("wave_red_home.json");
        fragment.scopeProgree.setEndColor(fragment.getResources().getColor(R.color.colorScopeRedProgressBar));
        fragment.scopeProgree.setStartColor(fragment.getResources().getColor(R.color.colorScopeRedProgressBar));
        fragment.resultScope.setText(DeviceSecurityUtils.getStringResource(R.string.result_danger));
        fragment.resultScope.setTextColor(fragment.getResources().getColor(R.color.colorScopeRedProgressBar));
        fragment.balloonTipsView.setVisibility(View.VISIBLE);
        ValueAnimator progressAnimator = ValueAnimator.ofInt(0, 100);
        progressAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        progressAnimator.setDuration(500);
        progressAnimator.addUpdateListener(new RedProgressListener(fragment));
        progressAnimator.start();
        fragment.lottieAnimationView.playAnimation();
    }

    /**
     * getActivity() returns null once the fragment is detached, so a late click does nothing. The
     * cast assumes the host is MainActivity, and the icon handlers below follow the same pattern.
     */
    @OnClick(R.id.app_icon)
    public void app_btn_action() {

        FragmentActivity activity = getActivity();
        if (activity != null) {
            ((MainActivity) activity).showAppSafePage();
        }

    }

    /**
     * Keeps the Activity for loadScanData's UI step, which needs a context after the background
     * work; onDetach clears it.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;

    }

    /**
     * Can run more than once per instance when the view is recreated. Work that must happen once
     * is guarded by rootView, and the rest (binding, observers, privacy items, chart) is redone on
     * each call.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registration happens only with the first inflation, which matches the single
        // unregisterReceiver call in onDestroy. Registering again on a later call would leave a
        // second registration that onDestroy never removes.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_device, container, false);
            // 注册广播
            if (scanReceiver == null) {
                scanReceiver = new ScanReceiver();
            }
            StringBuilder mainUpdate = new StringBuilder();
            // The MAIN_UPDATE action comes from StringUtils.buildActionName while the other three
            // are built from the package name. ScanReceiver compares incoming MAIN_UPDATE intents
            // against the package name plus ".MAIN_UPDATE", so the two forms have to agree.
            final String action = StringUtils.buildActionName(AppApplication.instance, mainUpdate, ".MAIN_UPDATE");
            IntentFilter filter = new IntentFilter(action);
            // 添加其他 Action
            filter.addAction(AppApplication.instance.getPackageName() + ".NETWORK_UPDATE");
            filter.addAction(AppApplication.instance.getPackageName() + ".APP_UPDATE");
            filter.addAction(AppApplication.instance.getPackageName() + ".SCAN_ACTION");
            // Registered on the application context with RECEIVER_NOT_EXPORTED, so only broadcasts
            // from inside this app are delivered. The registration outlives the fragment's view
            // and ends in onDestroy.
            ContextCompat.registerReceiver(AppApplication.instance, scanReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        }

        // Bound on every call, because the view fields must point at rootView again after the view
        // lifecycle restarts.
        ButterKnife.bind(this, rootView);

        // Assumes the fragment is attached, because getActivity() is dereferenced directly.
        Window window = getActivity().getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.app_color_theme_1));
        lottieAnimationView.setScale(20);
        // The view models are scoped to the fragment, but the observers use the view lifecycle
        // owner, so they detach when the view is destroyed and are added again here on the next
        // onCreateView.
        malAppModel = ViewModelProviders.of(this).get(MalAppViewModel.class);
        malAppModel.getAllMalApp().observe(getViewLifecycleOwner(), new MalAppObserver(this));

        // Observe device scans
        deviceScanModel = ViewModelProviders.of(this).get(DeviceScanViewModel.class);
        deviceScanModel.getAllDeviceScan().observe(getViewLifecycleOwner(), new DeviceScanObserver(this));

        // Observe network scans
        networkScanModel = ViewModelProviders.of(this).get(NetworkScanViewModel.class);
        networkScanModel.getAllNetworkScan().observe(getViewLifecycleOwner(), new NetworkScanObserver(this));

        // New items replace the statics, so privacy sizes from an earlier view are reset until the
        // next load sets appPrivacy again.
        appPrivacy = new PrivacyItem();
        appPrivacy.setPrivacy_name("App");

        networkPrivacy = new PrivacyItem();
        networkPrivacy.setPrivacy_name("Network");

        devicePrivacy = new PrivacyItem();
        devicePrivacy.setPrivacy_name("Device");

        // Called before the chart exists, but onComplete is posted to the main thread that is
        // running this method, so the UI step cannot start until after onCreateView has built
        // trendChart and returned.
        loadScanData(true);

        // Clears any earlier chart so a recreated view does not stack two charts in the frame.
        attackChart.removeAllViews();

        trendChart = new LineChartView(getContext());
        attackChart.addView(trendChart);

        // Draws whatever day scores the statics hold right now, which may be zeros or values from
        // an earlier load; the load started above redraws the chart when it finishes.
        refreshChart();

        // A stored "full" mode means a full scan was started and not stopped. The scan service is
        // restarted only if it is still listed as running; otherwise the blue scanning look is
        // restored without starting anything.
        if (DeviceSecurityUtils.getScanMode(AppApplication.instance).equals("full")) {
            // Resume the full scan if the scan service is still running
            Context appContext = AppApplication.instance;
            // At most 150 services are listed. A match needs this app's package name and a class
            // name that contains AppScanService.
            List<ActivityManager.RunningServiceInfo> runningServices = ((ActivityManager) appContext
                    .getSystemService(Context.ACTIVITY_SERVICE)).getRunningServices(150);
            boolean serviceRunning = false;
            for (int i = 0; i < runningServices.size(); i++) {
                ActivityManager.RunningServiceInfo info = runningServices.get(i);
                if (info.service.getPackageName().equals(appContext.getPackageName())
                        && info.service.getClassName().contains("AppScanService")) {
                    serviceRunning = true;
                }
            }
            // startFullScan schedules the device and network scans again and restarts the service,
            // while showBlueScanState only sets isScanning and the views.
            if (serviceRunning)
                startFullScan();
            else
                showBlueScanState();
        }

        // Set last so the visibility hint and refreshData cannot start a load with the UI update
        // before the views are bound and the chart is created.
        viewCreated = true;

        // Stored as a field; the load's UI step fetches its own preferences instance.
        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        prefs.getBoolean("enabled", false);
        return rootView;
    }

    /**
     * Cleans up in a fixed order: unregister the receiver, dispose pending loads, and detach the
     * static adapter callback so a later scan-option click cannot reach this destroyed instance.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // 释放广播
        if (scanReceiver != null) {
            try {
                // unregisterReceiver throws IllegalArgumentException for a receiver that is not
                // registered; the catch keeps that from stopping the rest of onDestroy.
                AppApplication.instance.unregisterReceiver(scanReceiver);
            } catch (Exception ex) {

            }
        }

        if (disposables != null) {
            disposables.clear();
        }
        // The callback field is static, so it is cleared here explicitly; otherwise it would keep
        // a reference to this fragment through the anonymous class.
        ScanOptionAdapter.callback = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Takes one of three paths. During a scan it asks whether to stop. Otherwise it checks storage
     * access, and then either opens the scan-option dialog when the detection engine reports
     * DETECTING or shows a network-error toast.
     */
    @OnClick(R.id.scanBtn)
    public void scan_btn_action() {
        // While a scan runs, a press never starts another one; the dialog can only stop it, and
        // Cancel leaves everything unchanged.
        if (isScanning) {
            final FragmentActivity activity = getActivity();
            new AlertDialog.Builder(activity)
                    .setMessage(getString(R.string.string_scan_alert))
                    .setPositiveButton(getString(R.string.action_yes), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            // Stops the scan service only if it is in the running list, then
                            // resets the mode to "quick" so onCreateView and loadScanData stop
                            // restoring the blue scanning state, and finally ends the scanning
                            // state after the delay.
                            Context appContext = AppApplication.instance;
                            List<ActivityManager.RunningServiceInfo> runningServices = ((ActivityManager) appContext
                                    .getSystemService(Context.ACTIVITY_SERVICE)).getRunningServices(150);
                            boolean serviceRunning = false;
                            for (int i = 0; i < runningServices.size(); i++) {
                                ActivityManager.RunningServiceInfo info = runningServices.get(i);
                                if (info.service.getPackageName().equals(appContext.getPackageName())
                                        && info.service.getClassName().contains("AppScanService")) {
                                    serviceRunning = true;
                                }
                            }
                            if (serviceRunning) {
                                appContext.stopService(new Intent(appContext, AppScanService.class));
                            }
                            DeviceSecurityUtils.setScanMode(AppApplication.instance, "quick");
                            endScanDelayed(DGDeviceFragment.this);
                        }
                    }).setCancelable(false)
                    .setNegativeButton(getString(R.string.action_cancel), null)
                    .create().show();
            return;
        }

        // Below API 30 the write permission is a runtime request. Without it the method requests
        // it and returns, so the user must press again after granting.
        if (Build.VERSION.SDK_INT < 30) {
            final int permissionCheck = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                requestStoragePermissions();
                return;
            }
        } else {
            // On API 30 and above the all-files request is made but the method does not return, so
            // the scan dialog still opens; any exception from the check or the cast is swallowed.
            try {
                if (!Environment.isExternalStorageManager()) {
                    ((MainActivity) getActivity()).requestAllFilesAccess();
                }
            } catch (Exception e) {

            }
        }

        // The options dialog is offered only while the detection engine is in the DETECTING state;
        // every other state ends in the toast at the bottom.
        if (ZDetectionInternal.getCurrentDetectionState().engineState == ZEngineState.DETECTING) {

            // One dialog instance is kept across presses; its title, buttons and callback are set
            // again on each press.
            if (scanDialog == null) {
                scanDialog = new MaterialDialog(getActivity(), ModalDialog.INSTANCE);
            }

            // The negative button dismisses the dialog passed to the callback and returns null, as
            // the Kotlin Function1 interface requires a return value.
            scanDialog.negativeButton(null, DeviceSecurityUtils.getStringResource(R.string.action_cancel), new Function1() {
                @Override
                public Object invoke(Object o) {
                    ((MaterialDialog) o).dismiss();
                    return null;
                }
            });

            // Dialog title
            MaterialDialog titleDialog = scanDialog;
            String title = DeviceSecurityUtils.getStringResource(R.string.action_quick_scan);
            // The title comes from a string resource. A null title stops the method with
            // IllegalArgumentException before anything is shown.
            if (title == null) {
                throw new IllegalArgumentException(StringUtils.concat("title", ": You must specify a resource ID or literal value"));
            }
            titleDialog.title(null, title);
            scanDialog.cancelable(false);

            if (scanAdapter == null) {
                scanAdapter = new ScanOptionAdapter();
            }
            // The custom list adapter is attached only once; a non-null adapterDialog records that
            // this has already happened.
            if (adapterDialog == null) {
                // Attach the result list to the dialog content
                MaterialDialog listDialog = scanDialog;
                ScanOptionAdapter listAdapter = scanAdapter;
                DialogCustomListExtKt.customListAdapter(listDialog, listAdapter, null);
                adapterDialog = listDialog;
            }

            // The static callback is replaced on every press, so the most recent fragment to show
            // the dialog receives the choice. A full choice goes through startFullScan; any other
            // choice only schedules device and network scans and leaves isScanning and the views
            // unchanged.
            ScanOptionAdapter.callback = new ScanOptionAdapter.ScanAdapterCallback() {
                @Override
                public void onScanSelected(boolean fullScan) {
                    adapterDialog.dismiss();
                    if (fullScan) {
                        startFullScan();
                    } else {
                        // Device and network checks only; their observers reload the dashboard.
                        DeviceSecurityUtils.scheduleDeviceScan();
                        DeviceSecurityUtils.scheduleNetworkScan();
                    }
                }
            };
            // Shown only after the callback is set, so a selection always finds this fragment's
            // callback.
            adapterDialog.show();

            // Counts scan-dialog openings. Each press reads the stored count, adds one and writes
            // it back with commit, which blocks the main thread until the write is done. For
            // example, a stored 4 becomes 5.
            SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(AppApplication.instance);
            int count = sharedPref.getInt("scanNow_click_count", 0);
            SharedPreferences.Editor editor = sharedPref.edit();
            count++;
            StringUtils.putTrackedInt(editor, "scanNow_click_count", count, sharedPref)
                    .putInt("scanNow_click_count", count).commit();
            return;
        }
        // Reached only when the detection engine is not in the DETECTING state.
        Toast.makeText(AppApplication.instance, DeviceSecurityUtils.getStringResource(R.string.network_error), Toast.LENGTH_SHORT).show();

    }

    /**
     * A pager can call this before onCreateView, so the viewCreated check prevents a load that
     * would touch unbound views. Becoming visible starts a load that also updates the UI.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!viewCreated) {// onCreateView has not run yet
            return;
        }

        if (isVisibleToUser) {
            loadScanData(true);
        }
    }

    /**
     * The balloon is built on the first tap and reused after that. Because of
     * setDismissWhenShowAgain, tapping the anchor while the balloon is showing hides it, and
     * tapping the balloon itself also dismisses it.
     */
    @OnClick({R.id.balloonTipsView, R.id.warningTipsText})
    public void warning_tips_action() {
        final String message = DeviceSecurityUtils.getStringResource(R.string.warning_tips_question);
        if (warningTipsBalloon == null) {
            final Balloon.Builder builder = new Balloon.Builder(getActivity());
            builder.setArrowSize(10);
            builder.setDismissWhenShowAgain(true);
            builder.setArrowOrientation(ArrowOrientation.BOTTOM);
            builder.setArrowPositionRules(ArrowPositionRules.ALIGN_ANCHOR);
            builder.setArrowPosition(0.5f);
            builder.setWidth(240);
            builder.setHeight(Integer.MIN_VALUE);
            builder.setPadding(12);
            builder.setTextSize(15.0f);
            builder.setAlpha(1.0f);
            builder.setText(message);
            builder.setOnBalloonClickListener(new ClickCallback() {
                @Override
                public void onClick(@NonNull View view) {
                    warningTipsBalloon.dismiss();
                }
            }::onClick);
            // The balloon's text color and its black background are set together, at the time the
            // balloon is built.
            builder.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorGary));
            builder.setBackgroundColor(Color.parseColor("#000000"));
            builder.setBalloonAnimation(BalloonAnimation.FADE);
            this.warningTipsBalloon = builder.build();
        }
        // Shown above balloonTipsView, which is visible only while showThreatState has shown it.
        this.warningTipsBalloon.showAlignTop(balloonTipsView, 0, 0);
    }

    /**
     * Opens the device page on the host activity; a detached fragment ignores the click.
     */
    @OnClick(R.id.device_icon)
    public void device_btn_action() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            ((MainActivity) activity).showDeviceSecurityPage();
        }
    }

    /**
     * Opens the web page on the host activity; a detached fragment ignores the click.
     */
    @OnClick(R.id.web_icon)
    public void web_btn_action() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            ((MainActivity) activity).showWebSecurityPage();
        }

    }

    /**
     * Opens the Wi-Fi page on the host activity; a detached fragment ignores the click.
     */
    @OnClick(R.id.wifi_icon)
    public void wifi_btn_action() {

        FragmentActivity activity = getActivity();
        if (activity != null) {
            ((MainActivity) activity).showWifiSecurityPage();
        }

    }

    /**
     * Mirrors warning_tips_action for the chart, with three tap targets: the arrow points up,
     * opacity is 0.9, and the balloon is shown below chartTipsView.
     */
    @OnClick({R.id.chartTipsView, R.id.attackTitle, R.id.chartTipsText})
    public void chart_tips_action() {
        final String message = DeviceSecurityUtils.getStringResource(R.string.chart_tips_question);
        if (chartTipsBalloon == null) {
            final Balloon.Builder builder = new Balloon.Builder(getActivity());
            builder.setArrowSize(10);
            builder.setDismissWhenShowAgain(true);
            builder.setArrowOrientation(ArrowOrientation.TOP);
            builder.setArrowPositionRules(ArrowPositionRules.ALIGN_ANCHOR);
            builder.setArrowPosition(0.5f);
            builder.setWidth(240);
            builder.setHeight(Integer.MIN_VALUE);
            builder.setPadding(12);
            builder.setTextSize(15.0f);
            builder.setAlpha(0.9f);
            builder.setText(message);
            builder.setOnBalloonClickListener(new ClickCallback() {
                @Override
                public void onClick(@NonNull View view) {
                    chartTipsBalloon.dismiss();
                }
            }::onClick);
            builder.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorGary));
            builder.setBackgroundColor(Color.parseColor("#000000"));
            builder.setBalloonAnimation(BalloonAnimation.FADE);
            this.chartTipsBalloon = builder.build();
        }
        this.chartTipsBalloon.showAlignBottom(chartTipsView, 0, 0);
    }

    /**
     * Computes the privacy score from the current risk counts.
     */
    public void computePrivacyScore() {
        // Starts at 100. Any network or device risk takes off 60, or 70 when both have risks. The
        // remainder is split 70/30: the 70 part loses 2 per unsafe or app risk and the 30 part
        // loses 2 per warning, and each part is floored at zero before the two are added.
        privacyScore = 100;

        // The network and device privacy items must already exist, because their sizes are read
        // without a null check.
        if (networkPrivacy.getPrivacy_size() > 0 || devicePrivacy.getPrivacy_size() > 0) {
            if (networkPrivacy.getPrivacy_size() > 0 && devicePrivacy.getPrivacy_size() > 0) {
                privacyScore -= 70;
            } else {
                privacyScore -= 60;
            }
        }


        // Example with only network risks, 3 unsafe items, 1 app risk and 2 warnings: 40 remains,
        // the first part is (int)(40 × 0.7) − 8 = 20, the second is (int)(40 × 0.3) − 4 = 8, so
        // the score is 28.
        int appSize = MainActivity.unsafePrivacyItems.size() + appPrivacy.getPrivacy_size();
        int score = (int) (this.privacyScore * 0.7) - appSize * 2;
        appSize = MainActivity.warningPrivacyItems.size();
        int score2 = (int) (this.privacyScore * 0.3) - appSize * 2;
        // Flooring each part separately means a part driven below zero by many risks cannot pull
        // down the other part.
        this.privacyScore = (score < 0 ? 0 : score) + (score2 < 0 ? 0 : score2);

    }

    /**
     * Starts a full scan and its progress animation.
     */
    public final void startFullScan() {
        // isScanning is set before anything else, so broadcasts that arrive while the scans run
        // trigger data-only loads. The mode "full" is stored before the service starts, so a
        // recreated view resumes the scanning look.
        isScanning = true;
        DeviceSecurityUtils.scheduleDeviceScan();
        DeviceSecurityUtils.scheduleNetworkScan();
        DeviceSecurityUtils.setScanMode(AppApplication.instance, "full");
        AppScanService.startUserScan(AppApplication.instance);

        // The old loop is cancelled and ended before a new one is created, so two infinite
        // animators never drive the ring at the same time.
        if (progressAnimator != null) {
            progressAnimator.cancel();
            progressAnimator.end();
            progressAnimator = null;
        }

        // The loop stops at 98, so the ring never looks complete while scanning. It repeats every
        // 2000 ms without end until a later call to startFullScan or showBlueScanState cancels it.
        progressAnimator = ValueAnimator.ofInt(0, 98);
        progressAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        progressAnimator.setDuration(2000);
        progressAnimator.setRepeatCount(Animation.INFINITE);
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int progress = (int) animation.getAnimatedValue();
                scopeProgree.setProgress(progress);
            }
        });
        progressAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        // Started before the colors below are set; the first frames can still use the ring's
        // previous colors.
        progressAnimator.start();

        lottieAnimationView.setAnimation("wave_blue_home.json");
        lottieAnimationView.playAnimation();

        scopeProgree.setEndColor(getResources().getColor(R.color.colorProgressBlue));
        scopeProgree.setStartColor(getResources().getColor(R.color.colorProgressBlueStart));
        if (warningTipsBalloon != null) warningTipsBalloon.dismiss();
        // Hides the warning-tip anchor during the scan; showBlueScanState leaves its visibility as
        // it was.
        balloonTipsView.setVisibility(View.GONE);

        scanBtn.setFabColor(getResources().getColor(R.color.colorBlue));
        scanBtn.setText(getResources().getText(R.string.scan_quick));
        scanAction.setText("");
        scanTime.setText("");

        // Screens with a density above 3.0 get the smaller size from dpToPx(8), all others
        // dpToPx(10).
        if (getResources().getDisplayMetrics().density > 3.0f) {
            resultScope.setTextSize(DeviceSecurityUtils.dpToPx(8));
        } else {
            resultScope.setTextSize(DeviceSecurityUtils.dpToPx(10));
        }

        resultScope.setGravity(Gravity.CENTER);
        resultScope.setTextColor(getResources().getColor(R.color.colorWhite));
        resultScope.setText(DeviceSecurityUtils.getStringResource(R.string.result_scanning));
        resultScope.setVisibility(View.VISIBLE);
    }

    /**
     * Gives the same scanning look as startFullScan without scheduling scans, storing the mode or
     * starting the service. It is used when "full" mode is restored after a view rebuild or after
     * a load, and it leaves the warning-tip anchor's visibility unchanged.
     */
    public final void showBlueScanState() {
        isScanning = true;

        // The earlier loop is cancelled first, because onComplete can call this repeatedly while
        // the mode stays "full".
        if (progressAnimator != null) {
            progressAnimator.cancel();
            progressAnimator.end();
            progressAnimator = null;
        }

        progressAnimator = ValueAnimator.ofInt(0, 98);
        progressAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        progressAnimator.setDuration(2000);
        progressAnimator.setRepeatCount(Animation.INFINITE);
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int progress = (int) animation.getAnimatedValue();
                scopeProgree.setProgress(progress);
            }
        });
        progressAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        progressAnimator.start();

        lottieAnimationView.setAnimation("wave_blue_home.json");
        lottieAnimationView.playAnimation();

        scopeProgree.setEndColor(getResources().getColor(R.color.colorProgressBlue));
        scopeProgree.setStartColor(getResources().getColor(R.color.colorProgressBlueStart));
        if (warningTipsBalloon != null) warningTipsBalloon.dismiss();

        scanBtn.setFabColor(getResources().getColor(R.color.colorBlue));
        scanBtn.setText(getResources().getText(R.string.scan_quick));
        scanAction.setText("");
        scanTime.setText("");

        if (getResources().getDisplayMetrics().density > 3.0f) {
            resultScope.setTextSize(DeviceSecurityUtils.dpToPx(8));
        } else {
            resultScope.setTextSize(DeviceSecurityUtils.dpToPx(10));
        }

        resultScope.setGravity(Gravity.CENTER);
        resultScope.setTextColor(getResources().getColor(R.color.colorWhite));
        resultScope.setText(DeviceSecurityUtils.getStringResource(R.string.result_scanning));
        resultScope.setVisibility(View.VISIBLE);
    }

    /**
     * Asks for storage write and fine location together. Only a denial has a visible effect: a
     * dialog whose settings button is handled by DeviceDialogClickListener.
     */
    public final void requestStoragePermissions() {
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION};
        new PermissionRequester(this).request(permissions).subscribeOn(AndroidSchedulers
                .mainThread()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) {
                // The Boolean is compared with false, so a denial is signalled by the emitted
                // value, not by an error.
                if (granted == false) {
                    new AlertDialog.Builder(getActivity())
                            .setMessage(DeviceSecurityUtils.getStringResource(R.string.permissions_needed))
                            .setPositiveButton(getString(R.string.action_settings), new DeviceDialogClickListener(DGDeviceFragment.this)).setCancelable(false)
                            .setNegativeButton(getString(R.string.cancel), null)
                            .create().show();
                }
            }
        });
    }

    /**
     * Draws the seven daily scores. Labels are day-of-month numbers from six days ago to today, so
     * they line up with dayScore1 to dayScore7; if today is the 10th, the labels run 4 through 10.
     */
    public void refreshChart() {
        int monthSize = 7;
        String[] months = new String[monthSize];
        Integer[] values = new Integer[monthSize];
        Calendar calendar;
        for (int i = 0; i < monthSize; i++) {
            calendar = Calendar.getInstance();
            // i = 0 moves back 6 days and i = 6 moves back 0, the same offsets loadScanData uses
            // for the daily scores.
            calendar.add(Calendar.DATE, -(7 - (i + 1)));
            months[i] = "" + calendar.get(Calendar.DAY_OF_MONTH);
        }
        List<Integer> valuesArray = new ArrayList<>();
        valuesArray.add(dayScore1);
        valuesArray.add(dayScore2);
        valuesArray.add(dayScore3);
        valuesArray.add(dayScore4);
        valuesArray.add(dayScore5);
        valuesArray.add(dayScore6);
        valuesArray.add(dayScore7);
        //对应相关的数值，根据其对应关系赋值
        for (int i = 0; i < monthSize; i++) {
            values[i] = valuesArray.get(i);
        }
        // Each bar's x value is its index 0 to 6, and the labels array maps those indexes to days
        // of the month.
        List<BarEntry> barEntryList = new ArrayList<>();
        for (int j = 0; j < monthSize; j++) {
            try {
                float value = values[j] == null ? 0 : values[j];
                barEntryList.add(new BarEntry(j, value));
            } catch (Exception e) {
                break;
            }
        }
        // Bars and their text use the same gray.
        int barColor = getContext().getResources().getColor(R.color.colorGray);
        int barTextColor = getContext().getResources().getColor(R.color.colorGray);

        trendChart.chart.setLogEnabled(true);
        // Replaces the data of the current trendChart; TrendChartTapListener gets this fragment so
        // taps on the chart can reach it.
        trendChart.setData(barColor, barTextColor, barEntryList, months, new TrendChartTapListener(this));
    }

    /**
     * Reloads the dashboard from the database once its views exist; during a scan only the data.
     */
    public void refreshData() {
        if (viewCreated) {
            loadScanData(!isScanning);
        }
    }

    /**
     * Only a true value starts a reload, and the reload still waits for viewCreated through
     * refreshData; false does nothing.
     */
    public void setRefreshing(boolean refreshing) {
        if (refreshing) {
            refreshData();
        }
    }

    /**
     * Shares refreshData's rules: nothing happens before the view exists, and no UI update happens
     * during a scan.
     */
    public void refreshThreats() {
        refreshData();
    }

    /**
     * The scroll view is bound only after onCreateView, so the null check covers calls made before
     * then.
     */
    public void scrollToTop() {
        if (mScrollView != null) {
            mScrollView.scrollTo(0, 0);
        }
    }

    /**
     * Rebuilds every static list and counter from the database, then optionally refreshes the
     * views. The emitter only calls onComplete and never emits an item, so onNext never runs and
     * all follow-up work sits in onComplete. Anything thrown in the body reaches onError, which
     * logs it, and then neither the UI refresh nor the DATA_UPDATE broadcast happens.
     */
    public void loadScanData(final boolean updateUi) {
        // The background work fills these local lists instead of the static ones, so readers on
        // the main thread never see a half-built static list; onComplete copies them in.
        final List<MalApp> loadedThreats = new ArrayList<>();
        final List<MalApp> loadedResolved = new ArrayList<>();
        final List<MalApp> loadedResolvedToday = new ArrayList<>();
        Observable<Integer> disposable = Observable.create(emitter -> {
            // The results are collected in local lists here and copied into the static lists on
            // the main thread in onComplete.
            List<MalApp> apps = DBHelper.getDatabase(AppApplication.instance).malAppDao().getAllMalApp();
            apps.size();
            // Each stored app is sorted by its name. A name containing ".apk" or ".APK", or an
            // installed package, counts as a threat. Otherwise a name containing ".device" is
            // checked with the detection engine. Everything else is deleted from the database on
            // this background thread.
            for (int i = 0; i < apps.size(); i++) {
                if (apps.get(i).getPackageName().contains(".apk") || apps.get(i).getPackageName().contains(".APK") ||
                        DeviceSecurityUtils.isPackageInstalled(AppApplication.instance, apps.get(i).getPackageName())) {
                    loadedThreats.add(apps.get(i));
                } else if (apps.get(i).getPackageName().contains(".device")) {
                    // 设备安全性问题
                    ZThreatDisposition zThreatDisposition = new ZThreatDisposition(AppApplication.instance);
                    // replace strips every ".device" occurrence before the engine check, so
                    // "com.example.device" is checked as "com.example".
                    boolean isActive = zThreatDisposition.isThreatActive(apps.get(i).getPackageName().replace(".device", ""));
                    apps.get(i).getPackageName();
                    apps.get(i).getClassification();
                    apps.get(i).getAppName();
                    if (isActive) {
                        try {
                            // Removes an earlier entry that MalApp.equals reports as equal before
                            // adding, so an active device threat is listed only once; the catch
                            // keeps the loop going if removal throws.
                            loadedThreats.remove(apps.get(i));
                        } catch (Exception exception) {
                        }
                        loadedThreats.add(apps.get(i));
                    }

                } else {
                    // 卸载后从列表里删除
                    new MalAppRepository(AppApplication.instance).delete(apps.get(i));
                }
            }
            apps.size();

            // All resolved rows are kept; a fixed time that cannot be parsed does not exclude a
            // row.
            List<MalApp> fixedApps = DBHelper.getDatabase(AppApplication.instance).malAppDao().getAllResolvedApp();
            fixedApps.size();
            loadedResolved.clear();
            for (int i = 0; i < fixedApps.size(); i++) {
                String appName = fixedApps.get(i).getPackageName();
                // Long.parseLong throws on a null or non-numeric fixed time. Such an entry is
                // still listed and the load goes on.
                try {
                    long time = Long.parseLong(fixedApps.get(i).getFixedTime());
                    Date date = new Date(time);
                } catch (NumberFormatException e) {
                }
                loadedResolved.add(fixedApps.get(i));
            }
            resolvedApps.size();

            // The seven-day window runs from six days ago at 00:00:00 to today at 23:59:59. If
            // today is the 10th, it covers the 4th through the 10th. The start's milliseconds are
            // reset; the end keeps the current millisecond part.
            Calendar calendarStart = Calendar.getInstance();
            calendarStart.add(Calendar.DATE, -(6));
            calendarStart.set(Calendar.MILLISECOND, 0);
            Date dateStart = calendarStart.getTime();
            dateStart.setHours(0);
            dateStart.setMinutes(0);
            dateStart.setSeconds(0);
            long startTime = dateStart.getTime();

            Date dateEnd = new Date();
            dateEnd.setHours(23);
            dateEnd.setMinutes(59);
            dateEnd.setSeconds(59);
            long endTime = dateEnd.getTime();

            // The same start and end times are used later for the weekly attack and phishing
            // counts, so all week figures cover the same days.
            List<MalApp> fixedTodayApps = DBHelper.getDatabase(AppApplication.instance).malAppDao().getResolvedAppByTime(startTime, endTime);
            fixedApps.size();
            loadedResolvedToday.clear();
            for (int i = 0; i < fixedTodayApps.size(); i++) {
                String appName = fixedTodayApps.get(i).getPackageName();
                try {
                    long time = Long.parseLong(fixedTodayApps.get(i).getFixedTime());
                    Date date = new Date(time);
                } catch (NumberFormatException e) {
                }
                loadedResolvedToday.add(fixedTodayApps.get(i));
            }
            resolvedTodayApps.size();

            // One pass per day: i = 0 is six days ago and i = 6 is today, each bounded from
            // 00:00:00.000 to 23:59:59.999.
            int dayCount = 7;
            int monthAppTotal = 0;
            int monthPhishTotal = 0;
            for (int i = 0; i < dayCount; i++) {
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.DATE, -(dayCount - (i + 1)));
                calendar.set(Calendar.MILLISECOND, 0);
                Date startDate = calendar.getTime();
                startDate.setHours(0);
                startDate.setMinutes(0);
                startDate.setSeconds(0);
                long endDateStart = startDate.getTime();
                startDate.setHours(23);
                startDate.setMinutes(59);
                startDate.setSeconds(59);
                // setSeconds(59) leaves the milliseconds at 0 from the earlier set, so adding 999
                // makes the bound 23:59:59.999. Events in the last second of the day are then
                // counted.
                long endDateEnd = startDate.getTime() + 999;

                // Five counts per day, from the app, device scan, network scan, phishing record
                // and URL record tables, all over the same day bounds.
                int deviceCount = DBHelper.getDatabase(AppApplication.instance).malAppDao().getCountByTime(endDateStart, endDateEnd);
                int deviceAttackCount = DBHelper.getDatabase(AppApplication.instance).deviceScanDao().getCountByTime(endDateStart, endDateEnd);
                int networkAttackCount = DBHelper.getDatabase(AppApplication.instance).networkScanDao().getCountByTime(endDateStart, endDateEnd);
                int phishingBlockCount = DBHelper.getDatabase(AppApplication.instance).phishingBlockRecordDao().getCountByTime(endDateStart, endDateEnd);
                int urlCount = DBHelper.getDatabase(AppApplication.instance).scanUrlNumberRecordDao().getCountByTime(endDateStart, endDateEnd);

                // i + 1 picks which of the seven static day fields receives the score.
                switch (i + 1) {
                    case 1:
                        dayScore1 = StringUtils.computeScore(deviceAttackCount, deviceCount, networkAttackCount, urlCount);
                        break;
                    case 2:
                        dayScore2 = StringUtils.computeScore(deviceAttackCount, deviceCount, networkAttackCount, urlCount);
                        break;
                    case 3:
                        dayScore3 = StringUtils.computeScore(deviceAttackCount, deviceCount, networkAttackCount, urlCount);
                        break;
                    case 4:
                        dayScore4 = StringUtils.computeScore(deviceAttackCount, deviceCount, networkAttackCount, urlCount);
                        break;
                    case 5:
                        dayScore5 = StringUtils.computeScore(deviceAttackCount, deviceCount, networkAttackCount, urlCount);
                        break;
                    case 6:
                        dayScore6 = StringUtils.computeScore(deviceAttackCount, deviceCount, networkAttackCount, urlCount);
                        break;
                    case 7:
                        dayScore7 = StringUtils.computeScore(deviceAttackCount, deviceCount, networkAttackCount, urlCount);
                        break;
                }
                // Both totals build up over the seven days and are passed to the week score below,
                // then reset before the month loop reuses them.
                monthAppTotal += deviceCount;
                monthPhishTotal += phishingBlockCount;
            }
            int weekAttackCount = DBHelper.getDatabase(AppApplication.instance).networkScanDao().getAttackCountByTime(startTime, endTime);
            int weekAppAttackCount = DBHelper.getDatabase(AppApplication.instance).deviceScanDao().getAttackCountByTime(startTime, endTime);
            phishingBlockTotal = DBHelper.getDatabase(AppApplication.instance).phishingBlockRecordDao().getAllCount();
            weekPhishingBlocks = DBHelper.getDatabase(AppApplication.instance).phishingBlockRecordDao().getCountByTime(startTime, endTime);
            // The week score combines the weekly device and network attack counts with the
            // seven-day app and phishing totals, in the order shown.
            weekAttackScore = StringUtils.computeScore(weekAppAttackCount, weekAttackCount, monthAppTotal, monthPhishTotal);
            weekNetworkAttacks = weekAttackCount;
            weekTotal = dayScore1 + dayScore2 + dayScore3 + dayScore4 + dayScore5 + dayScore6 + dayScore7;

            // Resetting here makes allAttackScore use twelve-month totals, not the weekly ones
            // added above.
            monthAppTotal = 0;
            monthPhishTotal = 0;
            // One pass per month: i = 0 is eleven months back and i = 11 is the current month.
            // Each pass starts from the current time and moves back 12 − (i + 1) months.
            for (int i = 0; i < 12; i++) {
                Calendar calendars = Calendar.getInstance();
                long current = System.currentTimeMillis();
                calendars.setTimeInMillis(current);
                calendars.add(Calendar.MONTH, -(12 - (i + 1)));
                long endDate2 = calendars.getTimeInMillis();

                Date date = new Date(endDate2);
                long startDate = date.getTime();
                Calendar startCalendar = Calendar.getInstance();
                startCalendar.setTimeInMillis(startDate);
                startCalendar.set(Calendar.HOUR_OF_DAY, 0);
                startCalendar.set(Calendar.MINUTE, 0);
                startCalendar.set(Calendar.SECOND, 0);
                startCalendar.set(Calendar.MILLISECOND, 0);
                // With the default lenient calendar, day 0 is the last day of the previous month,
                // and adding one day lands on the first of the month at 00:00:00.000. On March 15,
                // for instance, this gives March 1.
                startCalendar.set(Calendar.DATE, 0);
                startCalendar.add(Calendar.DATE, 1);
                long endDateStart = startCalendar.getTimeInMillis();
                Date startD = new Date(endDateStart);

                long endDate = date.getTime();
                Calendar endCalendar = Calendar.getInstance();
                endCalendar.setTimeInMillis(endDate);
                long daysInMonth = 30;
                Date yearDate = new Date(endDate);
                // Date.getYear counts from 1900 and getMonth from 0, so both are adjusted to a
                // calendar year and a month from 1 to 12.
                int year = yearDate.getYear() + 1900;
                int month = yearDate.getMonth() + 1;
                // The leap-year result only survives for February. Every other month overwrites
                // daysInMonth below. For example, a year divisible by 4 but not by 100 gives February 29
                // days, and April always gets 30.
                if (year % 4 == 0 && year % 100 != 0 || year % 400 == 0) {
                    daysInMonth = 29;
                } else {
                    daysInMonth = 28;
                }
                switch (month) {
                    case 2: {
                        break;
                    }
                    case 4:
                    case 6:
                    case 9:
                    case 11: {
                        daysInMonth = 30;
                        break;
                    }
                    case 1:
                    case 3:
                    case 5:
                    case 7:
                    case 8:
                    case 10:
                    case 12: {
                        daysInMonth = 31;
                        break;
                    }
                    // month comes from getMonth() + 1 and is always 1 to 12, so this case is not
                    // reached.
                    default: {
                        daysInMonth = 0;
                    }
                }
                // The end of the month gets 23:59:59 on its last day but keeps the current time's
                // milliseconds. For a March pass that is March 31 at 23:59:59 plus whatever
                // milliseconds the clock had.
                endCalendar.set(Calendar.HOUR_OF_DAY, 23);
                endCalendar.set(Calendar.MINUTE, 59);
                endCalendar.set(Calendar.SECOND, 59);
                endCalendar.set(Calendar.DATE, (int) daysInMonth);
                endDate = endCalendar.getTimeInMillis();
                Date endD = new Date(endDate);

                // The same five tables as the daily pass, now counted between the first and the
                // last day of the month.
                int deviceCount = DBHelper.getDatabase(AppApplication.instance).malAppDao().getCountByTime(startD.getTime(), endD.getTime());
                int deviceAttackCount = DBHelper.getDatabase(AppApplication.instance).deviceScanDao().getCountByTime(startD.getTime(), endD.getTime());
                int networkAttackCount = DBHelper.getDatabase(AppApplication.instance).networkScanDao().getCountByTime(startD.getTime(), endD.getTime());
                int phishingBlockCount = DBHelper.getDatabase(AppApplication.instance).phishingBlockRecordDao().getCountByTime(startD.getTime(), endD.getTime());
                int urlCount = DBHelper.getDatabase(AppApplication.instance).scanUrlNumberRecordDao().getCountByTime(startD.getTime(), endD.getTime());
                switch (i + 1) {
                    case 1:
                        monthScore1 = StringUtils.computeScore(deviceAttackCount, deviceCount, networkAttackCount, urlCount);
                        break;
                    case 2:
                        monthScore2 = StringUtils.computeScore(deviceAttackCount, deviceCount, networkAttackCount, urlCount);
                        break;
                    case 3:
                        monthScore3 = StringUtils.computeScore(deviceAttackCount, deviceCount, networkAttackCount, urlCount);
                        break;
                    case 4:
                        monthScore4 = StringUtils.computeScore(deviceAttackCount, deviceCount, networkAttackCount, urlCount);
                        break;
                    case 5:
                        monthScore5 = StringUtils.computeScore(deviceAttackCount, deviceCount, networkAttackCount, urlCount);
                        break;
                    case 6:
                        monthScore6 = StringUtils.computeScore(deviceAttackCount, deviceCount, networkAttackCount, urlCount);
                        break;
                    case 7:
                        monthScore7 = StringUtils.computeScore(deviceAttackCount, deviceCount, networkAttackCount, urlCount);
                        break;
                    case 8:
                        monthScore8 = StringUtils.computeScore(deviceAttackCount, deviceCount, networkAttackCount, urlCount);
                        break;
                    case 9:
                        monthScore9 = StringUtils.computeScore(deviceAttackCount, deviceCount, networkAttackCount, urlCount);
                        break;
                    case 10:
                        monthScore10 = StringUtils.computeScore(deviceAttackCount, deviceCount, networkAttackCount, urlCount);
                        break;
                    case 11:
                        monthScore11 = StringUtils.computeScore(deviceAttackCount, deviceCount, networkAttackCount, urlCount);
                        break;
                    case 12:
                        monthScore12 = StringUtils.computeScore(deviceAttackCount, deviceCount, networkAttackCount, urlCount);
                        break;
                }
                monthAppTotal += deviceCount;
                monthPhishTotal += phishingBlockCount;
            }

            // All-time attack counts, without a time window.
            int allAttackCount = DBHelper.getDatabase(AppApplication.instance).networkScanDao().getAllAttackCount();
            int allDeviceAttackCount = DBHelper.getDatabase(AppApplication.instance).deviceScanDao().getAllAttackCount();
            List<NetworkScan> lastNetworkAttack = DBHelper.getDatabase(AppApplication.instance).networkScanDao().getLastAttackNetworkScan();

            // The all-time score pairs the all-time network and device attack counts with the
            // twelve-month app and phishing totals.
            allAttackScore = StringUtils.computeScore(allAttackCount, allDeviceAttackCount, monthAppTotal, monthPhishTotal);
            monthTotal = monthScore1 + monthScore2 + monthScore3 + monthScore4 + monthScore5 + monthScore6 + monthScore7 + monthScore8 + monthScore9 + monthScore10 + monthScore11 + monthScore12;
            // These counters are written on the background thread, before onComplete copies the
            // lists, so for a moment threatAppCount can differ from threatApps.size().
            threatAppCount = loadedThreats.size();
            monthPhishingCount = monthPhishTotal;
            allDeviceAttacks = allDeviceAttackCount;
            allNetworkAttacks = allAttackCount;
            resolvedCount = loadedResolved.size();
            resolvedTodayCount = loadedResolvedToday.size();

            // A query result with zero or several rows leaves lastAttackScan as it was.
            if (lastNetworkAttack != null && lastNetworkAttack.size() == 1) {
                lastAttackScan = lastNetworkAttack.get(0);
                String networkName = lastAttackScan.getNetworkName();
                long time = lastAttackScan.getScanedTime();
                Date date = new Date(time);
                lastAttackScan.getFixedTime();
            }

            // Adds the local threat count, MainActivity's unsafe and warning item counts and the
            // network and device privacy sizes. For example, 2 threats, 1 unsafe item, 0 warnings,
            // 1 network and 0 device give totalRisk 4.
            int risks = threatAppCount + MainActivity.unsafePrivacyItems.size() + MainActivity.warningPrivacyItems.size();
            risks += networkPrivacy.getPrivacy_size();
            risks += devicePrivacy.getPrivacy_size();
            totalRisk = risks;

            networkPrivacy.getPrivacy_size();
            devicePrivacy.getPrivacy_size();

            // Reached only when every query above succeeds; an exception anywhere earlier skips
            // this and goes to onError.
            emitter.onComplete();
        });

        DisposableObserver o = new DisposableObserver() {
            @Override
            public void onNext(Object disposable) {

            }

            @Override
            public void onError(Throwable throwable) {
                // Failures are only logged. The static lists keep their old contents, and no UI
                // update or broadcast follows.
                Log.e("DGDeviceFragment", "loadScanData failed", throwable);
            }

            @Override
            public void onComplete() {
                // Clearing and refilling in place keeps malAppList and any other holder of these
                // list objects in step with the new data.
                threatApps.clear();
                threatApps.addAll(loadedThreats);
                resolvedApps.clear();
                resolvedApps.addAll(loadedResolved);
                resolvedTodayApps.clear();
                resolvedTodayApps.addAll(loadedResolvedToday);

                // The data is published above even when updateUi is false; only the views are
                // skipped.
                if (updateUi) {
                    try {
                        // Preference defaults apply when a key is missing: app scanning and Wi-Fi
                        // scanning count as on, while VPN blocking and play scanning count as off.
                        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
                        boolean dynamic_scan_enable = prefs.getBoolean("app_scan_enable", true);
                        boolean vpn_scan_enable = prefs.getBoolean("block_vpn", false);
                        boolean wifi_scan_enable = prefs.getBoolean("wifi_scan_enable", true);
                        boolean play_scan = prefs.getBoolean("play_scan_enable", false);

                        // Starts true and is cleared by any row that is off or shows danger,
                        // except the device row: a device risk alone changes only its icons.
                        boolean allClearPre = true;
                        if (dynamic_scan_enable) {
                            if (totalRisk > 0) {
                                device_icon.setImageResource(R.drawable.white_warn_device);
                                device_status.setImageResource(R.drawable.img_scan_danger);
                            } else {
                                device_icon.setImageResource(R.drawable.white_device);
                                device_status.setImageResource(R.drawable.img_on);
                            }
                        } else {
                            device_icon.setImageResource(R.drawable.on_device);
                            device_status.setImageResource(R.drawable.img_off);
                            allClearPre = false;
                        }

                        if (vpn_scan_enable) {
                            web_icon.setImageResource(R.drawable.white_device_safe);
                            web_status.setImageResource(R.drawable.img_on);
                        } else {
                            web_icon.setImageResource(R.drawable.off_device_safe);
                            web_status.setImageResource(R.drawable.img_off);
                            allClearPre = false;
                        }

                        if (wifi_scan_enable) {
                            // With Wi-Fi scanning on, the row shows danger and clears the flag
                            // whenever isSafeToProceed returns false.
                            if (DeviceSecurityUtils.isSafeToProceed()) {
                                wifi_icon.setImageResource(R.drawable.white_wifi);
                                wifi_status.setImageResource(R.drawable.img_on);
                            } else {
                                wifi_icon.setImageResource(R.drawable.white_danger_wifi);
                                wifi_status.setImageResource(R.drawable.img_scan_danger);
                                allClearPre = false;
                            }
                        } else {
                            wifi_icon.setImageResource(R.drawable.off_wifi);
                            wifi_status.setImageResource(R.drawable.img_off);
                            allClearPre = false;
                        }
                        // Overlay permission exists as a runtime setting only from API 23; older
                        // versions treat it as granted.
                        boolean canDrawOverlays = true;
                        if (Build.VERSION.SDK_INT >= 23) {
                            canDrawOverlays = Settings.canDrawOverlays(activity);
                        }

                        // The app row is on only when accessibility, overlay permission and play
                        // scanning are all active; it then shows danger when any threat app
                        // exists.
                        if (DeviceSecurityUtils.isAccessibilityEnabled(activity) && canDrawOverlays && play_scan) {

                            if (threatAppCount <= 0) {
                                app_icon.setImageResource(R.drawable.white_icon_app);
                                app_status.setImageResource(R.drawable.img_on);
                            } else {
                                app_icon.setImageResource(R.drawable.white_danger_icon);
                                app_status.setImageResource(R.drawable.img_scan_danger);
                                allClearPre = false;
                            }
                        } else {
                            app_icon.setImageResource(R.drawable.on_app);
                            app_status.setImageResource(R.drawable.img_off);
                            allClearPre = false;
                        }

                        // Only the red state is set here; a true flag leaves the current result
                        // state unchanged.
                        if (!allClearPre) {
                            showThreatState(DGDeviceFragment.this);
                        }
                    } catch (Exception ex) {
                    }

                    // Kept in a separate try so the chart and scan-state logic still run when the
                    // icon block fails, for example on unbound views.
                    try {
                        refreshChart();

                        // appPrivacy now reflects the static list just copied in, which
                        // computePrivacyScore and updateStatusColor read later.
                        if (threatApps != null && threatApps.size() > 0) {
                            appPrivacy.setPrivacy_type("UnSafe");
                            appPrivacy.setPrivacy_size(threatApps.size());
                        } else {
                            appPrivacy.setPrivacy_type("Safe");
                            appPrivacy.setPrivacy_size(0);
                        }

                        // The checks run in order. A stored "full" mode keeps the blue scanning
                        // look. Otherwise a running scan or any recorded last scan time ends in
                        // endScanDelayed. With neither, the result area is left as it is.
                        if (DeviceSecurityUtils.getScanMode(AppApplication.instance).equals("full")) {
                            showBlueScanState();
                        } else if (isScanning) {
                            endScanDelayed(DGDeviceFragment.this);
                        } else if (DeviceSecurityUtils.getLastScanTime(AppApplication.instance) != -1) {
                            endScanDelayed(DGDeviceFragment.this);
                        }
                    } catch (Exception exception) {
                    }
                }

                // Sent after every successful load, with or without the UI step, so other screens
                // can reread the statics.
                StringBuilder update = new StringBuilder();
                final String action = StringUtils.buildActionName(AppApplication.instance, update, ".DATA_UPDATE");
                final Intent intent = new Intent(action);
                AppApplication.instance.sendBroadcast(intent);
                long last = DeviceSecurityUtils.getLastScanTime(AppApplication.instance);

            }
        };
        // One load at a time: concurrent loads would clear and refill the shared static lists together.
        disposable.subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(o);
        // Added after subscribing, so onDestroy can dispose a load that is still pending;
        // disposing before completion also stops onComplete.
        disposables.add(o);
    }

    /**
     * Chooses one of three branches by priority: any unsafe item or any positive app, network or
     * device privacy size comes first, then warning items, then the rest. Each branch calls
     * applyStatusColor with no arguments.
     */
    public void updateStatusColor() {

        if (MainActivity.unsafePrivacyItems.size() > 0 || appPrivacy.getPrivacy_size() > 0 ||
                networkPrivacy.getPrivacy_size() > 0 || devicePrivacy.getPrivacy_size() > 0) {
            int warnColor = getResources().getColor(R.color.colorScopeRedProgressBar);
            applyStatusColor();
        } else if (MainActivity.warningPrivacyItems.size() > 0) {
            int blueColor = getResources().getColor(R.color.colorScopeBlue);
            applyStatusColor();
        } else {
            int safeColor = getResources().getColor(R.color.colorGreen);
            applyStatusColor();
        }

        MainActivity.unsafePrivacyItems.size();
        MainActivity.warningPrivacyItems.size();
        appPrivacy.getPrivacy_size();
        networkPrivacy.getPrivacy_size();
        devicePrivacy.getPrivacy_size();
    }

    public final void applyStatusColor() {

    }

    /**
     * The inner class captures this fragment, so every broadcast acts on the instance that
     * registered the receiver, even after its view is gone.
     */
    public class ScanReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A null intent is ignored; after this, getAction() is assumed non-null.
            if (intent == null) {
                return;
            }

            intent.getAction();
            // A scan request presses the scan button 500 ms later on the main handler and returns
            // without reloading; the press goes through the usual checks and dialogs.
            if (intent.getAction().equals(AppApplication.instance.getPackageName() + ".SCAN_ACTION")) {
                AppApplication.mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scan_btn_action();
                    }
                }, 500);
                return;
            } else if (intent.getAction().equals(AppApplication.instance.getPackageName() + ".MAIN_UPDATE")) {
                // MAIN_UPDATE ends the scan mode before the load decision below, so it always
                // reaches a load that also updates the UI.
                DeviceSecurityUtils.setScanMode(AppApplication.instance, "quick");
                try {
                    isScanning = false;
                } catch (Exception exception) {
                }
            }

            // When visible, NETWORK_UPDATE loads with the UI only outside a scan and otherwise
            // does nothing, while the other actions load data-only during a scan and with the UI
            // otherwise.
            if (DGDeviceFragment.this != null && DGDeviceFragment.this.isVisible()) {
                if (intent.getAction().equals(AppApplication.instance.getPackageName() + ".NETWORK_UPDATE")) {
                    if (!isScanning) {
                        loadScanData(true);
                    }
                    return;
                } else if (isScanning) {
                    loadScanData(false);
                    return;
                } else {
                    loadScanData(true);
                }
            } else {
                // When not visible, every action loads. A scan in progress gives a data-only load;
                // otherwise the load also updates the views, inside try blocks in case they are
                // not bound.
                if (isScanning) {
                    loadScanData(false);
                } else {
                    loadScanData(true);
                }
            }
        }
    }

}
