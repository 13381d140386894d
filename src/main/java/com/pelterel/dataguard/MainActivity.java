/*
 * Runs the main screen of a device-security app: a pager of protection pages, a bottom navigation
 * bar, and a slide-up report panel whose sectioned list shows open and resolved issues. The counts
 * come from static fields of DGDeviceFragment, preference flags and the handled marks in
 * DeviceSecurityUtils. refreshIssueCounts and refreshScanSummary turn them into headline texts and
 * a red or green status. The three load methods rebuild resultAdapter for the selected date and
 * issue tabs, and each one first cancels the previous load through stopListLoad. Startup branches
 * on the stored user id: with "1" the protection UI shows and a chain of prompts follows
 * (location, storage, overlay, all-files access, accessibility), with Handler-polled Runnables
 * relaunching the activity once a setting is granted; with any other id the subscription panel
 * shows and the server is queried. The static maps that loadPrivacyItems fills are read by
 * loadPrivacyIssues, so they must be loaded first.
 */
package com.pelterel.dataguard;

import android.Manifest;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.XmlResourceParser;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.date.CalendarsKt;
import com.airbnb.lottie.LottieAnimationView;
import com.dueeeke.tablayout.SegmentTabLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.hjq.permissions.ManifestRegisterException;
import com.pelterel.dataguard.activitys.DGMalAppListActivity;
import com.pelterel.dataguard.activitys.TutorialActivity;
import com.pelterel.dataguard.activitys.WebActivity;
import com.pelterel.dataguard.database.DBHelper;
import com.pelterel.dataguard.database.DeviceScan;
import com.pelterel.dataguard.database.DeviceScanViewModel;
import com.pelterel.dataguard.database.MalApp;
import com.pelterel.dataguard.database.MalAppRepository;
import com.pelterel.dataguard.database.PrivacyItem;
import com.pelterel.dataguard.fragments.DGDeviceFragment;
import com.pelterel.dataguard.network.WebUtil;
import com.pelterel.dataguard.view.ViewPagerCustomDuration;
import com.prinevia.zdetection.api.v1.ZThreatDisposition;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

import unnamed.ActivityRefresher;
import unnamed.ApiResponse;
import unnamed.AppConstants;
import unnamed.AppSettingsClickListener;
import unnamed.Certificates;
import unnamed.DeviceSecurityUtils;
import unnamed.DateTabSelectListener;
import unnamed.DevicePagerAdapter;
import unnamed.FingerprintManagerCheck;
import unnamed.GroupAdapter;
import unnamed.HttpCall;
import unnamed.HttpClient;
import unnamed.HttpRequest;
import unnamed.IssuesTabSelectListener;
import unnamed.LocationPermissionResultConsumer;
import unnamed.MainActivityAnimationListener;
import unnamed.MainActivityPageChangeListener;
import unnamed.NavigationItemListener;
import unnamed.OverlayPermissionClickListener;
import unnamed.PermissionCallback;
import unnamed.PermissionConfig;
import unnamed.PermissionHandler;
import unnamed.PermissionList;
import unnamed.PermissionRequester;
import unnamed.BiometricManagerClassCheck;
import unnamed.PrivacySection;
import unnamed.BiometricCheck;
import unnamed.BiometricManagerCheck;
import unnamed.SectionNotifier;
import unnamed.ShowReportViewTask;
import unnamed.StringDecoder;
import unnamed.StringUtils;

public class MainActivity extends AppCompatActivity implements PrivacySection.SectionClickListener {

    @BindView(R.id.mHomeTitle)
    public TextView mHomeTitle;
    @BindView(R.id.mResultStatus)
    public ImageView mResultStatus;
    @BindView(R.id.mReportBtn)
    public FloatingActionButton mReportBtn;
    @BindView(R.id.mReportView)
    public View mReportView;
    @BindView(R.id.mBackHomebtn)
    public View mBackHomebtn;
    @BindView(R.id.mHomeLogo)
    public View mHomeLogo;
    @BindView(R.id.dateBar)
    public SegmentTabLayout dateBar;
    @BindView(R.id.issuesBar)
    public SegmentTabLayout issuesBar;
    @BindView(R.id.reportResolvedTextView)
    public TextView reportResolvedTextView;
    @BindView(R.id.reportLeftTabView)
    public View  reportLeftTabView;
    @BindView(R.id.reportLeftSelectView)
    public View  reportLeftSelectView;
    @BindView(R.id.reportIssuesTextView)
    public TextView reportIssuesTextView;
    @BindView(R.id.reportRightTabView)
    public View  reportRightTabView;
    @BindView(R.id.reportRightSelectView)
    public View  reportRightSelectView;
    @BindView(R.id.mListview)
    public RecyclerView mListview;

    @BindView(R.id.scanText)
    public TextView scanText;
    @BindView(R.id.issuesText)
    public TextView issuesText;
    @BindView(R.id.lottieAnimationView)
    public LottieAnimationView lottieAnimationView;

    @BindView(R.id.mBottomAppBar)
    public BottomNavigationView mBottomAppBar;
    @BindView(R.id.mViewPager)
    public ViewPagerCustomDuration mViewPager;
    /**
     * Pager titles passed to DevicePagerAdapter. onCreate fills it with five entries, with
     * "Privacy" at both position 3 and position 4.
     */
    public ArrayList<String> tabTitles;
    /**
     * Count of malicious-app entries the user has already marked handled. Only loadPrivacyIssues
     * writes it. Everywhere else it is subtracted from DGDeviceFragment.totalRisk to get the
     * open-issue count. Because it is static, it outlives this activity instance and is shared by
     * every instance.
     */
    public static int resolvedIssueCount;
    /**
     * Open, unhandled malicious-app entries from the latest loadPrivacyIssues run. Each run clears
     * and refills the list on the main thread.
     */
    public List<MalApp> maliciousApps = new ArrayList<>();
    /**
     * Number of privacy checks found marked handled during the last loadPrivacyItems call. It is
     * reset to zero at the start of each call, so it ranges from 0 to 5, the number of checks
     * built there.
     */
    public static int safeItemCount;
    /**
     * Privacy checks whose type ends in "UnSafe", keyed by privacy name. loadPrivacyItems fills it
     * and the system section of loadPrivacyIssues reads it. It is static, so it survives activity
     * recreation.
     */
    public static Map<String, PrivacyItem> unsafePrivacyItems = new HashMap<>();
    /**
     * Companion to unsafePrivacyItems for the second group of checks, those whose type ends in
     * "Warning". It is also read by loadPrivacyIssues.
     */
    public static Map<String, PrivacyItem> warningPrivacyItems = new HashMap<>();
    /**
     * Obtained in loadPrivacyIssues. stopListLoad removes the LiveData observers registered on it,
     * so a device row from an older load cannot be appended to a newer list.
     */
    public DeviceScanViewModel deviceScanViewModel;

    /**
     * Created in onCreate. The show*Page methods set its mode flags (extendedMode, webEnabled,
     * wifiEnabled, newDeviceEnabled, appEnabled, appSafetyEnabled), and onBackPressed reads them
     * to decide where back leads.
     */
    public DevicePagerAdapter pagerAdapter;
    /**
     * Sectioned adapter of the report list. It is created once in onCreate and reused; every load
     * clears its sections before adding new ones.
     */
    public GroupAdapter resultAdapter;

    public @BindView(R.id.mSubView) View  mSubView;
    public @BindView(R.id.mSubInfoView) View mSubInfoView;
    public @BindView(R.id.mSubStopWifiView) View mSubStopWifiView;

    /**
     * Built in onCreate with 300-second connect, read and write timeouts. Only checkSubscription
     * uses it, from an io thread.
     */
    public HttpClient httpClient = null;

    /**
     * Collects every Rx subscription made here, including each list load and the subscription
     * query. onDestroy disposes it, so no result reaches the views after the activity is gone.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    /**
     * The list load that may still fill resultAdapter; each new load disposes it first.
     */
    private DisposableObserver currentListLoad;

    /**
     * Created on the main thread through the no-argument constructor, so it posts to the main
     * looper. It runs the three polling Runnables below, and onDestroy removes them.
     */
    public Handler handler = new Handler();

    /**
     * Polls every 200 ms until overlay permission is granted, then brings this activity back to
     * the front. Returning without re-posting ends the loop.
     */
    public Runnable overlayCheckTask = new Runnable() {
        @Override
        public void run() {
            // below Android M there is nothing to wait for
            if (Build.VERSION.SDK_INT < 23) {
                return;
            }

            // CLEAR_TOP reuses the MainActivity already in the task and finishes anything stacked
            // above it instead of piling a second copy on top.
            if (Settings.canDrawOverlays(AppApplication.instance)) {
                Intent intent = new Intent(AppApplication.instance, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                startActivity(intent);

                return;
            }

            // Not granted yet, so check again in 200 ms. The loop continues until the permission
            // arrives or onDestroy removes the callback.
            handler.postDelayed(this, 200);
        }
    };

    /**
     * Same polling pattern for all-files access on Android 11 and later. requestAllFilesAccess
     * posts it one second after the user taps grant. After success it moves the permission chain
     * on to the accessibility step.
     */
    public Runnable storageCheckTask = new Runnable() {
        @Override
        public void run() {
            // below Android R there is nothing to wait for
            if (Build.VERSION.SDK_INT < 30) {
                return;
            }

            if (Environment.isExternalStorageManager()) {
                Intent intent = new Intent(AppApplication.instance, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                startActivity(intent);

                // auto request accessibility permission
                try {

                    // Any exception from the check or from showing the prompt is swallowed, so the
                    // return below still ends the polling loop.
                    if (!DeviceSecurityUtils.isAccessibilityEnabled(AppApplication.instance)) {
                        requestAccessibilityPermission();
                    }

                } catch (Exception e) {
                }

                return;
            }

            handler.postDelayed(this, 200);
        }
    };

    /**
     * Polls every 200 ms after requestAccessibilityPermission has sent the user to accessibility
     * settings. Once the service is on, it sets the "play_scan_enable" preference to true before
     * relaunching this activity.
     */
    public Runnable accessibilityCheckTask = new Runnable() {
        @Override
        public void run() {
            if (DeviceSecurityUtils.isAccessibilityEnabled(AppApplication.instance)) {
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(AppApplication.instance);
                // apply() writes asynchronously and commit() writes synchronously. With both, the
                // new value is in memory and on disk before the relaunch below.
                prefs.edit().putBoolean("play_scan_enable", true).apply();
                prefs.edit().putBoolean("play_scan_enable", true).commit();

                Intent intent = new Intent(AppApplication.instance, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                startActivity(intent);

                return;
            }

            handler.postDelayed(this, 200);
        }
    };

    /**
     * Rebuilds both static maps from live system settings, synchronously on the caller's thread.
     * It needs AppApplication.instance to be set. The first block of two checks is sorted by the
     * "UnSafe" suffix and the second block of three by the "Warning" suffix. A check that
     * DeviceSecurityUtils reports as marked handled is counted in safeItemCount and kept out of
     * the maps.
     */
    public static void loadPrivacyItems() {

        // Both maps are cleared first, so a check that passes now disappears even though an
        // earlier call had added it.
        unsafePrivacyItems.clear();
        warningPrivacyItems.clear();

        safeItemCount = 0;

        Context context = AppApplication.instance;

        ArrayList<PrivacyItem> privacyItemList = new ArrayList<>();
        // Shared by all five checks. Each check reassigns it before reading it, except on API
        // levels below 16, where the first check leaves it false.
        boolean enabled = false;
        PrivacyItem privacyItem;
        {
            privacyItem = new PrivacyItem();
            privacyItem.setPrivacy_name(StringDecoder.decode(-280067216002678L));

            // Build.VERSION.SDK is the API level as a string. API 16 reads one secure setting, and
            // 17 and above read another; below 16 neither is read. A value of 0, or a missing
            // setting (defaulted to 0), counts as disabled.
            if (Integer.valueOf(Build.VERSION.SDK) == Build.VERSION_CODES.JELLY_BEAN) {
                enabled = 0 != Settings.Secure.getInt(context.getContentResolver(), StringDecoder.decode(-279431560842870L), 0);
            } else if (Integer.valueOf(Build.VERSION.SDK) >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                enabled = 0 != Settings.Secure.getInt(context.getContentResolver(), StringDecoder.decode(-279392906137206L), 0);
            }
            if (enabled) {
                // The chosen type decides the map in the loop below: only a type ending in
                // "UnSafe" is stored in unsafePrivacyItems.
                privacyItem.setPrivacy_type(StringDecoder.decode(-280002791493238L));
            } else {
                privacyItem.setPrivacy_type(StringDecoder.decode(-279921187114614L));
            }
            privacyItemList.add(privacyItem);
        }

        {
            privacyItem = new PrivacyItem();
            privacyItem.setPrivacy_name(StringDecoder.decode(-279951251885686L));

            // Only a stored value of exactly 1 counts as enabled. A missing setting defaults to 0,
            // so it counts as disabled.
            enabled = Settings.Secure.getInt(context.getContentResolver(), StringDecoder.decode(-281467375341174L), 0) == 1;
            if (enabled) {
                privacyItem.setPrivacy_type(StringDecoder.decode(-279835287768694L));
            } else {
                privacyItem.setPrivacy_type(StringDecoder.decode(-279873942474358L));
            }
            privacyItemList.add(privacyItem);
        }

        // Map keys are privacy names, so a later item with the same name would replace an earlier
        // one.
        for (PrivacyItem item : privacyItemList) {

            // A check marked handled counts as safe whatever its current state, and the unsafe map
            // is not filled for it.
            if (DeviceSecurityUtils.isMarkedHandled(item.getPrivacy_name())) {
                safeItemCount++;
                unsafePrivacyItems.remove(item);
                continue;
            }

            // The suffix test is case-sensitive. A type must end in "UnSafe" exactly to enter the
            // map; every other item goes to the else branch.
            if (item.getPrivacy_type().endsWith("UnSafe")) {
                unsafePrivacyItems.put(item.getPrivacy_name(), item);
            } else {
                unsafePrivacyItems.remove(item);
            }
        }

        // Second group: these three checks are classified into warningPrivacyItems instead of the
        // unsafe map.
        context = AppApplication.instance;

        privacyItemList = new ArrayList<>();
        {
            privacyItem = new PrivacyItem();
            privacyItem.setPrivacy_name(StringDecoder.decode(-279783748161142L));

            KeyguardManager km = (KeyguardManager) context.getSystemService(StringDecoder.decode(-281334231354998L));

            // isKeyguardSecure is false when no PIN, pattern, password or SIM lock protects the
            // lock screen, and that case picks the first type.
            if (!km.isKeyguardSecure()) {
                privacyItem.setPrivacy_type(StringDecoder.decode(-279800928030326L));
            } else {
                privacyItem.setPrivacy_type(StringDecoder.decode(-279697848815222L));
            }
            privacyItemList.add(privacyItem);
        }

        {
            privacyItem = new PrivacyItem();
            privacyItem.setPrivacy_name(StringDecoder.decode(-279727913586294L));

            // ten minutes or more
            try {
                // Settings.System.getInt without a default throws SettingNotFoundException when
                // the setting is absent, and the catch treats that like any other failure, as not
                // enabled. For example, a stored 600000 (ten minutes in milliseconds) or more sets
                // enabled, and 300000 does not.
                enabled = Settings.System.getInt(context.getContentResolver(), StringDecoder.decode(-281347116256886L)) >= 10 * 60 * 1000;
            } catch (Exception ex) {
                enabled = false;
            }

            if (enabled) {
                privacyItem.setPrivacy_type(StringDecoder.decode(-279680668946038L));
            } else {
                privacyItem.setPrivacy_type(StringDecoder.decode(-279577589730934L));
            }
            privacyItemList.add(privacyItem);
        }

        {
            privacyItem = new PrivacyItem();
            privacyItem.setPrivacy_name(StringDecoder.decode(-279607654502006L));

            // the first provider that is both available and enabled is used
            BiometricCheck biometricCheck = new BiometricManagerClassCheck(context, null, true);

            // When the class-based check is not both available and enabled, the BiometricManager
            // check is tried, then the fingerprint check. If none passes, biometricCheck ends as
            // null.
            if ((!biometricCheck.available) || (!biometricCheck.enabled)) {
                biometricCheck = new BiometricManagerCheck(context, null);

                if ((!biometricCheck.available) || (!biometricCheck.enabled)) {
                    biometricCheck = new FingerprintManagerCheck(context, null);

                    if ((!biometricCheck.available) || (!biometricCheck.enabled)) {
                        biometricCheck = null;
                    }
                }
            }

            // True only when one provider passed both checks; otherwise biometricCheck is null here.
            enabled = biometricCheck != null && biometricCheck.available && biometricCheck.enabled;

            // When all three providers fail, enabled is false and the first type is chosen.
            if (!enabled) {
                privacyItem.setPrivacy_type(StringDecoder.decode(-279487395417718L));
            } else {
                privacyItem.setPrivacy_type(StringDecoder.decode(-279521755156086L));
            }
            privacyItemList.add(privacyItem);
        }

        // Same loop as the first group, but it sorts by the "Warning" suffix into
        // warningPrivacyItems. A handled check here also increments safeItemCount, so the total
        // covers all five checks.
        for (PrivacyItem item : privacyItemList) {

            if (DeviceSecurityUtils.isMarkedHandled(item.getPrivacy_name())) {
                safeItemCount++;
                unsafePrivacyItems.remove(item);
                continue;
            }

            if (item.getPrivacy_type().endsWith("Warning")) {
                warningPrivacyItems.put(item.getPrivacy_name(), item);
            } else {
                warningPrivacyItems.remove(item);
            }
        }
    }

    /**
     * Back-home button. It resets every pager mode flag through showHomePage and restores the home
     * title and logo.
     */
    @OnClick(R.id.backhome_btn)
    public void backhome_btn_action() {
        showHomePage();
    }

    /**
     * Toggles the report panel, using its visibility as the only state. Opening selects the result
     * tab, hides the logo, slides the panel up over 1500 ms and counts the opening in
     * "report_click_count". Closing slides the panel down, reselects the device tab and switches
     * the button icon back.
     */
    @OnClick(R.id.center_btn)
    public void center_btn_action() {
        if (mReportView.getVisibility() == View.GONE) {
            mBottomAppBar.setSelectedItemId(R.id.bottom_nav_result);
            mHomeLogo.setVisibility(View.GONE);
            mHomeTitle.setText(DeviceSecurityUtils.getStringResource(R.string.home_report_title));

            // A from-Y of 1.0 relative to the view's own height starts it one full height below
            // its place, and a to-Y of 0 ends it at its laid-out position.
            TranslateAnimation slideUp = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 1.0f,
                    Animation.RELATIVE_TO_SELF, 0);
            slideUp.setDuration(1500);
            slideUp.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // The pager page and report counts refresh as the slide begins, so the panel
                    // fills while it moves in.
                    resetPagerAndRefresh();
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            // Visibility and the animation start 100 ms later from the view's message queue, while
            // the button icon below switches at once.
            mReportView.postDelayed(new Runnable() {
                public void run() {
                    mReportView.setVisibility(View.VISIBLE);

                    // slide the report view up
                    mReportView.startAnimation(slideUp);
                }
            }, 100);
            mReportBtn.setImageDrawable(getResources().getDrawable(R.drawable.report_fab_close));

            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
            int count = prefs.getInt("report_click_count", 0);

            // The prefix ++ stores the incremented value. For example, a stored 4 becomes 5 in
            // both writes.
            prefs.edit().putInt("report_click_count", ++count).apply();
            prefs.edit().putInt("report_click_count", count).commit();
        } else {
            // Moves from 0 to 1.0 of the view's own height, so the panel slides down out of sight.
            TranslateAnimation slideDown = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 1.0f);
            slideDown.setDuration(1500);

            mReportView.postDelayed(new Runnable() {
                public void run() {
                    mReportView.setVisibility(View.GONE);

                    // slide the report view down
                    mReportView.startAnimation(slideDown);
                }
            }, 100);
            // setSelectedItemId fires NavigationItemListener as a user tap would, so the device
            // item's handling runs as well.
            mBottomAppBar.setSelectedItemId(R.id.bottom_nav_device);

            mReportBtn.setImageDrawable(getResources().getDrawable(R.drawable.report_fab_open));
        }
    }

    /**
     * Left issue tab: shows resolved scan results for the selected date range. Counts refresh at
     * once, and again when the list load completes.
     */
    @OnClick(R.id.left_tab)
    public void left_tab_action() {
        reportLeftSelectView.setVisibility(View.VISIBLE);
        reportRightSelectView.setVisibility(View.GONE);
        if (issuesBar != null) {
            issuesBar.setCurrentTab(0);
        }

        refreshIssueCounts();

        // dateBar tab 0 is the week range and tab 1 the month range, following the title order set
        // in onCreate.
        if (dateBar.getCurrentTab() == 0) {
            loadLatestScanResults();
        } else {
            loadPreviousScanResults();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 792 is handled. An OK result turns "block_vpn" on and records an
        // enable time; any other result turns it off and records a disable time. A broadcast with
        // the action built by StringUtils.buildAction from ".WEB_ACTION" follows either way. While
        // "block_vpn" is false and "Reminder_Web" is not handled, the issue counts include one
        // extra open reminder.
        if (requestCode == 792) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

            if (resultCode == RESULT_OK) {
                prefs.edit().putBoolean("block_vpn", true).apply();
                prefs.edit().putBoolean("block_vpn", true).commit();
                StringUtils.commitEdit(StringUtils.putTimestamp(prefs.edit(), "block_vpn_enable_time", prefs), "block_vpn_enable_time");
            } else {
                prefs.edit().putBoolean("block_vpn", false).apply();
                prefs.edit().putBoolean("block_vpn", false).commit();
                StringUtils.commitEdit(StringUtils.putTimestamp(prefs.edit(), "block_vpn_disenable_time", prefs), "block_vpn_disenable_time");
            }

            StringBuilder sb = new StringBuilder();
            String actionName = StringUtils.buildAction(AppApplication.instance, sb, ".WEB_ACTION");
            Intent i = new Intent(actionName);
            AppApplication.instance.sendBroadcast(i);
            String log = i.getAction();
        }
    }

    /**
     * Back handling in order of checks. An open report panel closes through center_btn_action. On
     * an extended pager page, back goes to the app-safety page when appSafetyEnabled is set, else
     * home. A pager page other than 0 returns to page 0 at home. Only on home page 0 does super
     * finish the activity.
     */
    @Override
    public void onBackPressed() {

        boolean networkItems = pagerAdapter.extendedMode;

        if (mReportView.getVisibility() == View.GONE) {
            if (pagerAdapter != null && pagerAdapter.extendedMode) {

                // showAppSafePage clears appSafetyEnabled, so a second back press from there falls
                // through to showHomePage.
                if (pagerAdapter.appSafetyEnabled) {
                    showAppSafePage();
                } else {
                    showHomePage();
                }
            } else if (mViewPager.getCurrentItem() != 0) {
                hideReportView();
                showHomePage();

                // Passing false jumps straight to page 0 without a scroll animation.
                mViewPager.setCurrentItem(0, false);
            } else {
                super.onBackPressed();
            }
        } else {
            center_btn_action();
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Builds the HTTP client, pager, navigation, both tab bars and the report list, computes the
     * first counts and loads the week list, then branches on the stored user id to decide between
     * the startup flow and the subscription panel.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        // Binding against the decor view resolves every @BindView field and @OnClick handler; all
        // of onCreate below depends on it.
        ButterKnife.bind(this, getWindow().getDecorView());

        HttpClient baseClient = new HttpClient();

        HttpClient.HttpClientBuilder clientBuilder = new HttpClient.HttpClientBuilder(baseClient);

        TimeUnit unit = TimeUnit.SECONDS;
        // The connect, read and write timeouts each get 300 seconds through
        // Certificates.toDuration, and the builder then produces httpClient.
        clientBuilder.connectTimeout = Certificates.toDuration("timeout", 300L, unit);
        clientBuilder.readTimeout = Certificates.toDuration("timeout", 300L, unit);
        clientBuilder.writeTimeout = Certificates.toDuration("timeout", 300L, unit);

        httpClient = new HttpClient(clientBuilder);

        if (resultAdapter == null) {
            resultAdapter = new GroupAdapter();
        }

        tabTitles = new ArrayList<>();

        // With five pages, a limit of 5 keeps every page attached once it has been created.
        mViewPager.setOffscreenPageLimit(5);
        mViewPager.setScrollable(false);
        mViewPager.addOnPageChangeListener(new MainActivityPageChangeListener(this));

        mBottomAppBar.inflateMenu(R.menu.bottom_navigation);
        // A null tint list keeps each menu icon's own colours instead of applying the theme tint.
        mBottomAppBar.setItemIconTintList(null);
        mBottomAppBar.setOnNavigationItemSelectedListener(new NavigationItemListener(this));

        tabTitles.add("App");
        tabTitles.add("Network");
        tabTitles.add("Device");
        tabTitles.add("Privacy");
        tabTitles.add("Privacy");

        pagerAdapter = new DevicePagerAdapter(getSupportFragmentManager(), tabTitles);
        mViewPager.setAdapter(pagerAdapter);
        pagerAdapter.notifyDataSetChanged();

        // Same arithmetic as refreshIssueCounts, but without the three reminder preferences. For
        // example, totalRisk 5, resolvedIssueCount 2 and isSafeToProceed false give 4 active
        // issues. In the same case weekNetworkAttacks 3 becomes 2, because the unsafe state moves
        // one attack from the resolved total to the open count.
        int activeIssues = DGDeviceFragment.totalRisk - resolvedIssueCount;
        int weeklyAttacks = DGDeviceFragment.weekNetworkAttacks;
        boolean safe = DeviceSecurityUtils.isSafeToProceed();
        if (!safe) {
            activeIssues++;
            weeklyAttacks--;
        }
        scanText.setText(String.format(DeviceSecurityUtils.getStringResource(R.string.scan_report_issues), DGDeviceFragment.weekTotal));
        // Totals above 999999 replace the formatted count with the fixed "max" string.
        if (DGDeviceFragment.weekTotal > 999999) {
            scanText.setText(DeviceSecurityUtils.getStringResource(R.string.scan_report_issues_max));
        }
        issuesText.setText(String.format(DeviceSecurityUtils.getStringResource(R.string.attack_report_issues), activeIssues));

        int totalThreats = DGDeviceFragment.weekAttackScore;

        int threatCount = DGDeviceFragment.totalRisk;
        int attackSites = DGDeviceFragment.weekPhishingBlocks;
        int netAttacks = DGDeviceFragment.weekNetworkAttacks;
        int fixed = DGDeviceFragment.resolvedTodayCount;
        // Resolved total is weekPhishingBlocks plus weeklyAttacks (already lowered by one when
        // unsafe) plus resolvedTodayCount. For example, 10 + 2 + 1 gives 13.
        String fixedText = String.format(DeviceSecurityUtils.getStringResource(R.string.report_resolved), (DGDeviceFragment.weekPhishingBlocks + weeklyAttacks + DGDeviceFragment.resolvedTodayCount));
        String activeText = String.format(DeviceSecurityUtils.getStringResource(R.string.report_remained), activeIssues);
        // Tab 0 holds the resolved text and tab 1 the open text, the same order that
        // left_tab_action and right_tab_action use with setCurrentTab.
        final String[] dateBarTitles = new String[]{fixedText, activeText};
        reportResolvedTextView.setText(fixedText);
        reportIssuesTextView.setText(activeText);
        final int[] dateBarsIndexes = new int[]{R.drawable.tab_selected_right, R.drawable.tab_selected_left};
        final int[] dateBarsIcons = new int[]{R.drawable.tab_unselected_right, R.drawable.tab_unselected_left};
        issuesBar.setTabData(dateBarTitles, dateBarsIndexes, dateBarsIcons);
        issuesBar.setTextUnselectColor(getResources().getColor(R.color.colorTabUnselect));
        issuesBar.setOnTabSelectListener(new IssuesTabSelectListener(this));

        final String[] dateTitles = new String[]{getResources().getString(R.string.home_detect_week), getResources().getString(R.string.home_detect_month)};
        dateBar.setTabData(dateTitles);
        dateBar.setTextUnselectColor(getResources().getColor(R.color.colorTabUnselect));
        dateBar.setOnTabSelectListener(new DateTabSelectListener(this));
        // Start on the left, resolved tab, so the week list loaded below matches what is shown.
        reportLeftSelectView.setVisibility(View.VISIBLE);
        reportRightSelectView.setVisibility(View.GONE);
        if (issuesBar != null) {
            issuesBar.setCurrentTab(0);
        }

        mListview.setLayoutManager(new LinearLayoutManager(AppApplication.instance));
        mListview.setAdapter(resultAdapter);

        int threatAppCount = DGDeviceFragment.threatAppCount;
        // The status image and Lottie animation turn red while any issue is open and green at
        // zero.
        if (activeIssues > 0) {
            mResultStatus.setImageResource(R.drawable.result_bg_red);

            lottieAnimationView.setAnimation("wave_red.json");
            lottieAnimationView.playAnimation();
        } else {
            mResultStatus.setImageResource(R.drawable.result_bg_green);

            lottieAnimationView.setAnimation("wave_green.json");
            lottieAnimationView.playAnimation();
        }

        // Initial list: week range on the resolved tab, matching the tab states set above.
        loadLatestScanResults();

        // checkSubscription stores "1" when the server returns code 10 or 11. Any other id skips
        // the tutorial, routing and permission flow and shows the subscription panel instead.
        if (DeviceSecurityUtils.getStoredUserId(AppApplication.instance).equals("1")) {
            mSubView.setVisibility(View.GONE);

            SharedPreferences prefs = getApplicationContext().getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
            Boolean isIntroOpened = prefs.getBoolean("isIntroOpened", false);

            // Until the intro has been seen, the tutorial opens and onCreate returns here,
            // skipping the "To" routing and the delayed permission prompt. onResume asks for
            // permissions later, once the intro flag is set.
            if (!isIntroOpened) {
                // Open onboarding screen
                Intent introMainIntent = new Intent(MainActivity.this, TutorialActivity.class);
                introMainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                // Launching through the application context requires FLAG_ACTIVITY_NEW_TASK, which
                // is added above.
                AppApplication.instance.startActivity(introMainIntent);
                return;
            } else {
                if (getIntent() != null) {
                    // The "To" extra picks the first screen. "network" returns the pager to page
                    // 0; "report" opens the report panel as center_btn_action does; "web" does
                    // nothing here; "malpp" opens DGMalAppListActivity.
                    String To = getIntent().getStringExtra("To");
                    if (To != null && To.equals("network")) {
                        mViewPager.setCurrentItem(0, false);
                    } else if (To != null && To.equals("report")) {
                        if (mReportView.getVisibility() == View.GONE) {
                            // Counts refresh before the panel slides in.
                            // MainActivityAnimationListener and ShowReportViewTask supply the
                            // animation callback and the delayed show.
                            refreshScanSummary();

                            mBottomAppBar.setSelectedItemId(R.id.bottom_nav_result);
                            mHomeLogo.setVisibility(View.GONE);
                            mHomeTitle.setText(DeviceSecurityUtils.getStringResource(R.string.home_report_title));

                            TranslateAnimation slideUp = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                                    0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
                                    1.0f, Animation.RELATIVE_TO_SELF, 0);
                            slideUp.setDuration(1500);
                            slideUp.setAnimationListener(new MainActivityAnimationListener(this));
                            mReportView.postDelayed(new ShowReportViewTask(this, slideUp), 100);
                            mReportBtn.setImageDrawable(getResources().getDrawable(R.drawable.report_fab_close));
                        }
                    } else if (To != null && To.equals("web")) {

                    } else if (To != null && To.equals("malpp")) {
                        Intent activityIntent = new Intent(MainActivity.this, DGMalAppListActivity.class);
                        activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        AppApplication.instance.startActivity(activityIntent);
                    }
                }
            }

            // after 1s, mark the first permission prompt as done and ask for permissions
            AppApplication.mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        // "first_permission" is written before prompting, so onResume does not
                        // prompt again for the same install. Any exception from the prompt chain
                        // is swallowed.
                        SharedPreferences prefs = MainActivity.this.getApplicationContext().getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putBoolean("first_permission", true);
                        editor.apply();

                        checkAndRequestPermissions();
                    } catch (Exception e) {
                    }
                }
            }, 1000);
        } else {
            // Not subscribed, so the subscription panel stays visible. On Wi-Fi, the stop-Wi-Fi
            // notice shows and permissions are requested after 500 ms without querying the server,
            // and stop_wifi_retry_btn_action checks again. Off Wi-Fi, checkSubscription runs at
            // once.
            mSubView.setVisibility(View.VISIBLE);

            boolean wifiConnected = DeviceSecurityUtils.isWifiConnected(AppApplication.instance);
            if (wifiConnected) {
                mSubStopWifiView.setVisibility(View.VISIBLE);

                // after 0.5s, ask for permissions
                AppApplication.mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            checkAndRequestPermissions();
                        } catch (Exception e) {
                        }
                    }
                }, 500);
            } else {
                mSubStopWifiView.setVisibility(View.GONE);

                checkSubscription();
            }

            try {
                // The network service is resumed in both cases inside this branch, and any failure
                // is ignored.
                WebUtil.resumeNetworkService();
            } catch (Exception ex) {
            }
        }
    }

    /**
     * For subscribed users, refreshes the current pager page and the static privacy maps. It then
     * handles at most one of two things: the first permission prompt after the intro, or, for
     * subscribed users, the version-update and notification-permission prompts.
     */
    @Override
    public void onResume() {
        super.onResume();


        float density = getResources().getDisplayMetrics().density;

        if (DeviceSecurityUtils.getStoredUserId(AppApplication.instance).equals("1")) {
            pagerAdapter.refreshFragment(mViewPager.getCurrentItem());
            // Must run before any loadPrivacyIssues, which builds its system section from the maps
            // this fills.
            loadPrivacyItems();
        }

        try {
            SharedPreferences prefs = getApplicationContext().getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
            Boolean isIntroOpened = prefs.getBoolean("isIntroOpened", false);
            Boolean first_permission = prefs.getBoolean("first_permission", false);


            // Reached only once per install, because the flag is written before prompting and
            // later resumes take the else branch.
            if (isIntroOpened && !first_permission) {

                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("first_permission", true);
                editor.apply();

                checkAndRequestPermissions();
            } else if (isIntroOpened && first_permission && DeviceSecurityUtils.getStoredUserId(AppApplication.instance).equals("1")) {

                prefs = PreferenceManager.getDefaultSharedPreferences(AppApplication.instance);

                // Time in milliseconds of the last optional-update dialog, or -1 when it has never
                // been shown.
                long version_update_show = prefs.getLong("version_update_show", -1);
                String tLog = "version update....." + new Date(version_update_show).toString();
                float currentVersion = 1f;
                String alertVersionText = prefs.getString("version_update_alert", "");
                float forceVersion = -1f;
                float alertVersion = -1f;
                try {
                    // A missing or non-numeric preference makes parseFloat throw, which leaves -1
                    // and disables both update dialogs below.
                    alertVersion = Float.parseFloat(alertVersionText);
                } catch (Exception ex2) {

                }
                String forceVersionText = prefs.getString("version_update_force", "");
                try {
                    forceVersion = Float.parseFloat(forceVersionText);
                } catch (Exception ex2) {

                }
                try {
                    currentVersion = Float.parseFloat("1.25");
                } catch (Exception ex2) {

                }
                // Both server versions must parse. With the current version at 1.25: a forced 1.30
                // shows the non-cancelable dialog; a forced 1.20 with an alert of 1.25 shows the
                // optional dialog, because the alert test is >=. The optional dialog appears at
                // most once per 86,400,000 ms (24 hours).
                if (currentVersion > 1f && alertVersion > -1f && forceVersion > -1f) {
                    if (forceVersion > currentVersion) {
                        new AlertDialog.Builder(MainActivity.this)
                                .setMessage(getString(R.string.version_update_force))
                                .setPositiveButton(getString(R.string.action_update), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                        dialog.dismiss();

                                        final String appPackageName = getPackageName();
                                        try {
                                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                                        } catch (ActivityNotFoundException anfe) {
                                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                                        }

                                    }
                                })
                                .setCancelable(false)
                                .create()
                                .show();
                    } else if (alertVersion >= currentVersion && (version_update_show == -1 || version_update_show + 1000 * 60 * 60 * 24 < System.currentTimeMillis())) {

                        new AlertDialog.Builder(MainActivity.this)
                                .setMessage(getString(R.string.version_update_alert))
                                .setPositiveButton(getString(R.string.action_update), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                        dialog.dismiss();

                                        final String appPackageName = getPackageName();
                                        try {
                                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                                        } catch (ActivityNotFoundException anfe) {
                                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                                        }

                                    }
                                })
                                .setCancelable(true)
                                .setNegativeButton(getString(R.string.action_later), null)
                                .create()
                                .show();

                        // The timestamp is written only after the optional dialog, which starts
                        // the next 24-hour wait; the forced dialog writes nothing.
                        prefs.edit().putLong("version_update_show", System.currentTimeMillis()).apply();
                        prefs.edit().putLong("version_update_show", System.currentTimeMillis()).commit();
                    }
                }

                boolean areNotificationsEnabled = NotificationManagerCompat.from(this).areNotificationsEnabled();
                // While notifications are enabled, the timestamp resets to -1, so the prompt
                // appears at once the first time they are later turned off.
                if (areNotificationsEnabled) {

                    prefs.edit().putLong("notification_grant_show", -1).apply();
                    prefs.edit().putLong("notification_grant_show", -1).commit();
                } else {

                    long lastNotificationGrant = prefs.getLong("notification_grant_show", -1);
                    tLog = " get notification_grant_show....." + new Date(lastNotificationGrant).toString();
                    // The next prompt is due 14 days after the last one: 1000 × 60 × 60 × 24 × 14
                    // = 1,209,600,000 ms. For example, last shown at time T and resumed at T + 15
                    // days, the dialog shows again and T is replaced by the current time.
                    long nextNotificationGrant = lastNotificationGrant + 1000L * 60 * 60 * 24 * 14;
                    tLog = " get notification_grant_show....." + new Date(nextNotificationGrant).toString();
                    // -1 means never shown, or reset while notifications were on, so the prompt
                    // appears now without waiting.
                    if (lastNotificationGrant <= -1) {
                        new AlertDialog.Builder(MainActivity.this)
                                .setTitle(getString(R.string.grant_notification_permission_alert))
                                .setMessage(getString(R.string.grant_notification_permission_text))
                                .setPositiveButton(getString(R.string.setting_title), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                        dialog.dismiss();

                                        // Enable notification
                                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        // A package: URI opens this app's details page in system
                                        // settings, where notifications can be switched on.
                                        intent.setData(Uri.parse("package:" + getPackageName()));
                                        startActivity(intent);

                                    }
                                })
                                .setCancelable(true)
                                .setNegativeButton(getString(R.string.action_later), null)
                                .create()
                                .show();

                        prefs.edit().putLong("notification_grant_show", System.currentTimeMillis()).apply();
                        prefs.edit().putLong("notification_grant_show", System.currentTimeMillis()).commit();
                    } else if (nextNotificationGrant < System.currentTimeMillis()) {
                        new AlertDialog.Builder(MainActivity.this)
                                .setTitle(getString(R.string.grant_notification_permission_alert))
                                .setMessage(getString(R.string.grant_notification_permission_text))
                                .setPositiveButton(getString(R.string.setting_title), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                        dialog.dismiss();

                                        // Enable notification
                                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        intent.setData(Uri.parse("package:" + getPackageName()));
                                        startActivity(intent);

                                    }
                                })
                                .setCancelable(true)
                                .setNegativeButton(getString(R.string.action_later), null)
                                .create()
                                .show();

                        prefs.edit().putLong("notification_grant_show", System.currentTimeMillis()).apply();
                        prefs.edit().putLong("notification_grant_show", System.currentTimeMillis()).commit();
                    }
                }
            }
        } catch (Exception ex) {

        }
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    /**
     * Removes the three polling loops first, so none can relaunch this activity after destruction.
     * It then disposes every Rx subscription, including checkSubscription and the list loads.
     */
    @Override
    public void onDestroy() {
        handler.removeCallbacks(overlayCheckTask);
        handler.removeCallbacks(storageCheckTask);
        handler.removeCallbacks(accessibilityCheckTask);
        disposables.dispose();
        super.onDestroy();
    }

    /**
     * Opens the privacy policy in WebActivity. A "lang_code" preference containing "zh" selects
     * the Chinese document; anything else, including an unset value, selects the English one.
     */
    @OnClick(R.id.privacy_sub_btn)
    public void privacy_sub_btn_action() {

        Intent activityIntent = new Intent(MainActivity.this, WebActivity.class);
        activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        String code = prefs.getString("lang_code", "");
        if (code.contains("zh")) {
            activityIntent.putExtra("load_url", "https://www.carrier.example/other/tchinese/PrivacyPolicy.pdf");
        } else {
            activityIntent.putExtra("load_url", "https://www.carrier.example/other/english/PrivacyPolicy.pdf");
        }

        AppApplication.instance.startActivity(activityIntent);
    }

    /**
     * Same behaviour as privacy_sub_btn_action, wired to the privacy_wifi_btn view.
     */
    @OnClick(R.id.privacy_wifi_btn)
    public void privacy_wifi_btn_action() {

        Intent activityIntent = new Intent(MainActivity.this, WebActivity.class);
        activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        String code = prefs.getString("lang_code", "");
        if (code.contains("zh")) {
            activityIntent.putExtra("load_url", "https://www.carrier.example/other/tchinese/PrivacyPolicy.pdf");
        } else {
            activityIntent.putExtra("load_url", "https://www.carrier.example/other/english/PrivacyPolicy.pdf");
        }

        AppApplication.instance.startActivity(activityIntent);
    }

    /**
     * Right issue tab: loads open privacy issues, which do not depend on the week or month
     * selection.
     */
    @OnClick(R.id.right_tab)
    public void right_tab_action() {
        reportLeftSelectView.setVisibility(View.GONE);
        reportRightSelectView.setVisibility(View.VISIBLE);
        if (issuesBar != null) {
            issuesBar.setCurrentTab(1);
        }

        refreshIssueCounts();

        loadPrivacyIssues();
    }

    /**
     * Retry after leaving Wi-Fi. While still on Wi-Fi the notice stays; otherwise it hides and the
     * subscription query runs.
     */
    @OnClick(R.id.stop_wifi_retry_btn)
    public void stop_wifi_retry_btn_action() {
        boolean wifiConnected = DeviceSecurityUtils.isWifiConnected(AppApplication.instance);
        if (wifiConnected) {
            mSubStopWifiView.setVisibility(View.VISIBLE);
        } else {
            mSubStopWifiView.setVisibility(View.GONE);

            checkSubscription();
        }
    }

    /**
     * Opens the subscription website in whatever app handles the view intent.
     */
    @OnClick(R.id.sub_btn)
    public void sub_btn_action() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.carrier.example/")));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.carrier.example/")));
        }
    }

    /**
     * Expands or collapses one section of resultAdapter. The content count is read before expanded
     * flips, so collapsing removes exactly the rows that were shown, starting at index 0.
     * Expanding inserts the whole section again.
     */
    @Override
    public void onSectionClick(@NonNull PrivacySection section) {
        final SectionNotifier notifier = resultAdapter.getNotifier(section);

        final boolean wasExpanded = section.expanded;
        final int contentsCount = section.getContentItemsTotal();

        // Change the state.
        section.expanded = !wasExpanded;

        // Now notify the adapter. It'll take care of refreshing the other views.
        notifier.notifyHeaderChanged();

        // Notify the change in contents.
        if (wasExpanded) {
            notifier.notifyItemsRemoved(0, contentsCount);
        } else {
            notifier.notifySectionInserted();
        }
    }

    /**
     * Storage step of the permission chain. If write storage is granted, it moves to the overlay
     * prompt on Android 6 and later, or straight to all-files access on Android 11 and later when
     * overlay is already allowed. A refusal shows a dialog whose grant button opens the app
     * settings.
     */
    public final void requestStoragePermission() {
        String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};

        // The Consumer runs on the main thread for each result PermissionRequester emits.
        new PermissionRequester(this).request(permissions).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {

            public void accept(@io.reactivex.annotations.NonNull Boolean granted) {

                String log = "granted....." + granted;
                if (granted) {

                    // On Android 6 to 10 with overlay already allowed, the chain ends here,
                    // because all-files access applies only from API 30.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (!Settings.canDrawOverlays(MainActivity.this)) {

                            // OverlayPermissionClickListener handles the grant button. Cancel ends
                            // the chain with no further prompt.
                            new AlertDialog.Builder(MainActivity.this)
                                    .setMessage(getString(R.string.grant_overlay_permission_alert))
                                    .setPositiveButton(getString(R.string.grant), new OverlayPermissionClickListener(MainActivity.this))
                                    .setCancelable(false)
                                    .setNegativeButton(getString(R.string.cancel), null)
                                    .create()
                                    .show();

                        } else {
                            // request all files access
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                requestAllFilesAccess();
                            }
                        }
                    } else {
                        // request all files access
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            requestAllFilesAccess();
                        }
                    }
                } else {
                    // AppSettingsClickListener handles the grant button. Cancel ends the chain,
                    // leaving storage ungranted.
                    new AlertDialog.Builder(MainActivity.this)
                            .setMessage(getString(R.string.grant_permission_alert))
                            .setPositiveButton(getString(R.string.grant), new AppSettingsClickListener(MainActivity.this))
                            .setCancelable(false)
                            .setNegativeButton(getString(R.string.cancel), null)
                            .create()
                            .show();
                }
            }
        });
    }

    /**
     * Start of the permission chain. It returns at once only when location, storage write, overlay
     * (API 23 and up) and all-files access (API 30 and up) are all granted. When location is
     * missing, a dialog offers to request location and storage together; cancelling skips to the
     * storage step. With location already granted it goes to the storage step directly.
     */
    public final void checkAndRequestPermissions() {
        // check easy item: locate permission and storage permission

        if ((ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) &&
                (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) &&
                (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(MainActivity.this)) &&
                (Build.VERSION.SDK_INT < Build.VERSION_CODES.R || Environment.isExternalStorageManager())) {
            return;
        }

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            new AlertDialog.Builder(MainActivity.this)
                    .setMessage(getString(R.string.grant_location_permission_alert))
                    .setPositiveButton(getString(R.string.grant), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                            String[] permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE};

                            // LocationPermissionResultConsumer receives the combined grant result
                            // and decides what follows.
                            new PermissionRequester(MainActivity.this).request(permissions).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new LocationPermissionResultConsumer(MainActivity.this));
                        }
                    })
                    .setCancelable(false)
                    .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                            // request storage permission
                            requestStoragePermission();
                        }
                    })
                    .create()
                    .show();
        } else {
            // request storage permission
            requestStoragePermission();
        }
    }

    // request accessibility permission
    public final void requestAccessibilityPermission() {

        // Last step of the chain. Nothing happens when the accessibility service is already
        // enabled.
        if (!DeviceSecurityUtils.isAccessibilityEnabled(AppApplication.instance)) {

            new AlertDialog.Builder(MainActivity.this)
                    .setMessage(getString(R.string.grant_accessibility_permission_alert))
                    .setPositiveButton(getString(R.string.action_setup), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                            Toast.makeText(AppApplication.instance, DeviceSecurityUtils.getStringResource(R.string.grant_accessibility_permission_tip), Toast.LENGTH_SHORT).show();

                            // Enable accessibility
                            Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
                            // onActivityResult does not handle request code 123. The return from
                            // settings is noticed by accessibilityCheckTask, first run one second
                            // later and then every 200 ms.
                            startActivityForResult(intent, 123);

                            handler.postDelayed(accessibilityCheckTask, 1000);
                        }
                    })
                    .setCancelable(false)
                    .setNegativeButton(getString(R.string.cancel), null)
                    .create()
                    .show();
        }
    }

    /**
     * All-files step, Android 11 and later only. Holding access already skips to the accessibility
     * step. Otherwise the dialog's grant button starts storageCheckTask polling and runs an inline
     * request for MANAGE_EXTERNAL_STORAGE. That request checks the activity and, in debuggable
     * builds, the request and manifest before handing off to PermissionHandler.
     */
    @RequiresApi(api = Build.VERSION_CODES.R)
    public void requestAllFilesAccess() {
        // All files access permission
        if (Environment.isExternalStorageManager()) {
            if (!DeviceSecurityUtils.isAccessibilityEnabled(AppApplication.instance)) {
                requestAccessibilityPermission();
            }
            return;
        }

        new AlertDialog.Builder(MainActivity.this)
                .setMessage(getString(R.string.grant_storage_permission_alert))
                .setPositiveButton(getString(R.string.grant), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        // Polling starts before the request, so returning from settings with
                        // access granted relaunches this activity even if the callback below never
                        // fires.
                        handler.postDelayed(storageCheckTask, 1000);

                        Context context = MainActivity.this;
                        // Mutable on purpose: companion permissions are appended below depending
                        // on the OS level, and a copy of this list is what PermissionHandler
                        // receives.
                        List<String> permissions = new ArrayList<>(1);
                        permissions.add("android.permission.MANAGE_EXTERNAL_STORAGE");
                        PermissionCallback callback = new PermissionCallback() {
                            @Override
                            public void onDenied(List<String> deniedPermissions, boolean never) {

                                // With never set, a settings page is opened instead of asking
                                // again, chosen from the denied list and started with request code
                                // 1025. Without it, a dialog offers to restart the whole chain.
                                if (never) {
                                    // open the matching system settings page
                                    ComponentActivity activity = MainActivity.this;
                                    Intent intent;
                                    if (deniedPermissions != null && !deniedPermissions.isEmpty() && CalendarsKt.ࢧ(deniedPermissions)) {
                                        // The three-storage-permission case maps to the same
                                        // intent as a lone MANAGE_EXTERNAL_STORAGE denial. Other
                                        // single permissions each get their own intent, and every
                                        // remaining case uses the ൎ default.
                                        if (CalendarsKt.ࠨ() && deniedPermissions.size() == 3
                                                && deniedPermissions.contains("android.permission.MANAGE_EXTERNAL_STORAGE")
                                                && deniedPermissions.contains("android.permission.READ_EXTERNAL_STORAGE")
                                                && deniedPermissions.contains("android.permission.WRITE_EXTERNAL_STORAGE")) {
                                            intent = CalendarsKt.ၹ(activity);
                                        } else if (deniedPermissions.size() == 1) {
                                            String permission = deniedPermissions.get(0);
                                            if ("android.permission.MANAGE_EXTERNAL_STORAGE".equals(permission)) {
                                                intent = CalendarsKt.ၹ(activity);
                                            } else if ("android.permission.REQUEST_INSTALL_PACKAGES".equals(permission)) {
                                                intent = CalendarsKt.ၜ(activity);
                                            } else if ("android.permission.SYSTEM_ALERT_WINDOW".equals(permission)) {
                                                intent = CalendarsKt.ၽ(activity);
                                            } else if ("android.permission.NOTIFICATION_SERVICE".equals(permission)) {
                                                intent = CalendarsKt.ၮ(activity);
                                            } else if ("android.permission.WRITE_SETTINGS".equals(permission)) {
                                                intent = CalendarsKt.ၸ(activity);
                                            } else {
                                                intent = CalendarsKt.ൎ(activity);
                                            }
                                        } else {
                                            intent = CalendarsKt.ൎ(activity);
                                        }
                                    } else {
                                        intent = CalendarsKt.ൎ(activity);
                                    }
                                    // onActivityResult does not handle code 1025.
                                    // storageCheckTask, already polling, is what notices a grant
                                    // made on that settings page.
                                    activity.startActivityForResult(intent, 1025);
                                } else {
                                    new AlertDialog.Builder(MainActivity.this)
                                            .setMessage(getString(R.string.grant_permission_alert))
                                            .setPositiveButton(getString(R.string.grant), new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface retryDialog, int which) {

                                                    // Retry restarts at checkAndRequestPermissions,
                                                    // which skips permissions already granted instead of
                                                    // repeating only this request.
                                                    checkAndRequestPermissions();
                                                }
                                            })
                                            .setCancelable(false)
                                            .setNegativeButton(getString(R.string.cancel), null)
                                            .create()
                                            .show();
                                }
                            }

                            @Override
                            public void onGranted(List<String> grantedPermissions, boolean all) {

                                // request accessibility permission
                                try {

                                    // all is true only when every requested permission was
                                    // granted. A partial grant stops the chain here without the
                                    // accessibility prompt.
                                    if (all && !DeviceSecurityUtils.isAccessibilityEnabled(AppApplication.instance)) {
                                        requestAccessibilityPermission();
                                    }

                                } catch (Exception e) {
                                }

                            }
                        };

                        // Inline request flow: find a usable FragmentActivity, validate the
                        // request (strictly only in debuggable builds), append companion
                        // permissions the OS level needs, then either report an immediate grant or
                        // start the request.
                        if (context != null) {
                            // debug checks are on for debuggable builds (ApplicationInfo.FLAG_DEBUGGABLE)
                            if (PermissionConfig.debugMode == null) {
                                // Computed once and cached in the static
                                // PermissionConfig.debugMode. Flag value 2 is
                                // ApplicationInfo.FLAG_DEBUGGABLE.
                                PermissionConfig.debugMode = (context.getApplicationInfo().flags & 2) != 0;
                            }
                            boolean debugMode = PermissionConfig.debugMode;

                            Context current = context;
                            FragmentActivity fragmentActivity;
                            // Unwraps ContextWrapper layers until a FragmentActivity turns up. A
                            // null base context or a context that is not a wrapper ends with null.
                            // Here the context is this activity, so the first test already
                            // matches.
                            while (true) {
                                if (current instanceof FragmentActivity) {
                                    fragmentActivity = (FragmentActivity) current;
                                    break;
                                }
                                if (current instanceof ContextWrapper) {
                                    current = ((ContextWrapper) current).getBaseContext();
                                    if (current != null) {
                                        continue;
                                    }
                                }
                                fragmentActivity = null;
                                break;
                            }

                            // A value of 1 means the activity can host the request. In a
                            // debuggable build an unusable activity throws; in a release build the
                            // request is silently dropped by the return below.
                            int activityUsable;
                            if (fragmentActivity == null) {
                                if (debugMode) {
                                    throw new IllegalArgumentException("The Activity must be a subclass of FragmentActivity, Please directly inherit AppCompatActivity");
                                }
                                activityUsable = 0;
                            } else if (fragmentActivity.isFinishing()) {
                                if (debugMode) {
                                    throw new IllegalStateException("The Activity has been finishing, Please manually determine the status of the Activity");
                                }
                                activityUsable = 0;
                            } else if (!fragmentActivity.isDestroyed()) {
                                activityUsable = 1;
                            } else {
                                if (debugMode) {
                                    throw new IllegalStateException("The Activity has been destroyed, Please manually determine the status of the Activity");
                                }
                                activityUsable = 0;
                            }
                            if (activityUsable == 0) {
                                return;
                            }

                            int permissionsValid;
                            // The list holds MANAGE_EXTERNAL_STORAGE from above, so this empty
                            // branch is not taken on this path.
                            if (permissions.isEmpty()) {
                                if (debugMode) {
                                    throw new IllegalArgumentException("The requested permission cannot be empty");
                                }
                                permissionsValid = 0;
                            } else {
                                // Debug only: every requested name must equal a String constant
                                // declared in PermissionList, read reflectively as static fields,
                                // or it throws. When PermissionList declares no fields, the check
                                // is skipped.
                                if (debugMode) {
                                    ArrayList<String> knownPermissions = new ArrayList<>();
                                    Field[] declaredFields = PermissionList.class.getDeclaredFields();
                                    if (declaredFields.length != 0) {
                                        int length = declaredFields.length;
                                        for (int index = 0; index < length; index++) {
                                            Class<String> stringClass = String.class;
                                            Field field = declaredFields[index];
                                            if (stringClass.equals(field.getType())) {
                                                try {
                                                    knownPermissions.add((String) field.get(null));
                                                } catch (IllegalAccessException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                        for (String permission : permissions) {
                                            if (!knownPermissions.contains(permission)) {
                                                throw new IllegalArgumentException("The " + permission
                                                        + " is not a dangerous permission or special permission");
                                            }
                                        }
                                    }
                                }
                                permissionsValid = 1;
                            }
                            if (permissionsValid == 0) {
                                return;
                            }

                            // Further debug-only checks against the app's own manifest and target
                            // SDK. Each failure throws, so misconfiguration surfaces during
                            // development.
                            if (debugMode) {
                                if (permissions.contains("android.permission.MANAGE_EXTERNAL_STORAGE")
                                        || permissions.contains("android.permission.READ_EXTERNAL_STORAGE")
                                        || permissions.contains("android.permission.WRITE_EXTERNAL_STORAGE")) {
                                    // Finds the asset cookie of this APK so its compiled
                                    // AndroidManifest.xml can be parsed. Reflection tries the
                                    // hidden addOverlayPath first, then falls back to the position
                                    // in getApkPaths plus one. A cookie of 0 means not found and
                                    // skips the manifest check.
                                    AssetManager assets = context.getAssets();
                                    String sourceDir = context.getApplicationInfo().sourceDir;
                                    int cookie;
                                    resolveCookie: {
                                        try {
                                            cookie = (Integer) assets.getClass()
                                                    .getDeclaredMethod("addOverlayPath", String.class)
                                                    .invoke(assets, sourceDir);
                                        } catch (Exception e) {
                                            try {
                                                e.printStackTrace();
                                                String[] apkPaths = (String[]) assets.getClass().getDeclaredMethod("getApkPaths")
                                                        .invoke(assets);
                                                for (int index = 0; index < apkPaths.length; index++) {
                                                    if (apkPaths[index].equals(sourceDir)) {
                                                        cookie = index + 1;
                                                        break resolveCookie;
                                                    }
                                                }
                                            } catch (Exception e1) {
                                                e1.printStackTrace();
                                            }
                                            cookie = 0;
                                        }
                                    }
                                    if (cookie != 0) {
                                        try {
                                            XmlResourceParser parser = context.getAssets()
                                                    .openXmlResourceParser(cookie, "AndroidManifest.xml");
                                            // 1 = END_DOCUMENT, 2 = START_TAG
                                            while (parser.getEventType() != 1) {
                                                if (parser.getEventType() != 2 || !"application".equals(parser.getName())) {
                                                    parser.next();
                                                    continue;
                                                }
                                                int targetSdkVersion = context.getApplicationInfo().targetSdkVersion;
                                                boolean legacyStorage = parser.getAttributeBooleanValue("http://schemas.android.com/apk/res/android",
                                                        "requestLegacyExternalStorage", false);
                                                // For example, a targetSdkVersion of 30 without
                                                // requestLegacyExternalStorage="true" on the
                                                // application tag throws here, before the
                                                // MANAGE_EXTERNAL_STORAGE test is reached.
                                                if (targetSdkVersion >= 29 && !legacyStorage) {
                                                    permissions.contains("android.permission.MANAGE_EXTERNAL_STORAGE");
                                                    throw new IllegalStateException("Please register the android:requestLegacyExternalStorage=\"true\" attribute in the manifest file");
                                                }
                                                if (targetSdkVersion >= 30
                                                        && !permissions.contains("android.permission.MANAGE_EXTERNAL_STORAGE")) {
                                                    throw new IllegalArgumentException("Please adapt the scoped storage, or use the MANAGE_EXTERNAL_STORAGE permission");
                                                }
                                                // Only the application tag is examined; the loop
                                                // ends after it.
                                                break;
                                            }
                                            parser.close();
                                        } catch (IOException | XmlPullParserException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                                // A background-location request may be combined only with the fine
                                // and coarse location permissions, and any other name throws.
                                if (permissions.contains("android.permission.ACCESS_BACKGROUND_LOCATION")) {
                                    for (String permission : permissions) {
                                        if (!"android.permission.ACCESS_FINE_LOCATION".equals(permission)
                                                && !"android.permission.ACCESS_COARSE_LOCATION".equals(permission)
                                                && !"android.permission.ACCESS_BACKGROUND_LOCATION".equals(permission)) {
                                            throw new IllegalArgumentException("Because it includes background location permissions, do not apply for permissions unrelated to location");
                                        }
                                    }
                                }
                                // Minimum targetSdkVersion the request needs, first match wins:
                                // MANAGE_EXTERNAL_STORAGE 30; ACCEPT_HANDOVER 28; background
                                // location, activity recognition or media location 29; install
                                // packages, answer calls or phone numbers 26; anything else 23.
                                // This call includes MANAGE_EXTERNAL_STORAGE, so 30 is required.
                                int requiredTargetSdk;
                                if (permissions.contains("android.permission.MANAGE_EXTERNAL_STORAGE")) {
                                    requiredTargetSdk = 30;
                                } else if (permissions.contains("android.permission.ACCEPT_HANDOVER")) {
                                    requiredTargetSdk = 28;
                                } else if (!permissions.contains("android.permission.ACCESS_BACKGROUND_LOCATION")
                                        && !permissions.contains("android.permission.ACTIVITY_RECOGNITION")
                                        && !permissions.contains("android.permission.ACCESS_MEDIA_LOCATION")) {
                                    if (!permissions.contains("android.permission.REQUEST_INSTALL_PACKAGES")
                                            && !permissions.contains("android.permission.ANSWER_PHONE_CALLS")
                                            && !permissions.contains("android.permission.READ_PHONE_NUMBERS")) {
                                        requiredTargetSdk = 23;
                                    } else {
                                        requiredTargetSdk = 26;
                                    }
                                } else {
                                    requiredTargetSdk = 29;
                                }
                                if (context.getApplicationInfo().targetSdkVersion < requiredTargetSdk) {
                                    throw new RuntimeException("The targetSdkVersion SDK must be " + requiredTargetSdk + " or more");
                                }
                            }

                            // Applies in every build: asking for MANAGE_EXTERNAL_STORAGE together
                            // with READ or WRITE storage throws. When the ࠨ check returns false,
                            // this code appends that pair itself.
                            if (permissions.contains("android.permission.MANAGE_EXTERNAL_STORAGE")) {
                                if (permissions.contains("android.permission.READ_EXTERNAL_STORAGE")
                                        || permissions.contains("android.permission.WRITE_EXTERNAL_STORAGE")) {
                                    throw new IllegalArgumentException("Please do not apply for these two permissions dynamically");
                                }
                                if (!CalendarsKt.ࠨ()) {
                                    permissions.add("android.permission.READ_EXTERNAL_STORAGE");
                                    permissions.add("android.permission.WRITE_EXTERNAL_STORAGE");
                                }
                            }
                            // READ_PHONE_NUMBERS brings READ_PHONE_STATE along, and
                            // ACTIVITY_RECOGNITION brings BODY_SENSORS. Each companion is added
                            // when its ʽ or ˉ check returns false and it is not already listed.
                            if (!CalendarsKt.ʽ() && permissions.contains("android.permission.READ_PHONE_NUMBERS")
                                    && !permissions.contains("android.permission.READ_PHONE_STATE")) {
                                permissions.add("android.permission.READ_PHONE_STATE");
                            }
                            if (!CalendarsKt.ˉ() && permissions.contains("android.permission.ACTIVITY_RECOGNITION")
                                    && !permissions.contains("android.permission.BODY_SENSORS")) {
                                permissions.add("android.permission.BODY_SENSORS");
                            }

                            // Debug only: every permission to be requested must be declared in the
                            // manifest. Extra companions are required when minSdkVersion is below
                            // the level that introduced the permission, and NOTIFICATION_SERVICE
                            // is exempt. A manifest declaring no permissions at all throws.
                            if (debugMode) {
                                List<String> manifestPermissions;
                                try {
                                    manifestPermissions = CalendarsKt.ނ(context.getPackageManager()
                                            .getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
                                } catch (PackageManager.NameNotFoundException e) {
                                    e.printStackTrace();
                                    manifestPermissions = null;
                                }
                                if (manifestPermissions == null || manifestPermissions.isEmpty()) {
                                    throw new ManifestRegisterException();
                                }
                                int minSdkVersion;
                                // ApplicationInfo.minSdkVersion exists only from API 24, so older
                                // systems assume 23.
                                if (Build.VERSION.SDK_INT >= 24) {
                                    minSdkVersion = context.getApplicationInfo().minSdkVersion;
                                } else {
                                    minSdkVersion = 23;
                                }
                                for (String permission : permissions) {
                                    if (minSdkVersion < 30 && "android.permission.MANAGE_EXTERNAL_STORAGE".equals(permission)) {
                                        if (!manifestPermissions.contains("android.permission.READ_EXTERNAL_STORAGE")) {
                                            throw new ManifestRegisterException("android.permission.READ_EXTERNAL_STORAGE");
                                        }
                                        if (!manifestPermissions.contains("android.permission.WRITE_EXTERNAL_STORAGE")) {
                                            throw new ManifestRegisterException("android.permission.WRITE_EXTERNAL_STORAGE");
                                        }
                                    }
                                    if (minSdkVersion < 29 && "android.permission.ACTIVITY_RECOGNITION".equals(permission)
                                            && !manifestPermissions.contains("android.permission.BODY_SENSORS")) {
                                        throw new ManifestRegisterException("android.permission.BODY_SENSORS");
                                    }
                                    if (minSdkVersion < 26 && "android.permission.READ_PHONE_NUMBERS".equals(permission)
                                            && !manifestPermissions.contains("android.permission.READ_PHONE_STATE")) {
                                        throw new ManifestRegisterException("android.permission.READ_PHONE_STATE");
                                    }
                                    if (!"android.permission.NOTIFICATION_SERVICE".equals(permission) && !manifestPermissions.contains(permission)) {
                                        throw new ManifestRegisterException(permission);
                                    }
                                }
                            }

                            // When the ʿ check passes for the whole list, the callback reports
                            // every permission granted at once, with all set to true, and no
                            // request is shown.
                            if (CalendarsKt.ʿ(context, permissions)) {
                                callback.onGranted(permissions, true);
                                return;
                            }
                            PermissionConfig.getInterceptor();
                            // A copy is passed, so later changes to permissions do not reach the
                            // running request.
                            PermissionHandler.requestPermissions(fragmentActivity, new ArrayList<>(permissions), callback);
                        }
                    }
                })
                .setCancelable(false)
                .setNegativeButton(getString(R.string.cancel), null)
                .create()
                .show();
    }

    /**
     * Closes the report panel like the closing half of center_btn_action, but leaves the bottom
     * navigation selection unchanged. It does nothing when the panel is already hidden.
     */
    public void hideReportView() {
        if (mReportView.getVisibility() != View.GONE) {

            // slide the open report view out
            TranslateAnimation slideDown = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 1.0f);
            slideDown.setDuration(1500);

            mReportView.postDelayed(new Runnable() {
                public void run() {
                    mReportView.setVisibility(View.GONE);

                    mReportView.startAnimation(slideDown);
                }
            }, 100);

            mReportBtn.setImageDrawable(getResources().getDrawable(R.drawable.report_fab_open));
        }
    }

    // check subscription status
    public final void checkSubscription() {

        // Queries the server for this device's subscription state. The blocking call and the JSON
        // handling in map run on an io thread, and the result is applied on the main thread. Codes
        // "10" and "11" store user id "1" and log a Firebase event; any other code stores "0".
        // ActivityRefresher is posted one second after a successful result.
        long lastUpdateTime = new Date().getTime();

        disposables.add(Observable.create(new ObservableOnSubscribe<ApiResponse>() {

            @Override
            public void subscribe(@io.reactivex.annotations.NonNull ObservableEmitter<ApiResponse> emitter) throws IOException {

                // The request URL is AppConstants.TAG followed by the device UUID and a version
                // query parameter.
                String requestUrl = AppConstants.TAG + DeviceSecurityUtils.generateDeviceUuid() + "&version=YOUR_VERSION_KEY";

                HttpRequest.Builder rb = new HttpRequest.Builder();
                rb.url(requestUrl);
                rb.method("GET", null);

                rb.headers.set("Content-type", "application/json");
                rb.headers.namesAndValues.add("Content-type");
                rb.headers.namesAndValues.add("application/json");

                HttpRequest request = rb.build();
                // execute() is a blocking call and runs inside subscribe. A failure after the
                // subscription is disposed has no receiver and is dropped.
                try {
                    // While the subscription is live, a failure is rethrown so it reaches the
                    // error consumer, which then shows mSubInfoView.
                    emitter.onNext(((HttpCall) httpClient.newCall(request)).execute());
                } catch (Exception e) {
                    if (!emitter.isDisposed()) {
                        throw e;
                    }
                }
            }
        })
                .map(new Function<ApiResponse, JSONObject>() {
                    @Override
                    public JSONObject apply(@io.reactivex.annotations.NonNull ApiResponse response) throws JSONException {
                        String logResponse = response.rawBody;
                        String log = AppConstants.TAG;

                        log = response.toString();

                        JSONObject jsonObject = null;

                        // An unsuccessful response or a missing body makes this map return null.
                        // RxJava 2 does not accept null from map and signals a
                        // NullPointerException instead, so the error consumer runs and shows
                        // mSubInfoView.
                        if (response.isSuccessful() && response.body != null) {

                            final String body = response.body.string();
                            jsonObject = new JSONObject(body);

                            // optString returns an empty string when "code" is absent, which leads
                            // to the "0" branch below.
                            final String code = jsonObject.optString("code");
                            final Context context = AppApplication.instance;
                            try {
                                // The raw body is stored under a config key before the code is
                                // checked, so it is kept whatever the code says. A failed store is
                                // ignored.
                                DeviceSecurityUtils.putConfigValue(context, StringDecoder.decode(-275029219364470L), body);
                            } catch (Exception ex) {
                            }

                            String loginKey = StringDecoder.decode(-274964794855030L);

                            if (code.equals("10") || code.equals("11")) {

                                // Writes the user id that onCreate, onResume and the subscribe
                                // consumer below compare against "1".
                                DeviceSecurityUtils.storeAndSync(AppApplication.instance, "1");
                                DeviceSecurityUtils.recordSubscriptionValidTime(AppApplication.instance);

                                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(AppApplication.instance);
                                long last_upload_time = prefs.getLong("firebase_subscription_update_time", -1);

                                // Both the analytics user id and the "client" property are set to
                                // the device UUID before the event is logged.
                                FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(MainActivity.this);
                                String firebaseTrackingId = DeviceSecurityUtils.generateDeviceUuid();
                                mFirebaseAnalytics.setUserId(firebaseTrackingId);
                                String deviceId = DeviceSecurityUtils.generateDeviceUuid();
                                mFirebaseAnalytics.setUserProperty("client", deviceId);
                                // Day-first date with 24-hour time, taken from the device clock in
                                // the default time zone.
                                String date = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(new Date());
                                Bundle params = new Bundle();
                                params.putString("date", date);
                                params.putString("trackingid", DeviceSecurityUtils.generateDeviceUuid());
                                params.putString("subscription", "true");

                                deviceId = DeviceSecurityUtils.generateDeviceUuid();
                                mFirebaseAnalytics.setUserId(deviceId);

                                mFirebaseAnalytics.logEvent("subscription_status", params);
                                String tLog = "upload firebase subscription_status event....." + new Date(last_upload_time).toString();

                                // Records the upload time. last_upload_time is read only for a log
                                // string, so it does not limit how often the event is sent.
                                StringUtils.commitEdit(StringUtils.putTimestamp(prefs.edit(), "firebase_subscription_update_time", prefs), "firebase_subscription_update_time");

                            } else {
                                DeviceSecurityUtils.storeAndSync(AppApplication.instance, "0");
                            }

                            DeviceSecurityUtils.saveCurrentDeviceId(AppApplication.instance);
                        }

                        return jsonObject;
                    }
                }).observeOn(AndroidSchedulers.mainThread()).doOnNext(new Consumer<JSONObject>() {

                    @Override
                    public void accept(@io.reactivex.annotations.NonNull JSONObject o) {

                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<JSONObject>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull JSONObject jsonObject) {

                        // Runs on the main thread. The Wi-Fi notice is hidden whatever the stored
                        // id turns out to be.
                        mSubStopWifiView.setVisibility(View.GONE);

                        if (DeviceSecurityUtils.getStoredUserId(AppApplication.instance).equals("1")) {
                            mSubView.setVisibility(View.GONE);

                            // Subscribed: protection starts, and the tutorial opens when the intro
                            // has not been seen yet.
                            AppApplication.startProtection();

                            SharedPreferences prefs = getApplicationContext().getSharedPreferences("myPrefs", Context.MODE_PRIVATE);
                            Boolean isIntroOpened = prefs.getBoolean("isIntroOpened", false);

                            if (!isIntroOpened) {
                                // Open onboarding screen
                                Intent introMainIntent = new Intent(MainActivity.this, TutorialActivity.class);
                                introMainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                                AppApplication.instance.startActivity(introMainIntent);
                            }
                        } else {
                            mSubInfoView.setVisibility(View.VISIBLE);

                        }

                        // refresh activity
                        AppApplication.mainHandler.postDelayed(new ActivityRefresher(MainActivity.this), 1000);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Throwable t) {
                        t.getLocalizedMessage();

                        // Every error, whether from the request, JSON parsing or a null map
                        // result, only reveals the subscription info panel.
                        mSubInfoView.setVisibility(View.VISIBLE);
                    }
                }));
    }

    /**
     * Recomputes the report counts as refreshIssueCounts does and also reloads the list for the
     * current date and issue tabs. Any exception is swallowed, leaving the views as they were.
     */
    public void refreshScanSummary() {
        try {

            int totalWebThreatCount = DGDeviceFragment.totalRisk;
            // Open issues start as totalRisk minus the handled apps. For example, totalRisk 4 with
            // resolvedIssueCount 1, plus one for isSafeToProceed false and one for
            // "app_scan_enable" being off while "Reminder_Device" is unhandled, gives 5 and a red
            // status.
            int totalWebThreats = totalWebThreatCount - resolvedIssueCount;

            int weekNetworkAttacks = DGDeviceFragment.weekNetworkAttacks;
            int allNetworkAttacks = DGDeviceFragment.allNetworkAttacks;
            boolean safe = DeviceSecurityUtils.isSafeToProceed();
            if (!safe) {
                totalWebThreats++;
                // Clamped at 0, so a zero attack count stays 0 instead of turning into -1.
                weekNetworkAttacks = Math.max(weekNetworkAttacks - 1, 0);
                allNetworkAttacks = Math.max(allNetworkAttacks - 1, 0);
            }

            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(AppApplication.instance);

            // These defaults match the Reminder rows in loadPrivacyIssues: app and Wi-Fi scanning
            // default on and "block_vpn" defaults off. A fresh install therefore counts one open
            // web reminder until the setting is turned on or the reminder is marked handled.
            boolean appScanEnable = prefs.getBoolean("app_scan_enable", true);
            boolean webEnableVPN = prefs.getBoolean("block_vpn", false);

            boolean wifiScanEnable = prefs.getBoolean("wifi_scan_enable", true);

            if (!appScanEnable && !DeviceSecurityUtils.isMarkedHandled("Reminder_Device")) {
                totalWebThreats++;
            }

            if (!webEnableVPN && !DeviceSecurityUtils.isMarkedHandled("Reminder_Web")) {
                totalWebThreats++;
            }

            if (!wifiScanEnable && !DeviceSecurityUtils.isMarkedHandled("Reminder_Wifi")) {
                totalWebThreats++;
            }

            // The week branch uses week totals and today's resolved counts; the month branch uses
            // month and all-time numbers.
            if (dateBar.getCurrentTab() == 0) {
                String scanCount = String.format(DeviceSecurityUtils.getStringResource(R.string.scan_report_issues), DGDeviceFragment.weekTotal);
                scanText.setText(scanCount);

                if (DGDeviceFragment.weekTotal > 999999) {
                    scanText.setText(DeviceSecurityUtils.getStringResource(R.string.scan_report_issues_max));
                }

                issuesText.setText(String.format(DeviceSecurityUtils.getStringResource(R.string.attack_report_issues), totalWebThreats));
                String fixedText = String.format(DeviceSecurityUtils.getStringResource(R.string.report_resolved), (DGDeviceFragment.weekPhishingBlocks + weekNetworkAttacks + DGDeviceFragment.resolvedTodayCount));
                String activeText = String.format(DeviceSecurityUtils.getStringResource(R.string.report_remained), totalWebThreats);
                final String[] dateBarTitles = new String[]{fixedText, activeText};
                reportResolvedTextView.setText(fixedText);
                reportIssuesTextView.setText(activeText);
                final int[] dateBarsIndexes = new int[]{R.drawable.tab_selected_right, R.drawable.tab_selected_left};
                final int[] dateBarsIcons = new int[]{R.drawable.tab_unselected_right, R.drawable.tab_unselected_left};
                issuesBar.setTabData(dateBarTitles, dateBarsIndexes, dateBarsIcons);

                // Issue tab 0 reloads the resolved list for the week range. Tab 1 reloads privacy
                // issues, which ignore the range.
                if (issuesBar.getCurrentTab() == 0) {
                    loadLatestScanResults();
                } else {
                    loadPrivacyIssues();
                }

            } else {
                String scanCount = String.format(DeviceSecurityUtils.getStringResource(R.string.scan_report_issues), DGDeviceFragment.monthTotal);
                scanText.setText(scanCount);

                if (DGDeviceFragment.monthTotal > 999999) {
                    scanText.setText(DeviceSecurityUtils.getStringResource(R.string.scan_report_issues_max));
                }

                issuesText.setText(String.format(DeviceSecurityUtils.getStringResource(R.string.attack_report_issues), totalWebThreats));
                // Example for the month range: monthPhishingCount 7, allNetworkAttacks 3 (2 after
                // the unsafe adjustment) and resolvedCount 4 give 13 resolved.
                String fixedText = String.format(DeviceSecurityUtils.getStringResource(R.string.report_resolved), (DGDeviceFragment.monthPhishingCount + allNetworkAttacks + DGDeviceFragment.resolvedCount));
                String activeText = String.format(DeviceSecurityUtils.getStringResource(R.string.report_remained), totalWebThreats);
                final String[] dateBarTitles = new String[]{fixedText, activeText};
                reportResolvedTextView.setText(fixedText);
                reportIssuesTextView.setText(activeText);
                final int[] dateBarsIndexes = new int[]{R.drawable.tab_selected_right, R.drawable.tab_selected_left};
                final int[] dateBarsIcons = new int[]{R.drawable.tab_unselected_right, R.drawable.tab_unselected_left};
                issuesBar.setTabData(dateBarTitles, dateBarsIndexes, dateBarsIcons);

                if (issuesBar.getCurrentTab() == 0) {
                    loadPreviousScanResults();
                } else {
                    loadPrivacyIssues();
                }
            }

            if (totalWebThreats > 0) {
                mResultStatus.setImageResource(R.drawable.result_bg_red);

                lottieAnimationView.setAnimation("wave_red.json");
                lottieAnimationView.playAnimation();
            } else {
                mResultStatus.setImageResource(R.drawable.result_bg_green);

                lottieAnimationView.setAnimation("wave_green.json");
                lottieAnimationView.playAnimation();
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Refreshes pager page 0 and, 15 ms later on the main handler, the report summary.
     * center_btn_action calls it as the report panel starts sliding in.
     */
    public void resetPagerAndRefresh() {
        pagerAdapter.refreshFragment(0);

        AppApplication.mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshScanSummary();
            }
        }, 15);
    }

    /**
     * Counts and texts only, without reloading the list. The three load methods call it when they
     * finish; if it started a load itself, each completion would start another load.
     */
    public final void refreshIssueCounts() {
        try {

            int totalWebThreatCount = DGDeviceFragment.totalRisk;
            int totalWebThreats = totalWebThreatCount - resolvedIssueCount;

            int weekNetworkAttacks = DGDeviceFragment.weekNetworkAttacks;
            int allNetworkAttacks = DGDeviceFragment.allNetworkAttacks;
            boolean safe = DeviceSecurityUtils.isSafeToProceed();
            if (!safe) {
                totalWebThreats++;
                weekNetworkAttacks = Math.max(weekNetworkAttacks - 1, 0);
                allNetworkAttacks = Math.max(allNetworkAttacks - 1, 0);
            }

            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(AppApplication.instance);

            boolean appScanEnable = prefs.getBoolean("app_scan_enable", true);
            boolean webEnableVPN = prefs.getBoolean("block_vpn", false);

            boolean wifiScanEnable = prefs.getBoolean("wifi_scan_enable", true);

            if (!appScanEnable && !DeviceSecurityUtils.isMarkedHandled("Reminder_Device")) {
                totalWebThreats++;
            }

            if (!webEnableVPN && !DeviceSecurityUtils.isMarkedHandled("Reminder_Web")) {
                totalWebThreats++;
            }

            if (!wifiScanEnable && !DeviceSecurityUtils.isMarkedHandled("Reminder_Wifi")) {
                totalWebThreats++;
            }

            if (dateBar.getCurrentTab() == 0) {
                String scanCount = String.format(DeviceSecurityUtils.getStringResource(R.string.scan_report_issues), DGDeviceFragment.weekTotal);
                scanText.setText(scanCount);

                if (DGDeviceFragment.weekTotal > 999999) {
                    scanText.setText(DeviceSecurityUtils.getStringResource(R.string.scan_report_issues_max));
                }

                issuesText.setText(String.format(DeviceSecurityUtils.getStringResource(R.string.attack_report_issues), totalWebThreats));
                String fixedText = String.format(DeviceSecurityUtils.getStringResource(R.string.report_resolved), (DGDeviceFragment.weekPhishingBlocks + weekNetworkAttacks + DGDeviceFragment.resolvedTodayCount));
                String activeText = String.format(DeviceSecurityUtils.getStringResource(R.string.report_remained), totalWebThreats);
                final String[] dateBarTitles = new String[]{fixedText, activeText};
                reportResolvedTextView.setText(fixedText);
                reportIssuesTextView.setText(activeText);
                final int[] dateBarsIndexes = new int[]{R.drawable.tab_selected_right, R.drawable.tab_selected_left};
                final int[] dateBarsIcons = new int[]{R.drawable.tab_unselected_right, R.drawable.tab_unselected_left};
                issuesBar.setTabData(dateBarTitles, dateBarsIndexes, dateBarsIcons);
            } else {
                String scanCount = String.format(DeviceSecurityUtils.getStringResource(R.string.scan_report_issues), DGDeviceFragment.monthTotal);
                scanText.setText(scanCount);

                if (DGDeviceFragment.monthTotal > 999999) {
                    scanText.setText(DeviceSecurityUtils.getStringResource(R.string.scan_report_issues_max));
                }

                issuesText.setText(String.format(DeviceSecurityUtils.getStringResource(R.string.attack_report_issues), totalWebThreats));
                String fixedText = String.format(DeviceSecurityUtils.getStringResource(R.string.report_resolved), (DGDeviceFragment.monthPhishingCount + allNetworkAttacks + DGDeviceFragment.resolvedCount));
                String activeText = String.format(DeviceSecurityUtils.getStringResource(R.string.report_remained), totalWebThreats);
                final String[] dateBarTitles = new String[]{fixedText, activeText};
                reportResolvedTextView.setText(fixedText);
                reportIssuesTextView.setText(activeText);
                final int[] dateBarsIndexes = new int[]{R.drawable.tab_selected_right, R.drawable.tab_selected_left};
                final int[] dateBarsIcons = new int[]{R.drawable.tab_unselected_right, R.drawable.tab_unselected_left};
                issuesBar.setTabData(dateBarTitles, dateBarsIndexes, dateBarsIcons);
            }

            if (totalWebThreats > 0) {
                mResultStatus.setImageResource(R.drawable.result_bg_red);

                lottieAnimationView.setAnimation("wave_red.json");
                lottieAnimationView.playAnimation();
            } else {
                mResultStatus.setImageResource(R.drawable.result_bg_green);

                lottieAnimationView.setAnimation("wave_green.json");
                lottieAnimationView.playAnimation();
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Clears every pager mode flag, marks the adapter for refresh, refreshes the device fragment
     * and restores the home logo and title. The device fragment is created here when the adapter
     * has none yet.
     */
    public void showHomePage() {
        mBackHomebtn.setVisibility(View.GONE);

        pagerAdapter.extendedMode = false;
        pagerAdapter.webEnabled = false;
        pagerAdapter.wifiEnabled = false;
        pagerAdapter.newDeviceEnabled = false;
        pagerAdapter.appEnabled = false;
        pagerAdapter.appSafetyEnabled = false;

        // The flags are set before notifyDataSetChanged, so the adapter sees the new mode when it
        // updates its pages.
        pagerAdapter.needsRefresh = true;

        if (pagerAdapter.deviceFragment == null) {
            pagerAdapter.deviceFragment = new DGDeviceFragment();
        }

        ((DGDeviceFragment) pagerAdapter.deviceFragment).refreshData();

        pagerAdapter.notifyDataSetChanged();

        mHomeLogo.setVisibility(View.VISIBLE);
        mHomeTitle.setText(DeviceSecurityUtils.getStringResource(R.string.app_home_name));

    }

    /**
     * Extended app page. appSafetyEnabled is cleared here, so back from this page leads home. Each
     * visit is counted in "appsafe_click_count".
     */
    public void showAppSafePage() {
        mBackHomebtn.setVisibility(View.VISIBLE);

        pagerAdapter.extendedMode = true;
        pagerAdapter.appEnabled = true;
        pagerAdapter.appSafetyEnabled = false;

        pagerAdapter.needsRefresh = true;

        if (pagerAdapter.deviceFragment == null) {
            pagerAdapter.deviceFragment = new DGDeviceFragment();
        }

        ((DGDeviceFragment) pagerAdapter.deviceFragment).refreshData();

        pagerAdapter.notifyDataSetChanged();

        mHomeLogo.setVisibility(View.GONE);
        mHomeTitle.setText(DeviceSecurityUtils.getStringResource(R.string.app_security));

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
        int count = prefs.getInt("appsafe_click_count", 0);

        prefs.edit().putInt("appsafe_click_count", ++count).apply();
        prefs.edit().putInt("appsafe_click_count", count).commit();
    }

    /**
     * Device security page. Counts refresh first, then newDeviceEnabled is set on top of
     * extendedMode; the other mode flags keep whatever values they had. Each visit is counted in
     * "deviceSecurity_click_count".
     */
    public void showDeviceSecurityPage() {
        refreshScanSummary();

        mBackHomebtn.setVisibility(View.VISIBLE);

        pagerAdapter.extendedMode = true;
        pagerAdapter.newDeviceEnabled = true;

        pagerAdapter.needsRefresh = true;

        if (pagerAdapter.deviceFragment == null) {
            pagerAdapter.deviceFragment = new DGDeviceFragment();
        }

        ((DGDeviceFragment) pagerAdapter.deviceFragment).refreshData();

        pagerAdapter.notifyDataSetChanged();

        mHomeLogo.setVisibility(View.GONE);
        mHomeTitle.setText(DeviceSecurityUtils.getStringResource(R.string.device_security));

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
        int count = prefs.getInt("deviceSecurity_click_count", 0);

        prefs.edit().putInt("deviceSecurity_click_count", ++count).apply();
        prefs.edit().putInt("deviceSecurity_click_count", count).commit();
    }

    /**
     * Ends the list load still in flight and detaches the device-scan observer, so only the
     * newest load fills resultAdapter.
     */
    private void stopListLoad() {
        if (currentListLoad != null) {
            currentListLoad.dispose();
        }
        if (deviceScanViewModel != null) {
            // removeObservers(this) detaches only the observers bound to this activity as
            // lifecycle owner.
            deviceScanViewModel.getAllDeviceScan().removeObservers(this);
        }
    }

    /**
     * Builds the open-issues list in two stages. Stage one runs on an io thread and checks every
     * stored malicious-app entry. Stage two runs on the main thread and adds sections in order:
     * current network attack (when unsafe), reminders, apps (or an empty app section), system
     * privacy checks. A LiveData observer then appends a device section each time the scan table
     * changes.
     */
    public final void loadPrivacyIssues() {

        stopListLoad();

        resultAdapter.clearSections();

        resultAdapter.clearSections();

        final List<MalApp> foundApps = new ArrayList<>();
        final int[] resolvedCount = new int[1];
        // The database lookup and the checks run off the main thread and fill only these locals;
        // the sections are built on the main thread once they are done.
        final Observable<Integer> classification = Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) {

                // APK file paths count only while the file exists. Entries whose process is in the
                // foreground count as they are. ".device" entries count only while
                // ZThreatDisposition reports the threat active. All others are deleted from the
                // database. Counted entries that are marked handled raise resolvedCount; the rest
                // go to foundApps.
                List<MalApp> mals = DBHelper.getDatabase(AppApplication.instance).malAppDao().getAllMalApp();
                for (int i = 0; i < mals.size(); i++) {
                    if (mals.get(i).getPackageName().contains(".apk") ||
                            mals.get(i).getPackageName().contains(".APK") ||
                            DeviceSecurityUtils.isProcessForeground(AppApplication.instance, mals.get(i).getPackageName())) {
                        if (mals.get(i).getPackageName().contains(".apk") ||
                                mals.get(i).getPackageName().contains(".APK")) {
                            // For these entries the package name field holds a file path, so it is
                            // tested with File.exists.
                            File f = new File(mals.get(i).getPackageName());

                            if (f.exists()) {
                                if (DeviceSecurityUtils.isMarkedHandled(mals.get(i).getPackageName())) {
                                    resolvedCount[0]++;
                                } else {
                                    foundApps.add(mals.get(i));
                                }
                            }

                            continue;
                        }

                        if (DeviceSecurityUtils.isMarkedHandled(mals.get(i).getPackageName())) {
                            resolvedCount[0]++;
                        } else {
                            foundApps.add(mals.get(i));
                        }
                        continue;
                    }

                    if (mals.get(i).getPackageName().contains(".device")) {

                        ZThreatDisposition threatDisposition = new ZThreatDisposition(AppApplication.instance);
                        // The ".device" suffix is stripped before the check. For example, an entry
                        // named "x.device" is checked as "x".
                        boolean check = threatDisposition.isThreatActive(mals.get(i).getPackageName().replace(".device", ""));
                        String tLog = mals.get(i).getPackageName();

                        tLog = mals.get(i).getClassification();
                        tLog = mals.get(i).getAppName();

                        if (check) {
                            try {
                                foundApps.remove(mals.get(i));
                            } catch (Exception ex) {

                            }
                            if (DeviceSecurityUtils.isMarkedHandled(mals.get(i).getPackageName())) {
                                resolvedCount[0]++;
                            } else {
                                foundApps.add(mals.get(i));
                            }
                        }
                    } else {
                        // remove from database since process not run
                        new MalAppRepository(AppApplication.instance).delete(mals.get(i));
                    }
                }

                // No items are emitted. Completion alone lets concatWith subscribe stage two, and
                // observeOn makes that happen on the main thread.
                emitter.onComplete();
            }
        });

        final Observable<Integer> observable = Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) {

                // Unsafe now: adds a single UnSafe row sized by allNetworkAttacks. This matches
                // the +1 that the counts add for the same state.
                if (!DeviceSecurityUtils.isSafeToProceed()) {
                    ArrayList<PrivacyItem> statisticsItemList = new ArrayList<>();
                    PrivacyItem ducItem = new PrivacyItem();
                    ducItem.setPrivacy_name("Current_Attack_WIFI");
                    ducItem.setPrivacy_type("UnSafe");
                    ducItem.setPrivacy_size(DGDeviceFragment.allNetworkAttacks);

                    statisticsItemList.add(ducItem);

                    PrivacySection webSection = new PrivacySection(DeviceSecurityUtils.getStringResource(R.string.privacy_section_attack), statisticsItemList, MainActivity.this);

                    resultAdapter.addSection(DeviceSecurityUtils.getStringResource(R.string.privacy_section_network), webSection);
                }

                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(AppApplication.instance);

                boolean appScanEnable = prefs.getBoolean("app_scan_enable", true);
                boolean webEnableVPN = prefs.getBoolean("block_vpn", false);

                boolean wifiScanEnable = prefs.getBoolean("wifi_scan_enable", true);

                // The Reminder section is added whenever any of the three features is off. Handled
                // reminders are left out of its rows, but the section itself is still added.
                if (!appScanEnable || !webEnableVPN || !wifiScanEnable) {
                    ArrayList<PrivacyItem> statisticsItemList = new ArrayList<>();
                    PrivacyItem ducItem;
                    if (!appScanEnable) {
                        ducItem = new PrivacyItem();
                        ducItem.setPrivacy_name("Reminder_Device");
                        ducItem.setPrivacy_type("Warning");
                        if (!DeviceSecurityUtils.isMarkedHandled("Reminder_Device")) {
                            statisticsItemList.add(ducItem);
                        }
                    }

                    if (!webEnableVPN) {
                        ducItem = new PrivacyItem();
                        ducItem.setPrivacy_name("Reminder_Web");
                        ducItem.setPrivacy_type("Warning");
                        if (!DeviceSecurityUtils.isMarkedHandled("Reminder_Web")) {
                            statisticsItemList.add(ducItem);
                        }
                    }

                    if (!wifiScanEnable) {
                        ducItem = new PrivacyItem();
                        ducItem.setPrivacy_name("Reminder_Wifi");
                        ducItem.setPrivacy_type("Warning");
                        if (!DeviceSecurityUtils.isMarkedHandled("Reminder_Wifi")) {
                            statisticsItemList.add(ducItem);
                        }
                    }
                    PrivacySection webSection = new PrivacySection("Reminder", statisticsItemList, MainActivity.this);

                    resultAdapter.addSection("Reminder", webSection);
                }

                // Both are rebuilt from the database on every run. resolvedIssueCount is static,
                // so the totals see the new value only once the results are applied here.
                maliciousApps.clear();
                maliciousApps.addAll(foundApps);
                // From here on, totalRisk minus this value is the open count used by
                // refreshIssueCounts and the other totals.
                resolvedIssueCount = resolvedCount[0];

                if (maliciousApps.size() > 0) {
                    ArrayList<PrivacyItem> malappItemList = new ArrayList<>();
                    for (MalApp ma : maliciousApps) {
                        PrivacyItem appItem = new PrivacyItem();
                        appItem.setPrivacy_name("App");
                        appItem.setPrivacy_type("UnSafe");
                        appItem.setMalApp(ma);

                        malappItemList.add(appItem);
                    }

                    PrivacySection webSection = new PrivacySection(DeviceSecurityUtils.getStringResource(R.string.privacy_section_app), malappItemList, MainActivity.this);
                    resultAdapter.addSection(DeviceSecurityUtils.getStringResource(R.string.privacy_section_app), webSection);
                } else {
                    resultAdapter.addEmptySection(DeviceSecurityUtils.getStringResource(R.string.privacy_section_app));
                }

                // The system section merges both static maps from loadPrivacyItems. Values come in
                // HashMap iteration order, so row order can differ between runs.
                if (unsafePrivacyItems.size() > 0 || warningPrivacyItems.size() > 0) {
                    ArrayList<PrivacyItem> statisticsItemList = new ArrayList<>();
                    if (unsafePrivacyItems.size() > 0) {
                        statisticsItemList.addAll(unsafePrivacyItems.values());
                    }
                    if (warningPrivacyItems.size() > 0) {
                        statisticsItemList.addAll(warningPrivacyItems.values());
                    }

                    PrivacySection webSection = new PrivacySection(DeviceSecurityUtils.getStringResource(R.string.privacy_section_system), statisticsItemList, MainActivity.this);

                    resultAdapter.addSection(DeviceSecurityUtils.getStringResource(R.string.privacy_section_system), webSection);
                }

                emitter.onComplete();
            }
        });

        final DisposableObserver ob = new DisposableObserver() {
            @Override
            public void onComplete() {

                // Runs on the main thread after both stages complete. An error from either stage
                // goes to the empty onError, so the sections built so far are not followed by a
                // notify.
                if (resultAdapter != null) {

                    refreshIssueCounts();

                    resultAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onNext(Object o) {
                Integer i = (Integer) o;
            }

            @Override
            public void onError(Throwable e) {

            }
        };

        // subscribeOn(io) moves stage one off the main thread. observeOn(main) brings its
        // completion, and with it the subscription to stage two, back to the main thread.
        classification.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .concatWith(observable)
                .subscribe(ob);

        disposables.add(ob);
        // Registered so that the next load's stopListLoad can dispose this one before it touches
        // the adapter.
        currentListLoad = ob;

        deviceScanViewModel = ViewModelProviders.of(this).get(DeviceScanViewModel.class);
        // Bound to this activity's lifecycle. The observer fires when attached with data and on
        // each change of the scan table. Each firing appends a device section, refreshes the
        // counts and notifies the adapter.
        deviceScanViewModel.getAllDeviceScan().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {

                List<DeviceScan> deviceScanList = (List<DeviceScan>) o;

                deviceScanList.size();

                // An empty scan table adds an empty section titled with the literal "Device"
                // rather than the string resource used below.
                if (deviceScanList.size() == 0) {
                    resultAdapter.addEmptySection("Device");
                } else {
                    // Only the first row is examined. A safe scan, or a "Device" item marked
                    // handled, shows the empty device section instead of an UnSafe row.
                    DeviceScan deviceScan = deviceScanList.get(0);

                    ArrayList<PrivacyItem> malappItemList = new ArrayList<PrivacyItem>();
                    if (deviceScan.isSafe()) {
                        resultAdapter.addEmptySection(DeviceSecurityUtils.getStringResource(R.string.privacy_section_device));
                    } else {
                        if (DeviceSecurityUtils.isMarkedHandled("Device")) {
                            resultAdapter.addEmptySection(DeviceSecurityUtils.getStringResource(R.string.privacy_section_device));
                        } else {
                            PrivacyItem appItem = new PrivacyItem();
                            appItem.setPrivacy_name("Device");
                            appItem.setPrivacy_type("UnSafe");

                            malappItemList.add(appItem);

                            PrivacySection webSection = new PrivacySection(DeviceSecurityUtils.getStringResource(R.string.privacy_section_device), malappItemList, MainActivity.this);
                            resultAdapter.addSection(DeviceSecurityUtils.getStringResource(R.string.privacy_section_device), webSection);
                        }
                    }
                }

                if (resultAdapter != null) {
                    refreshIssueCounts();

                    resultAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Resolved list for the month range, built on the main thread: month phishing blocks as an
     * UnSafe row, all-time network attacks as a Resolved row, and DGDeviceFragment.resolvedApps,
     * or an empty app section when that list is empty.
     */
    public final void loadPreviousScanResults() {

        stopListLoad();

        resultAdapter.clearSections();

        final Observable<Integer> observable = Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) {

                if (DGDeviceFragment.monthPhishingCount > 0) {
                    ArrayList<PrivacyItem> statisticsItemList = new ArrayList<>();
                    PrivacyItem ducItem = new PrivacyItem();
                    ducItem.setPrivacy_name("Attack_Network");
                    ducItem.setPrivacy_type("UnSafe");
                    ducItem.setPrivacy_size(DGDeviceFragment.monthPhishingCount);

                    statisticsItemList.add(ducItem);

                    PrivacySection webSection = new PrivacySection(DeviceSecurityUtils.getStringResource(R.string.privacy_section_network), statisticsItemList, MainActivity.this);

                    resultAdapter.addSection(DeviceSecurityUtils.getStringResource(R.string.privacy_section_network), webSection);
                }

                int networkAttackCount = DGDeviceFragment.allNetworkAttacks;
                boolean safe = DeviceSecurityUtils.isSafeToProceed();
                if (!safe) {
                    // Unsafe now: the current attack is listed among open issues instead, so one
                    // is taken off here. For example, 3 attacks while unsafe give a row of 2, and
                    // 1 attack gives 0 and no row.
                    networkAttackCount--;
                }
                if (networkAttackCount > 0) {
                    ArrayList<PrivacyItem> statisticsItemList = new ArrayList<>();
                    PrivacyItem ducItem = new PrivacyItem();
                    ducItem.setPrivacy_name("Attack_WIFI");
                    ducItem.setPrivacy_type("Resolved");
                    ducItem.setPrivacy_size(networkAttackCount);

                    statisticsItemList.add(ducItem);

                    PrivacySection webSection = new PrivacySection(DeviceSecurityUtils.getStringResource(R.string.privacy_section_attack), statisticsItemList, MainActivity.this);

                    resultAdapter.addSection(DeviceSecurityUtils.getStringResource(R.string.privacy_section_attack), webSection);
                }

                if (DGDeviceFragment.resolvedApps.size() > 0) {
                    ArrayList<PrivacyItem> malappItemList = new ArrayList<>();
                    for (MalApp ma : DGDeviceFragment.resolvedApps) {
                        PrivacyItem appItem = new PrivacyItem();
                        appItem.setPrivacy_name("App");
                        appItem.setPrivacy_type("Resolved");
                        appItem.setMalApp(ma);

                        malappItemList.add(appItem);
                    }

                    PrivacySection webSection = new PrivacySection(DeviceSecurityUtils.getStringResource(R.string.privacy_section_app), malappItemList, MainActivity.this);
                    resultAdapter.addSection(DeviceSecurityUtils.getStringResource(R.string.privacy_section_app), webSection);
                } else {
                    resultAdapter.addEmptySection(DeviceSecurityUtils.getStringResource(R.string.privacy_section_app));
                }

                emitter.onComplete();
            }
        });

        final DisposableObserver ob = new DisposableObserver() {
            @Override
            public void onComplete() {

                if (resultAdapter != null) {
                    refreshIssueCounts();
                    resultAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onNext(Object o) {
                Integer i = (Integer) o;
            }

            @Override
            public void onError(Throwable e) {

            }
        };

        // Both schedulers are the main thread, so subscribe runs in a later main-loop message
        // rather than inline, and resultAdapter is touched only on the main thread.
        observable.subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ob);

        disposables.add(ob);
        currentListLoad = ob;
    }

    /**
     * Resolved list for the week range. It has the same layout as loadPreviousScanResults but uses
     * week phishing blocks, week network attacks and today's resolved apps.
     */
    public final void loadLatestScanResults() {

        stopListLoad();

        resultAdapter.clearSections();

        final Observable<Integer> observable = Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) {

                // Phishing blocks appear as an UnSafe row, while the network attacks below appear
                // as a Resolved row.
                if (DGDeviceFragment.weekPhishingBlocks > 0) {
                    ArrayList<PrivacyItem> statisticsItemList = new ArrayList<>();
                    PrivacyItem ducItem = new PrivacyItem();
                    ducItem.setPrivacy_name("Attack_Network");
                    ducItem.setPrivacy_type("UnSafe");
                    ducItem.setPrivacy_size(DGDeviceFragment.weekPhishingBlocks);

                    statisticsItemList.add(ducItem);

                    PrivacySection webSection = new PrivacySection(DeviceSecurityUtils.getStringResource(R.string.privacy_section_network), statisticsItemList, MainActivity.this);

                    resultAdapter.addSection(DeviceSecurityUtils.getStringResource(R.string.privacy_section_network), webSection);
                }

                int totalRiskCount = DGDeviceFragment.totalRisk;
                int resolvedCount = resolvedIssueCount;
                int networkAttackCount = DGDeviceFragment.weekNetworkAttacks;
                boolean safe = DeviceSecurityUtils.isSafeToProceed();
                if (!safe) {
                    networkAttackCount--;
                }
                if (networkAttackCount > 0) {
                    ArrayList<PrivacyItem> statisticsItemList = new ArrayList<>();
                    PrivacyItem ducItem = new PrivacyItem();
                    ducItem.setPrivacy_name("Attack_WIFI");
                    ducItem.setPrivacy_type("Resolved");
                    ducItem.setPrivacy_size(networkAttackCount);

                    statisticsItemList.add(ducItem);

                    PrivacySection webSection = new PrivacySection(DeviceSecurityUtils.getStringResource(R.string.privacy_section_attack), statisticsItemList, MainActivity.this);

                    resultAdapter.addSection(DeviceSecurityUtils.getStringResource(R.string.privacy_section_attack), webSection);
                }

                if (DGDeviceFragment.resolvedTodayApps.size() > 0) {
                    ArrayList<PrivacyItem> malappItemList = new ArrayList<>();
                    for (MalApp ma : DGDeviceFragment.resolvedTodayApps) {
                        PrivacyItem appItem = new PrivacyItem();
                        appItem.setPrivacy_name("App");
                        appItem.setPrivacy_type("Resolved");
                        appItem.setMalApp(ma);

                        malappItemList.add(appItem);
                    }

                    PrivacySection webSection = new PrivacySection(DeviceSecurityUtils.getStringResource(R.string.privacy_section_app), malappItemList, MainActivity.this);
                    resultAdapter.addSection(DeviceSecurityUtils.getStringResource(R.string.privacy_section_app), webSection);
                } else {
                    resultAdapter.addEmptySection(DeviceSecurityUtils.getStringResource(R.string.privacy_section_app));
                }

                emitter.onComplete();
            }
        });

        final DisposableObserver ob = new DisposableObserver() {
            @Override
            public void onComplete() {

                if (resultAdapter != null) {
                    refreshIssueCounts();
                    resultAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onNext(Object o) {
                Integer i = (Integer) o;
            }

            @Override
            public void onError(Throwable e) {

            }
        };

        observable.subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ob);

        disposables.add(ob);
        currentListLoad = ob;
    }

    /**
     * Web security page. It sets webEnabled on top of extendedMode and scrolls the pager back to
     * its origin. Each visit is counted in "webSecurity_click_count".
     */
    public void showWebSecurityPage() {
        mBackHomebtn.setVisibility(View.VISIBLE);

        pagerAdapter.extendedMode = true;
        pagerAdapter.webEnabled = true;

        pagerAdapter.needsRefresh = true;

        if (pagerAdapter.deviceFragment == null) {
            pagerAdapter.deviceFragment = new DGDeviceFragment();
        }

        ((DGDeviceFragment) pagerAdapter.deviceFragment).refreshData();

        pagerAdapter.notifyDataSetChanged();
        // scrollTo resets the pager view's own scroll offset to 0,0; it does not change the
        // current page.
        mViewPager.scrollTo(0, 0);

        mHomeLogo.setVisibility(View.GONE);
        mHomeTitle.setText(DeviceSecurityUtils.getStringResource(R.string.web_security));

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
        int count = prefs.getInt("webSecurity_click_count", 0);

        prefs.edit().putInt("webSecurity_click_count", ++count).apply();
        prefs.edit().putInt("webSecurity_click_count", count).commit();
    }

    /**
     * Wi-Fi security page. It repeats showWebSecurityPage's steps with wifiEnabled and without the
     * scroll reset, counting visits in "wifiSecurity_click_count".
     */
    public void showWifiSecurityPage() {
        mBackHomebtn.setVisibility(View.VISIBLE);

        pagerAdapter.extendedMode = true;
        pagerAdapter.wifiEnabled = true;

        pagerAdapter.needsRefresh = true;

        if (pagerAdapter.deviceFragment == null) {
            pagerAdapter.deviceFragment = new DGDeviceFragment();
        }

        ((DGDeviceFragment) pagerAdapter.deviceFragment).refreshData();

        pagerAdapter.notifyDataSetChanged();

        mHomeLogo.setVisibility(View.GONE);
        mHomeTitle.setText(DeviceSecurityUtils.getStringResource(R.string.wifi_security));

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
        int count = prefs.getInt("wifiSecurity_click_count", 0);

        prefs.edit().putInt("wifiSecurity_click_count", ++count).apply();
        prefs.edit().putInt("wifiSecurity_click_count", count).commit();
    }
}
