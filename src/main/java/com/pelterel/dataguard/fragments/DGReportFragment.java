/*
 * Shows a security report in which two segment bars pick week or month counters and resolved or
 * open items, and a sectioned list below is filled to match. The counters are static fields of
 * DGDeviceFragment; whenever isWifiSafe returns false, one network attack moves into the open-risk
 * badge. setupBars runs on each onCreateView, wires both bars and loads the first list; tab
 * changes and RefreshReceiver broadcasts then rewrite the summary and call one of the three list
 * loaders. Each loader first calls stopListLoad and clears the shared adapter, so only the newest
 * load fills it.
 */
package com.pelterel.dataguard.fragments;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.dueeeke.tablayout.SegmentTabLayout;
import com.pelterel.dataguard.AppApplication;
import com.pelterel.dataguard.MainActivity;
import com.pelterel.dataguard.R;
import com.pelterel.dataguard.database.DBHelper;
import com.pelterel.dataguard.database.DeviceScan;
import com.pelterel.dataguard.database.DeviceScanViewModel;
import com.pelterel.dataguard.database.MalApp;
import com.pelterel.dataguard.database.MalAppRepository;
import com.pelterel.dataguard.database.PrivacyItem;
import com.prinevia.zdetection.api.v1.ZThreatDisposition;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.DeviceSecurityUtils;
import unnamed.GroupAdapter;
import unnamed.PrivacySection;
import unnamed.SectionNotifier;
import unnamed.StringUtils;
import unnamed.TabSelectListener;

/**
 * Each PrivacySection built here gets this fragment as its click listener, so header taps on any
 * list section end up in onSectionClick.
 */
public class DGReportFragment extends Fragment implements PrivacySection.SectionClickListener {
    public static final int ZERO = 0;

    /**
     * These bound fields are null until ButterKnife.bind runs in onCreateView; the catch blocks in
     * updateSummary and RefreshReceiver swallow the NullPointerException that an earlier call
     * would raise.
     */
    @BindView(R.id.recycler_view)
    public RecyclerView mListview;
    @BindView(R.id.result_status)
    public ImageView mResultStatus;
    /**
     * Tab 0 lists resolved items (the week or month list, chosen by dateBar) and tab 1 lists open
     * scan results; the two titles carry the matching counts.
     */
    @BindView(R.id.segment_issues)
    public SegmentTabLayout issuesBar;
    /**
     * Tab 0 selects the week counters and tab 1 the month counters; every branch below follows
     * that order.
     */
    @BindView(R.id.segment_date)
    public SegmentTabLayout dateBar;

    /**
     * Shows the scanned total for the period chosen in dateBar, weekTotal or monthTotal.
     */
    @BindView(R.id.privacy_tips)
    public TextView scanText;
    /**
     * Ends up showing the raw sum of risk, phishing, network and resolved counts for the chosen
     * period, because each update sets it twice and the second value stays.
     */
    @BindView(R.id.action_tips)
    public TextView issuesText;
    /**
     * Plays the red wave when the badge count is above zero and the green wave otherwise;
     * mResultStatus switches its icon in step.
     */
    @BindView(R.id.animation_view)
    public LottieAnimationView lottieAnimationView;

    /**
     * Kept across view cycles, so the layout is inflated once per fragment instance and the same
     * views are bound again later.
     */
    public View rootView;

    /**
     * Open-risk apps from the latest loadScanResults that completed; its onComplete replaces the
     * whole content.
     */
    public List<MalApp> malApps = new ArrayList<>();
    /**
     * Set by the first loadScanResults; stopListLoad uses it to detach the device-scan observer of
     * the previous load.
     */
    public DeviceScanViewModel scanViewModel;
    /**
     * Gates setUserVisibleHint, so visibility changes before the first onCreateView send no
     * broadcast; nothing sets it back to false.
     */
    public boolean viewCreated = false;
    /**
     * Holds the observer of the list load in progress; stopListLoad clears it before each new load
     * and onDestroy clears it at the end.
     */
    public CompositeDisposable disposables = new CompositeDisposable();


    /**
     * Created once in setupBars and reused for the life of the fragment; all three loaders clear
     * it and refill it.
     */
    public GroupAdapter adapter;


    /**
     * Registered on the application context in onCreateView and unregistered in onDestroy, so it
     * keeps receiving while the view is gone.
     */
    public RefreshReceiver receiver = null;

    /**
     * The framework needs a public no-argument constructor to re-create the fragment.
     */
    public DGReportFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (rootView == null) {
            // Inflated without attaching to container, since the fragment manager attaches the
            // returned view itself.
            rootView = inflater.inflate(R.layout.fragment_report, container, false);
        }
        // Runs even when rootView was kept, binding the same views into the fields again.
        ButterKnife.bind(this, rootView);
        // Needs the bound views, and loads the first list right away.
        setupBars();
        viewCreated = true;

        // One receiver per fragment instance, registered once.
        if (receiver == null) {
            receiver = new RefreshReceiver();
            // Two actions trigger a refresh: one built by StringUtils.buildAction from the
            // ".APP_UPDATE" suffix, and the package name plus ".DATA_UPDATE".
            IntentFilter filter = new IntentFilter(StringUtils.buildAction(AppApplication.instance, new StringBuilder(), ".APP_UPDATE"));
            filter.addAction(AppApplication.instance.getPackageName() + ".DATA_UPDATE");
            // The application context outlives this fragment, which is why onDestroy has to
            // unregister the receiver.
            AppApplication.instance.registerReceiver(receiver, filter);
        }

        return rootView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // receiver is set only in onCreateView, so a fragment destroyed without ever creating a
        // view skips unregistering.
        if (receiver != null)
            AppApplication.instance.unregisterReceiver(receiver);
        // Disposes any list load still in flight, so its onComplete never touches the adapter
        // after destruction.
        disposables.clear();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before the first onCreateView the bars and list do not exist yet, so no broadcast goes
        // out.
        if (!viewCreated) {
            return;
        }
        if (isVisibleToUser) {
            // Each time the page becomes visible, a broadcast goes out whose action is built from
            // the ".NETWORK_UPDATE" suffix.
            Intent intent = new Intent(StringUtils.buildAction(AppApplication.instance, new StringBuilder(), ".NETWORK_UPDATE"));
            AppApplication.instance.sendBroadcast(intent);
        }
    }

    @Override
    public void onSectionClick(@NonNull PrivacySection section) {
        final SectionNotifier notifier = adapter.getNotifier(section);
        final boolean wasExpanded = section.expanded;
        // The count is read before the flag flips, so removal uses the total taken while the
        // section was still expanded.
        final int count = section.getContentItemsTotal();

        section.expanded = !wasExpanded;

        // The header is redrawn in both directions; the items are then removed or inserted.
        notifier.notifyHeaderChanged();

        if (wasExpanded) {
            // Collapsing removes count items, starting at position 0 of the section's content.
            notifier.notifyItemsRemoved(0, count);
        } else {
            // Expanding reports the whole section as inserted.
            notifier.notifySectionInserted();
        }
    }

    /**
     * Reads the week counters, fills both text views and the issuesBar titles, wires both tab
     * listeners, attaches the adapter, sets the status icon and loads the week resolved list.
     * Because it runs on every onCreateView, tab data and listeners are set again each time.
     */
    public final void setupBars() {
        int badgeNum = DGDeviceFragment.totalRisk;
        int totalNum = DGDeviceFragment.weekNetworkAttacks;


        // When the current Wi-Fi is not safe, it is moved out of the network-attack count and into
        // the open-risk badge. Example: totalRisk 2 and weekNetworkAttacks 5 on an unsafe network
        // give a badge of 3 and an attack count of 4. With zero attacks the count stays 0.
        if (!isWifiSafe()) {
            badgeNum = badgeNum + 1;
            totalNum = Math.max(totalNum - 1, 0);
        }

        // Fills the scanned total for the week through the page_report_have_scanned format string.
        String text = String.format(DeviceSecurityUtils.getStringResource(R.string.page_report_have_scanned), DGDeviceFragment.weekTotal);
        String tipsText = String.format(DeviceSecurityUtils.getStringResource(R.string.text_score), DGDeviceFragment.weekAttackScore);
        scanText.setText(text);
        issuesText.setText(tipsText);
        // This value replaces the score text set just above and uses the raw counters, without the
        // Wi-Fi shift: totalRisk 2, weekPhishingBlocks 3, weekNetworkAttacks 5 and
        // resolvedTodayCount 1 show 11.
        issuesText.setText(String.format(DeviceSecurityUtils.getStringResource(R.string.text_score), DGDeviceFragment.totalRisk + DGDeviceFragment.weekPhishingBlocks + DGDeviceFragment.weekNetworkAttacks + DGDeviceFragment.resolvedTodayCount));

        // set tabs

        int score = DGDeviceFragment.weekAttackScore;
        int count = DGDeviceFragment.totalRisk;
        int phishingCount = DGDeviceFragment.weekPhishingBlocks;
        int attackCount = DGDeviceFragment.weekNetworkAttacks;
        int resolvedCount = DGDeviceFragment.resolvedTodayCount;

        // Tab 0 counts phishing blocks, shifted network attacks and resolved items, and tab 1
        // shows the badge. Example on an unsafe Wi-Fi: phishing 3, attacks 5 and resolved 1 give 3
        // + 4 + 1 = 8 on tab 0, and totalRisk 2 gives 3 on tab 1.
        String[] titles = {String.format(DeviceSecurityUtils.getStringResource(R.string.text_issues_button), DGDeviceFragment.weekPhishingBlocks + totalNum + DGDeviceFragment.resolvedTodayCount),
                String.format(DeviceSecurityUtils.getStringResource(R.string.text_resolved_button), badgeNum)};

        int[] iconId = {R.drawable.tab_selected_left, R.drawable.tab_selected_right};
        int[] iconUnId = {R.drawable.tab_unselected_left, R.drawable.tab_unselected_right};

        // setTabData replaces both titles; updateSummary, the date listener and RefreshReceiver
        // call it again whenever the counters may have changed.
        issuesBar.setTabData(titles, iconId, iconUnId);
        issuesBar.setTextUnselectColor(getResources().getColor(R.color.colorTabText));
        issuesBar.setOnTabSelectListener(new TabSelectListener() {

            @Override
            public void onTabReselect(int position) {

            }

            @Override
            public void onTabSelect(int position) {
                // updateSummary runs first, so texts and titles match the current date tab before
                // the list reloads.
                updateSummary(DGReportFragment.this);
                if (position == 0) {
                    // Tab 0 reloads the resolved list that matches the date bar: the week list on
                    // date tab 0, the month list otherwise.
                    issuesBar.setIndicatorColor(getResources().getColor(R.color.colorTabUnselect));
                    if (dateBar.getCurrentTab() == 0)
                        loadResolvedTodayIssues();
                    else
                        loadResolvedIssues();
                } else if (position == 1) {
                    // Tab 1 shows open items, which loadScanResults builds the same way for both
                    // date tabs.
                    issuesBar.setIndicatorColor(getResources().getColor(R.color.colorTabSelect));

                    loadScanResults();
                }
            }
        });

        // Only labels are set here; this bar has no icons, unlike issuesBar.
        String[] dateTitles = {getResources().getString(R.string.tab_text_one_week), getResources().getString(R.string.tab_text_one_month)};
        dateBar.setTabData(dateTitles);
        dateBar.setTextUnselectColor(getResources().getColor(R.color.colorTabText));

        dateBar.setOnTabSelectListener(new TabSelectListener() {
            @Override
            public void onTabReselect(int position) {

            }

            @Override
            public void onTabSelect(int position) {
                // updateSummary already rewrites the texts for the new date tab; each branch below
                // sets the same values again and then reloads the list.
                updateSummary(DGReportFragment.this);
                if (position == 0) {

                    // Week counters, with the same unsafe Wi-Fi shift as setupBars.
                    int badgeNum = DGDeviceFragment.totalRisk;
                    int totalNum = DGDeviceFragment.weekNetworkAttacks;
                    if (!isWifiSafe()) {
                        badgeNum = badgeNum + 1;
                        totalNum = Math.max(totalNum - 1, 0);
                    }
                    String text = String.format(DeviceSecurityUtils.getStringResource(R.string.page_report_have_scanned), DGDeviceFragment.weekTotal);
                    String score = String.format(DeviceSecurityUtils.getStringResource(R.string.text_score), DGDeviceFragment.weekAttackScore);

                    scanText.setText(text);
                    issuesText.setText(score);
                    issuesText.setText(String.format(DeviceSecurityUtils.getStringResource(R.string.text_score), DGDeviceFragment.totalRisk + DGDeviceFragment.weekPhishingBlocks + DGDeviceFragment.weekNetworkAttacks + DGDeviceFragment.resolvedTodayCount));
                    String[] titles = {String.format(DeviceSecurityUtils.getStringResource(R.string.text_issues_button), DGDeviceFragment.weekPhishingBlocks + totalNum + DGDeviceFragment.resolvedTodayCount),
                            String.format(DeviceSecurityUtils.getStringResource(R.string.text_resolved_button), badgeNum)};
                    int[] iconIds = {R.drawable.tab_selected_left, R.drawable.tab_selected_right};
                    int[] iconUnIds = {R.drawable.tab_unselected_left, R.drawable.tab_unselected_right};
                    issuesBar.setTabData(titles, iconIds, iconUnIds);

                    // The list follows the issues tab: resolved week items on tab 0, open scan
                    // results on tab 1.
                    if (issuesBar.getCurrentTab() == 0)
                        loadResolvedTodayIssues();
                    else
                        loadScanResults();
                } else if (position == 1) {
                    // Month branch: allNetworkAttacks takes the place of weekNetworkAttacks in the
                    // shift, and the month totals, score, phishing and resolved counts fill the
                    // texts.
                    int badgeNum = DGDeviceFragment.totalRisk;
                    int totalNum = DGDeviceFragment.allNetworkAttacks;
                    if (!isWifiSafe()) {
                        badgeNum = badgeNum + 1;
                        totalNum = Math.max(totalNum - 1, 0);
                    }

                    String text = String.format(DeviceSecurityUtils.getStringResource(R.string.page_report_have_scanned), DGDeviceFragment.monthTotal);
                    String score = String.format(DeviceSecurityUtils.getStringResource(R.string.text_score), DGDeviceFragment.allAttackScore);

                    scanText.setText(text);
                    issuesText.setText(score);
                    issuesText.setText(String.format(DeviceSecurityUtils.getStringResource(R.string.text_score), DGDeviceFragment.totalRisk + DGDeviceFragment.monthPhishingCount + DGDeviceFragment.allNetworkAttacks + DGDeviceFragment.resolvedCount));
                    String resolved_button = String.format(DeviceSecurityUtils.getStringResource(R.string.text_resolved_button), badgeNum);
                    // Month tab 0 title: monthPhishingCount + shifted allNetworkAttacks +
                    // resolvedCount, for example 4 + (7 - 1) + 2 = 12 on an unsafe Wi-Fi.
                    String[] titles = {String.format(DeviceSecurityUtils.getStringResource(R.string.text_issues_button), DGDeviceFragment.monthPhishingCount + totalNum + DGDeviceFragment.resolvedCount), resolved_button};

                    int[] iconIds = {R.drawable.tab_selected_left, R.drawable.tab_selected_right};
                    int[] iconUnIds = {R.drawable.tab_unselected_left, R.drawable.tab_unselected_right};

                    issuesBar.setTabData(titles, iconIds, iconUnIds);
                    if (issuesBar.getCurrentTab() == 0)
                        loadResolvedIssues();
                    else
                        loadScanResults();
                }

            }
        });

        // Only the first setupBars creates the adapter; later view cycles attach the same instance
        // to the new RecyclerView, where the next load clears it.
        if (adapter == null)
            adapter = new GroupAdapter();

        mListview.setLayoutManager(new LinearLayoutManager(AppApplication.instance));
        mListview.setAdapter(adapter);
        int i = DGDeviceFragment.threatAppCount;

        // badgeNum includes the unsafe Wi-Fi bump, so an unsafe network alone turns the status red
        // even when totalRisk is 0.
        if (badgeNum > 0) {
            mResultStatus.setImageResource(R.drawable.icon_status_round_alert);
            lottieAnimationView.setAnimation("wave_red.json");
            lottieAnimationView.playAnimation();
        } else {
            mResultStatus.setImageResource(R.drawable.icon_status_round);
            lottieAnimationView.setAnimation("wave_green.json");
            lottieAnimationView.playAnimation();
        }

        // The first list is the week resolved list, the same one that tab 0 of both bars selects.
        loadResolvedTodayIssues();


    }

    /**
     * Static and takes the fragment explicitly. It picks week or month counters by dateBar's
     * current tab, rewrites the texts and issuesBar titles, and resets the status icon and
     * animation; the list is not reloaded here.
     */
    public static void updateSummary(DGReportFragment listener) {
        // Any exception, such as one from views not yet bound, is swallowed, and whatever was
        // already updated stays as set.
        try {
            int badgeNum = DGDeviceFragment.totalRisk;
            int totalNum = DGDeviceFragment.weekNetworkAttacks;
            int totalAllNum = DGDeviceFragment.allNetworkAttacks;

            if (!listener.isWifiSafe()) {
                badgeNum = badgeNum + 1;
                totalNum = Math.max(totalNum - 1, 0);
                // totalAllNum is the month counterpart of totalNum and gets the same -1, also not
                // below 0.
                totalAllNum = Math.max(totalAllNum - 1, 0);
            }
            //scan score

            if (listener.dateBar.getCurrentTab() == 0) {
                // Week branch: the tab 0 title uses the shifted weekly attack count totalNum.
                String text = String.format(DeviceSecurityUtils.getStringResource(R.string.page_report_have_scanned), DGDeviceFragment.weekTotal);
                String score = String.format(DeviceSecurityUtils.getStringResource(R.string.text_score), DGDeviceFragment.weekAttackScore);

                listener.scanText.setText(text);
                listener.issuesText.setText(score);
                listener.issuesText.setText(String.format(DeviceSecurityUtils.getStringResource(R.string.text_score), DGDeviceFragment.totalRisk + DGDeviceFragment.weekPhishingBlocks + DGDeviceFragment.weekNetworkAttacks + DGDeviceFragment.resolvedTodayCount));

                String[] titles = {String.format(DeviceSecurityUtils.getStringResource(R.string.text_issues_button), DGDeviceFragment.weekPhishingBlocks + totalNum + DGDeviceFragment.resolvedTodayCount),
                        String.format(DeviceSecurityUtils.getStringResource(R.string.text_resolved_button), badgeNum)};
                int[] iconIds = {R.drawable.tab_selected_left, R.drawable.tab_selected_right};
                int[] iconUnIds = {R.drawable.tab_unselected_left, R.drawable.tab_unselected_right};
                listener.issuesBar.setTabData(titles, iconIds, iconUnIds);

            } else {
                // Month branch: the tab 0 title uses the shifted month count totalAllNum in place
                // of totalNum.
                String text = String.format(DeviceSecurityUtils.getStringResource(R.string.page_report_have_scanned), DGDeviceFragment.monthTotal);
                String score = String.format(DeviceSecurityUtils.getStringResource(R.string.text_score), DGDeviceFragment.allAttackScore);

                listener.scanText.setText(text);
                listener.issuesText.setText(score);
                listener.issuesText.setText(String.format(DeviceSecurityUtils.getStringResource(R.string.text_score), DGDeviceFragment.totalRisk + DGDeviceFragment.monthPhishingCount + DGDeviceFragment.allNetworkAttacks + DGDeviceFragment.resolvedCount));

                String resolved_button = String.format(DeviceSecurityUtils.getStringResource(R.string.text_resolved_button), badgeNum);
                String[] titles = {String.format(DeviceSecurityUtils.getStringResource(R.string.text_issues_button), DGDeviceFragment.monthPhishingCount + totalAllNum + DGDeviceFragment.resolvedCount), resolved_button};
                int[] iconIds = {R.drawable.tab_selected_left, R.drawable.tab_selected_right};
                int[] iconUnIds = {R.drawable.tab_unselected_left, R.drawable.tab_unselected_right};
                listener.issuesBar.setTabData(titles, iconIds, iconUnIds);
            }


            // refresh status bar

            if (badgeNum > 0) {
                listener.mResultStatus.setImageResource(R.drawable.icon_status_round_alert);
                listener.lottieAnimationView.setAnimation("wave_red.json");
                listener.lottieAnimationView.playAnimation();
            } else {
                listener.mResultStatus.setImageResource(R.drawable.icon_status_round);
                listener.lottieAnimationView.setAnimation("wave_green.json");
                listener.lottieAnimationView.playAnimation();
            }
        } catch (Exception e) {

        }
    }

    // false when connected to a named Wi-Fi without VPN and with location permission
    public final boolean isWifiSafe() {
        //check wifi Info
        String wifiSsid = null;

        // Off Wi-Fi the result is true, and so it is when any check throws, since both paths fall
        // through to the final return.
        if (DeviceSecurityUtils.isOnWifi()) {
            try {
                //get the wifi name
                wifiSsid = DeviceSecurityUtils.getWifiSsid(AppApplication.instance);

                // Every condition must hold for false. Without the location permission the network
                // counts as safe, even when the other checks pass.
                if (DeviceSecurityUtils.isWifiConnected(AppApplication.instance) && !DeviceSecurityUtils.isVpnConnected(AppApplication.instance) && wifiSsid != null && !wifiSsid.equals("") && !wifiSsid.contains("<unknown ssid>")
                        && ContextCompat.checkSelfPermission(AppApplication.instance, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            } catch (Exception e) {

            }

        }

        // Reached when off Wi-Fi, when any condition fails, or after an exception.
        return true;
    }

    /**
     * Ends the list load still running and detaches the device-scan observer of an earlier load,
     * so only the newest load fills the adapter.
     */
    private void stopListLoad() {
        disposables.clear();
        // scanViewModel is null until the first loadScanResults, so there is no observer to detach
        // before then.
        if (scanViewModel != null)
            scanViewModel.getAllDeviceScan().removeObservers(getViewLifecycleOwner());
    }

    /**
     * Builds the open-risk list in two parts: the Wi-Fi, app and sensitive-data sections come from
     * an io-thread pass and are added in onComplete, while the device section comes from LiveData
     * whenever it emits.
     */
    public final void loadScanResults() {


        stopListLoad();
        adapter.clear();
        adapter.clear();
        // sectionTitles and sections are parallel lists, filled on the io thread and read in
        // onComplete; a null entry in sections makes onComplete add an empty section under that
        // title.
        final List<String> sectionTitles = new ArrayList<>();
        final List<PrivacySection> sections = new ArrayList<>();
        final List<MalApp> foundApps = new ArrayList<>();
        Observable<Integer> obt = Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(final ObservableEmitter<Integer> e) {

                //network
                if (!isWifiSafe()) {

                    // An unsafe current Wi-Fi gives one UnSafe item whose size is the month count
                    // allNetworkAttacks, taken as is without the one-attack shift.
                    ArrayList<PrivacyItem> privacyNetwork = new ArrayList<>();
                    PrivacyItem network = new PrivacyItem();
                    network.setPrivacy_name("Current_Attack_WIFI");
                    network.setPrivacy_type("UnSafe");
                    network.setPrivacy_size(DGDeviceFragment.allNetworkAttacks);

                    privacyNetwork.add(network);
                    PrivacySection underSection = new PrivacySection(DeviceSecurityUtils.getStringResource(R.string.page_report_risk_wifi), privacyNetwork, DGReportFragment.this);
                    sectionTitles.add(DeviceSecurityUtils.getStringResource(R.string.page_report_risk_wifi_network));
                    sections.add(underSection);
                }

                //application

                //get the malApps from the database

                List<MalApp> appList = DBHelper.getDatabase(AppApplication.instance).malAppDao().getAllMalApp();
                // foundApps is this load's own list, copied into malApps once loading completes.
                // Each database entry is kept, skipped or deleted.
                for (int i = 0; i < appList.size(); i++) {

                    // A name containing ".apk" or ".APK" is treated as a file path and kept only
                    // while that file exists, and isPackageInstalled is never called for it. When
                    // the file is gone the entry is skipped but stays in the database.
                    if ((appList.get(i).getPackageName().contains(".apk") || appList.get(i).getPackageName().contains(".APK")) || DeviceSecurityUtils.isPackageInstalled(AppApplication.instance, appList.get(i).getPackageName())) {
                        if ((appList.get(i).getPackageName().contains(".apk") || appList.get(i).getPackageName().contains(".APK"))) {
                            File apk = new File(appList.get(i).getPackageName());
                            if (apk.exists()) {
                                foundApps.add(appList.get(i));

                            }
                        } else {
                            // An installed package is kept as found.
                            foundApps.add(appList.get(i));

                        }
                    } else {
                        // device threats stay listed while still active, other missing apps are removed from the db
                        if (appList.get(i).getPackageName().contains(".device")) {
                            ZThreatDisposition threatDisposition = new ZThreatDisposition(AppApplication.instance);
                            // Entries containing ".device" are checked as threats under the name
                            // with every ".device" removed; an inactive threat is skipped and
                            // stays in the database.
                            boolean status = threatDisposition.isThreatActive(appList.get(i).getPackageName().replace(".device", ""));
                            if (status) {
                                try {
                                    // Removing before adding drops one earlier equal copy, by
                                    // MalApp.equals, so the entry ends up last in foundApps.
                                    foundApps.remove(appList.get(i));
                                } catch (Exception ex) {

                                }
                                foundApps.add(appList.get(i));
                            }
                        } else {
                            MalAppRepository malAppRepository = new MalAppRepository(AppApplication.instance);
                            // Anything else, neither an apk path, an installed package nor a
                            // device entry, is deleted from the database here on the io thread, so
                            // later loads no longer see it.
                            malAppRepository.delete(appList.get(i));
                        }
                    }
                }

                //create the section
                if (foundApps.size() > 0) {
                    // Each found app becomes one UnSafe item that carries its MalApp.
                    ArrayList<PrivacyItem> privacyApps = new ArrayList<>();
                    for (MalApp app : foundApps) {
                        PrivacyItem appItem = new PrivacyItem();
                        appItem.setPrivacy_name("App");
                        appItem.setPrivacy_type("UnSafe");
                        appItem.setMalApp(app);
                        privacyApps.add(appItem);

                    }

                    PrivacySection itemSection = new PrivacySection(DeviceSecurityUtils.getStringResource(R.string.page_report_risk_apps), privacyApps, DGReportFragment.this);
                    sectionTitles.add(DeviceSecurityUtils.getStringResource(R.string.page_report_risk_apps));
                    sections.add(itemSection);
                } else {
                    // With no apps the title is still added, paired with null, so the list always
                    // shows an apps section, empty if need be.
                    sectionTitles.add(DeviceSecurityUtils.getStringResource(R.string.page_report_risk_apps));
                    sections.add(null);
                }

                //sensitive data
                if (MainActivity.unsafePrivacyItems.size() > 0 || MainActivity.warningPrivacyItems.size() > 0) {
                    // Unsafe items come before warning items, and only the map values are used.
                    ArrayList<PrivacyItem> unsafeSds = new ArrayList<>();
                    if (MainActivity.unsafePrivacyItems.size() > 0) {
                        unsafeSds.addAll(MainActivity.unsafePrivacyItems.values());
                    }
                    if (MainActivity.warningPrivacyItems.size() > 0) {
                        unsafeSds.addAll(MainActivity.warningPrivacyItems.values());
                    }
                    PrivacySection sensitiveSection = new PrivacySection(DeviceSecurityUtils.getStringResource(R.string.page_report_risk_privacy), unsafeSds, DGReportFragment.this);
                    sectionTitles.add(DeviceSecurityUtils.getStringResource(R.string.page_report_risk_privacy));
                    sections.add(sensitiveSection);
                }
                // No onNext is emitted; completion alone triggers the adapter update.
                e.onComplete();
            }
        });


        DisposableObserver<Integer> observer = new DisposableObserver<Integer>() {
            @Override
            public void onNext(Integer status) {
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

                // Sections built during subscribe are added to the adapter here on the main thread,
                // and the list is redrawn once after all of them. An error goes to the empty
                // onError, so the adapter stays cleared and is not redrawn.
                malApps.clear();
                malApps.addAll(foundApps);
                // Sections go in the order collected: Wi-Fi when unsafe, apps always, then
                // sensitive data when either map has entries.
                for (int i = 0; i < sections.size(); i++) {
                    if (sections.get(i) == null)
                        adapter.addEmptySection(sectionTitles.get(i));
                    else
                        adapter.addSection(sectionTitles.get(i), sections.get(i));
                }
                adapter.notifyDataSetChanged();


            }
        };


        // The database reads, deletes and package checks run on the io scheduler; the results come
        // back on the main thread, where the adapter may be changed.
        obt.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

        // Added so that the next stopListLoad or onDestroy disposes it, after which its onComplete
        // no longer runs.
        disposables.add(observer);

        //device

        scanViewModel = ViewModelProviders.of(this).get(DeviceScanViewModel.class);
        // Tied to the view lifecycle owner, so it stops with the view. The device section is
        // appended whenever scan data arrives, before or after the io sections depending on which
        // finishes first.
        scanViewModel.getAllDeviceScan().observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(@Nullable Object data) {
                List<DeviceScan> scanList = (List<DeviceScan>) data;

                // With no stored scan, an empty section titled with the literal "Device" is added.
                if (scanList.size() == 0) {
                    //create a empty Device Section
                    adapter.addEmptySection("Device");
                } else {
                    // Only the first element of the list is checked.
                    DeviceScan scan = scanList.get(0);
                    ArrayList<PrivacyItem> devSections = new ArrayList<>();
                    // An unsafe scan gives one UnSafe item; a safe scan gives an empty device
                    // section under the same title.
                    if (!scan.isSafe()) {
                        PrivacyItem devModle = new PrivacyItem();
                        devModle.setPrivacy_name("Device");
                        devModle.setPrivacy_type("UnSafe");
                        devSections.add(devModle);
                        PrivacySection section = new PrivacySection(DeviceSecurityUtils.getStringResource(R.string.page_report_risk_device), devSections, DGReportFragment.this);
                        adapter.addSection(DeviceSecurityUtils.getStringResource(R.string.page_report_risk_device), section);
                    } else {
                        adapter.addEmptySection(DeviceSecurityUtils.getStringResource(R.string.page_report_risk_device));
                    }
                }
                adapter.notifyDataSetChanged();

            }
        });
    }


    /**
     * Month resolved list. Unlike loadScanResults, its subscribe body runs on the main thread and
     * adds sections to the adapter directly, so there are no parallel lists and onComplete only
     * redraws.
     */
    public final void loadResolvedIssues() {


        stopListLoad();
        adapter.clear();
        Observable<Integer> obt = Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(final ObservableEmitter<Integer> e) {

                //phishing
                if (DGDeviceFragment.monthPhishingCount > 0) {
                    // Month phishing blocks form one item sized monthPhishingCount, listed first.
                    ArrayList<PrivacyItem> privacyNetwork = new ArrayList<>();
                    PrivacyItem network = new PrivacyItem();
                    network.setPrivacy_name("Attack_Network");
                    network.setPrivacy_type("UnSafe");

                    network.setPrivacy_size(DGDeviceFragment.monthPhishingCount);
                    privacyNetwork.add(network);
                    PrivacySection underSection = new PrivacySection(DeviceSecurityUtils.getStringResource(R.string.page_report_risk_wifi_network), privacyNetwork, DGReportFragment.this);
                    adapter.addSection(DeviceSecurityUtils.getStringResource(R.string.page_report_risk_wifi_network), underSection);
                }

                //network
                int totalAllNum = DGDeviceFragment.allNetworkAttacks;
                // On an unsafe Wi-Fi one attack stays with the open list. No floor is needed,
                // since the count must stay above 0 to form a section: allNetworkAttacks 1 gives 0
                // and no section, and 4 gives a section sized 3.
                if (!isWifiSafe()) {

                    totalAllNum = totalAllNum - 1;
                }
                if (totalAllNum > 0) {
                    ArrayList<PrivacyItem> privacyNetwork = new ArrayList<>();
                    PrivacyItem network = new PrivacyItem();
                    network.setPrivacy_name("Attack_WIFI");
                    network.setPrivacy_type("Resolved");
                    network.setPrivacy_size(totalAllNum);
                    privacyNetwork.add(network);
                    PrivacySection underSection = new PrivacySection(DeviceSecurityUtils.getStringResource(R.string.page_report_risk_wifi), privacyNetwork, DGReportFragment.this);
                    adapter.addSection(DeviceSecurityUtils.getStringResource(R.string.page_report_risk_wifi), underSection);
                }

                //application
                if (DGDeviceFragment.resolvedApps.size() > 0) {
                    // Each resolved app becomes a Resolved item; with none, an empty apps section
                    // still shows.
                    ArrayList<PrivacyItem> privacyApps = new ArrayList<>();
                    for (MalApp app : DGDeviceFragment.resolvedApps) {
                        PrivacyItem appItem = new PrivacyItem();
                        appItem.setPrivacy_name("App");
                        appItem.setPrivacy_type("Resolved");
                        appItem.setMalApp(app);
                        privacyApps.add(appItem);

                    }

                    PrivacySection itemSection = new PrivacySection(DeviceSecurityUtils.getStringResource(R.string.page_report_risk_apps), privacyApps, DGReportFragment.this);
                    adapter.addSection(DeviceSecurityUtils.getStringResource(R.string.page_report_risk_apps), itemSection);
                } else {
                    adapter.addEmptySection(DeviceSecurityUtils.getStringResource(R.string.page_report_risk_apps));
                }

                e.onComplete();
            }
        });


        DisposableObserver<Integer> observer = new DisposableObserver<Integer>() {
            @Override
            public void onNext(Integer status) {
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

                // A single redraw once all sections are in.
                adapter.notifyDataSetChanged();


            }
        };


        // Subscribing on the main-thread scheduler defers the body to a later turn of the main
        // loop, and a stopListLoad before then disposes it, so nothing is added.
        obt.subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

        disposables.add(observer);
    }

    /**
     * Week counterpart of loadResolvedIssues, reading weekPhishingBlocks, weekNetworkAttacks and
     * resolvedTodayApps in the same order.
     */
    public final void loadResolvedTodayIssues() {


        stopListLoad();
        adapter.clear();
        Observable<Integer> obt = Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(final ObservableEmitter<Integer> e) {

                //phishing
                if (DGDeviceFragment.weekPhishingBlocks > 0) {
                    ArrayList<PrivacyItem> privacyNetwork = new ArrayList<>();
                    PrivacyItem network = new PrivacyItem();
                    network.setPrivacy_name("Attack_Network");
                    network.setPrivacy_type("UnSafe");

                    network.setPrivacy_size(DGDeviceFragment.weekPhishingBlocks);
                    privacyNetwork.add(network);
                    PrivacySection underSection = new PrivacySection(DeviceSecurityUtils.getStringResource(R.string.page_report_risk_wifi_network), privacyNetwork, DGReportFragment.this);
                    adapter.addSection(DeviceSecurityUtils.getStringResource(R.string.page_report_risk_wifi_network), underSection);
                }

                int totalNum = DGDeviceFragment.totalRisk;
                int totalAllNum = DGDeviceFragment.weekNetworkAttacks;

                //network

                if (!isWifiSafe()) {

                    // Same one-attack shift as the month list: weekNetworkAttacks 5 on an unsafe
                    // Wi-Fi gives a section sized 4, and 1 gives no section.
                    totalAllNum = totalAllNum - 1;
                }
                if (totalAllNum > 0) {
                    ArrayList<PrivacyItem> privacyNetwork = new ArrayList<>();
                    PrivacyItem network = new PrivacyItem();
                    network.setPrivacy_name("Attack_WIFI");
                    network.setPrivacy_type("Resolved");

                    network.setPrivacy_size(totalAllNum);
                    privacyNetwork.add(network);
                    PrivacySection underSection = new PrivacySection(DeviceSecurityUtils.getStringResource(R.string.page_report_risk_wifi), privacyNetwork, DGReportFragment.this);
                    adapter.addSection(DeviceSecurityUtils.getStringResource(R.string.page_report_risk_wifi), underSection);
                }

                //application
                if (DGDeviceFragment.resolvedTodayApps.size() > 0) {
                    ArrayList<PrivacyItem> privacyApps = new ArrayList<>();
                    for (MalApp app : DGDeviceFragment.resolvedTodayApps) {
                        PrivacyItem appItem = new PrivacyItem();
                        appItem.setPrivacy_name("App");
                        appItem.setPrivacy_type("Resolved");
                        appItem.setMalApp(app);
                        privacyApps.add(appItem);

                    }

                    PrivacySection itemSection = new PrivacySection(DeviceSecurityUtils.getStringResource(R.string.page_report_risk_apps), privacyApps, DGReportFragment.this);
                    adapter.addSection(DeviceSecurityUtils.getStringResource(R.string.page_report_risk_apps), itemSection);
                } else {
                    adapter.addEmptySection(DeviceSecurityUtils.getStringResource(R.string.page_report_risk_apps));
                }

                e.onComplete();
            }
        });


        DisposableObserver<Integer> observer = new DisposableObserver<Integer>() {
            @Override
            public void onNext(Integer status) {
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

                adapter.notifyDataSetChanged();


            }
        };


        obt.subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

        disposables.add(observer);
    }

    /*
     * Broadcast
     * */
    public class RefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Either registered action refreshes the same way, since the action is never
            // inspected; the receiver is registered without a handler, so this runs on the main
            // thread, where views and adapter may be changed.
            if (intent != null) {

                //refresh page
                try {
                    // Same counters and Wi-Fi shift as updateSummary; any exception below is
                    // swallowed and leaves the rest of the page as it was.
                    int badgeNum = DGDeviceFragment.totalRisk;
                    int totalNum = DGDeviceFragment.weekNetworkAttacks;
                    int totalAllNum = DGDeviceFragment.allNetworkAttacks;

                    if (!isWifiSafe()) {
                        badgeNum = badgeNum + 1;
                        totalNum = Math.max(totalNum - 1, 0);
                        totalAllNum = Math.max(totalAllNum - 1, 0);
                    }

                    // Unlike updateSummary, this also reloads the list by both tabs: week with
                    // issues tab 0 loads the week resolved list, month with tab 0 loads the month
                    // one, and issues tab 1 loads scan results in either period.
                    if (dateBar.getCurrentTab() == 0) {
                        String text = String.format(DeviceSecurityUtils.getStringResource(R.string.page_report_have_scanned), DGDeviceFragment.weekTotal);
                        String score = String.format(DeviceSecurityUtils.getStringResource(R.string.text_score), DGDeviceFragment.weekAttackScore);

                        scanText.setText(text);
                        issuesText.setText(score);
                        issuesText.setText(String.format(DeviceSecurityUtils.getStringResource(R.string.text_score), DGDeviceFragment.totalRisk + DGDeviceFragment.weekPhishingBlocks + DGDeviceFragment.weekNetworkAttacks + DGDeviceFragment.resolvedTodayCount));

                        String[] titles = {String.format(DeviceSecurityUtils.getStringResource(R.string.text_issues_button), DGDeviceFragment.weekPhishingBlocks + totalNum + DGDeviceFragment.resolvedTodayCount),
                                String.format(DeviceSecurityUtils.getStringResource(R.string.text_resolved_button), badgeNum)};
                        int[] iconIds = {R.drawable.tab_selected_left, R.drawable.tab_selected_right};
                        int[] iconUnIds = {R.drawable.tab_unselected_left, R.drawable.tab_unselected_right};
                        issuesBar.setTabData(titles, iconIds, iconUnIds);

                        if (issuesBar.getCurrentTab() == 0)
                            loadResolvedTodayIssues();
                        else
                            loadScanResults();
                    } else {
                        String text = String.format(DeviceSecurityUtils.getStringResource(R.string.page_report_have_scanned), DGDeviceFragment.monthTotal);
                        String score = String.format(DeviceSecurityUtils.getStringResource(R.string.text_score), DGDeviceFragment.allAttackScore);

                        scanText.setText(text);
                        issuesText.setText(score);
                        issuesText.setText(String.format(DeviceSecurityUtils.getStringResource(R.string.text_score), DGDeviceFragment.totalRisk + DGDeviceFragment.monthPhishingCount + DGDeviceFragment.allNetworkAttacks + DGDeviceFragment.resolvedCount));

                        String[] titles = {String.format(DeviceSecurityUtils.getStringResource(R.string.text_issues_button), DGDeviceFragment.monthPhishingCount + totalAllNum + DGDeviceFragment.resolvedCount),
                                String.format(DeviceSecurityUtils.getStringResource(R.string.text_resolved_button), badgeNum)};
                        int[] iconIds = {R.drawable.tab_selected_left, R.drawable.tab_selected_right};
                        int[] iconUnIds = {R.drawable.tab_unselected_left, R.drawable.tab_unselected_right};
                        issuesBar.setTabData(titles, iconIds, iconUnIds);

                        if (issuesBar.getCurrentTab() == 0)
                            loadResolvedIssues();
                        else
                            loadScanResults();
                    }

                    // refresh status bar
                    if (badgeNum > 0) {
                        // The status icon and wave follow badgeNum here too, so a change in the
                        // Wi-Fi state alone can switch them between red and green.
                        mResultStatus.setImageResource(R.drawable.icon_status_round_alert);
                        lottieAnimationView.setAnimation("wave_red.json");
                        lottieAnimationView.playAnimation();
                    } else {
                        mResultStatus.setImageResource(R.drawable.icon_status_round);
                        lottieAnimationView.setAnimation("wave_green.json");
                        lottieAnimationView.playAnimation();
                    }
                } catch (Exception e) {

                }
            }
        }
    }
}
