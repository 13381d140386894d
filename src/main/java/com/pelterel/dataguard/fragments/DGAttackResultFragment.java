/*
 * Shows the result of a security scan: a headline count of findings, a count of resolved items,
 * the last scan time and an expandable list of attack categories. updateViews reads static
 * counters held on DGDeviceFragment (allDeviceAttacks, monthPhishingCount, threatAppCount,
 * allNetworkAttacks, resolvedCount), so those must be set before this view is created.
 * onCreateView inflates the layout once, binds the views, fills them and registers a broadcast
 * receiver on the application context, which onDestroy unregisters. Taps on section headers come
 * back through onSectionClick, which toggles expansion and tells the adapter which rows changed.
 * The two buttons either open the resolved-items screen or close the host activity and broadcast a
 * scan request.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.robertlevonyan.views.customfloatingactionbutton.FloatingActionButton;
import com.pelterel.dataguard.AppApplication;
import com.pelterel.dataguard.R;
import com.pelterel.dataguard.activitys.DGResolvedActivity;
import com.pelterel.dataguard.database.PrivacyItem;

import io.reactivex.disposables.CompositeDisposable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import unnamed.AppConstants;
import unnamed.DeviceSecurityUtils;
import unnamed.GroupAdapter;
import unnamed.PrivacySection;
import unnamed.SectionNotifier;

public class DGAttackResultFragment extends Fragment
        implements PrivacySection.SectionClickListener {
    /**
     * Kept across view re-creations and created lazily in updateViews, so a rebuilt view reuses
     * the same adapter instance.
     */
    public GroupAdapter adapter;
    // Receiver for app update broadcasts
    public ResultReceiver resultReceiver;
    /**
     * The inflated layout is cached, so a later onCreateView call returns the same view tree
     * instead of inflating a new one.
     */
    public View rootView;
    @BindView(R.id.mListview)
    public RecyclerView mListview;
    @BindView(R.id.mResultStatus)
    public ImageView mResultStatus;

    @BindView(R.id.mResultStrStatus)
    public TextView mResultStrStatus;

    @BindView(R.id.mResultTime)
    public TextView mResultTime;

    @BindView(R.id.resolvedBtn)
    public FloatingActionButton resolvedBtn;

    @BindView(R.id.lottieAnimationView)
    public LottieAnimationView lottieAnimationView;

    /**
     * Becomes true once onCreateView has filled the views; setUserVisibleHint returns early before
     * that.
     */
    public boolean viewCreated = false;
    /**
     * Holds this fragment's subscriptions; onDestroy clears them so none outlive the fragment.
     */
    public CompositeDisposable disposables = new CompositeDisposable();
    public static final int DEFAULT_CODE = 0;

    public DGAttackResultFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (this.rootView == null) {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            this.rootView = inflater.inflate(R.layout.fragment_attack_result, container, false);
        }
        // Bind views using Butter Knife
        ButterKnife.bind(this, this.rootView);
        // Init View
        updateViews();
        // Set only after updateViews, so the flag means the bound views already hold data.
        viewCreated = true;

        // The null check means registration happens once per fragment instance, even if the view
        // is created again. Registering on the application context lets the receiver outlive the
        // view.
        if (this.resultReceiver == null) {
            this.resultReceiver = new ResultReceiver();

            // The action is the app's package name followed by .APP_UPDATE; for a package a.b this
            // is a.b.APP_UPDATE.
            IntentFilter intentFilter = new IntentFilter(AppApplication.instance.getApplicationInfo().packageName + ".APP_UPDATE");
            AppApplication.instance.registerReceiver(this.resultReceiver, intentFilter);
        }
        return this.rootView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver is unregistered only if one was created, because unregistering a receiver
        // that was never registered throws IllegalArgumentException.
        if (null != this.resultReceiver) {
            AppApplication.instance.unregisterReceiver(this.resultReceiver);
        }
        // clear disposes every held subscription and leaves the composite usable.
        disposables.clear();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @OnClick(R.id.resolvedBtn)
    public void resolved_btn_action() {
        Intent mIntent = new Intent(getContext(), DGResolvedActivity.class);
        // Needed because the activity is started from the application context, which is not an
        // activity and has no task of its own.
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppApplication.instance.startActivity(mIntent);
    }

    @OnClick(R.id.scan_btn)
    public void scan_btn_action() {
        // Must run while the fragment is attached, because getActivity() supplies the host screen
        // that is closed here.
        getActivity().finish();
        // Sent through the application context, so the request still goes out after the activity
        // has been asked to finish. The action is the package name plus .SCAN_ACTION.
        Intent intent = new Intent(AppApplication.instance.getApplicationInfo().packageName + ".SCAN_ACTION");
        AppApplication.instance.sendBroadcast(intent);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!viewCreated) {
            return;
        }
    }

    /**
     * Toggles a section between expanded and collapsed and reports the change to the adapter: the
     * header first, then the rows.
     */
    @Override
    public void onSectionClick(@NonNull PrivacySection section) {
        final SectionNotifier notifier = adapter.notifierFor(section);
        final boolean wasExpanded = section.expanded;
        // The item count is read while the section still has its old state, so the removal below
        // uses the number of rows that were on screen.
        final int numberOfItems = section.getContentItemsTotal();
        section.expanded = !wasExpanded;
        notifier.notifyHeaderChanged();
        // Row positions are relative to the section. Collapsing a section with three items removes
        // its positions 0, 1 and 2.
        if (wasExpanded) {
            // It was expanded, now it is collapsed: remove its items from the adapter
            notifier.notifyItemsRemoved(0, numberOfItems);
        } else {
            // Let the section handle item insertion on its own
            notifier.notifySectionInserted();
        }
    }

    /**
     * Fills every bound view from DGDeviceFragment's counters and adds the attack section to the
     * adapter. It needs ButterKnife.bind to have run first, because each view field is
     * dereferenced.
     */
    public final void updateViews() {

        // total Attacks
        int alltotalCount= DGDeviceFragment.allDeviceAttacks + DGDeviceFragment.monthPhishingCount + DGDeviceFragment.threatAppCount;
        // Example: 2 device attacks, 1 phishing and 0 threat apps give 3, so the plural format
        // string is filled with 3. Exactly 1 uses the singular text, and 0 also takes the plural
        // form.
        String statusString = alltotalCount == 1 ?
                DeviceSecurityUtils.getStringResource(R.string.findings_status) :
                String.format(DeviceSecurityUtils.getStringResource(R.string.findingss_status), (DGDeviceFragment.threatAppCount + DGDeviceFragment.monthPhishingCount + DGDeviceFragment.allDeviceAttacks));
        mResultStrStatus.setText(statusString);

        // Resolved Attacks
        int totalResolvedCount= DGDeviceFragment.allNetworkAttacks+ DGDeviceFragment.resolvedCount;
        // The resolved total is allNetworkAttacks plus resolvedCount. With 1 + 0 = 1 the singular
        // text is chosen; with 1 + 2 = 3 the plural string is formatted with 3.
        String str = totalResolvedCount  == 1 ?
                DeviceSecurityUtils.getStringResource(R.string.resolved_status):
                String.format(DeviceSecurityUtils.getStringResource(R.string.resolveds_status), (DGDeviceFragment.allNetworkAttacks + DGDeviceFragment.resolvedCount));
        resolvedBtn.setText(str);

        // INVISIBLE keeps the label's space in the layout while hiding it, and the text is cleared
        // so no earlier time remains.
        if (DeviceSecurityUtils.getLastScanTime(AppApplication.instance) == -1) { // no saved timestamp
            mResultTime.setVisibility(View.INVISIBLE);
            mResultTime.setText("");
        } else {
            // Day-month-year with 24-hour time in the default locale. The stored time is read a
            // second time here rather than reusing the value from the check.
            SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy HH:mm");
            mResultTime.setVisibility(View.VISIBLE);
            mResultTime.setText(formatter.format(new Date(DeviceSecurityUtils.getLastScanTime(AppApplication.instance))));
        }

        // Init Adapter
        if (null == adapter) {
            // Created only on the first call; later calls attach the same adapter to the list
            // again.
            adapter = new GroupAdapter();
        }
        mListview.setLayoutManager(new LinearLayoutManager(AppApplication.instance));
        mListview.setAdapter(adapter);

        String currentSection = AppConstants.GENERIC_ACTIONS;

        ArrayList<PrivacyItem> privacyItems = new ArrayList<>();

        // App Attacks
        if (DGDeviceFragment.threatAppCount > 0) {
            // Each category is added only when its counter is above zero, typed UnSafe with the
            // counter as its size. With 2 threat apps and no phishing, only an Attack_App item of
            // size 2 is added.
            PrivacyItem privacyItem = new PrivacyItem();
            privacyItem.setPrivacy_name("Attack_App");
            privacyItem.setPrivacy_type("UnSafe");
            privacyItem.setPrivacy_size(DGDeviceFragment.threatAppCount);
            privacyItems.add(privacyItem);
        }

        // Network Attacks
        if (DGDeviceFragment.monthPhishingCount>0) {
            PrivacyItem privacyItem1 = new PrivacyItem();
            privacyItem1.setPrivacy_name("Attack_Network");
            privacyItem1.setPrivacy_type("UnSafe");
            privacyItem1.setPrivacy_size(DGDeviceFragment.monthPhishingCount);
            privacyItems.add(privacyItem1);
        }


        // Wifi Connection Status
        boolean wifiSecure = false;
        // wifiSecure stays false when the device is off Wi-Fi, when any condition fails, or when a
        // check throws. The Wi-Fi item is therefore added only when every condition holds.
        if (DeviceSecurityUtils.isOnWifi()) {
            try {
                String ssid = DeviceSecurityUtils.getWifiSsid(AppApplication.instance);
                // Without location permission Android reports the SSID as <unknown ssid>, which is
                // why that placeholder is rejected along with null and empty values.
                if (DeviceSecurityUtils.isWifiConnected(AppApplication.instance) &&
                        !DeviceSecurityUtils.isUnsafeWifi(AppApplication.instance) &&
                        null != ssid && !ssid.equals("") && !ssid.contains("<unknown ssid>") &&
                        ContextCompat.checkSelfPermission(AppApplication.instance, Manifest.permission.ACCESS_FINE_LOCATION) ==
                                PackageManager.PERMISSION_GRANTED) {
                    // Wi-Fi connected, not flagged unsafe, SSID known and location permission granted
                    wifiSecure = true;
                }
            } catch (Exception e) {
                // Leave the Wi-Fi item out when the check fails
            }
        }

        if (wifiSecure) {

            PrivacyItem privacyItem = new PrivacyItem();
            privacyItem.setPrivacy_name("Current_Attack_WIFI");
            privacyItem.setPrivacy_type("UnSafe");
            // The size is allNetworkAttacks, the same counter that feeds the resolved total above.
            privacyItem.setPrivacy_size(DGDeviceFragment.allNetworkAttacks);
            privacyItems.add(privacyItem);

        }

        // The fragment is passed as click listener, so header taps reach onSectionClick. The
        // localized attacks title serves as both the header text and the adapter key.
        PrivacySection privacySection = new PrivacySection(DeviceSecurityUtils.getStringResource(R.string.attacks), privacyItems, this);
        adapter.addSection(DeviceSecurityUtils.getStringResource(R.string.attacks), privacySection);

         // Init Result Icon
        mResultStatus.setImageResource(R.drawable.ic_result_red);
        // The status icon and the wave animation are set to red whatever the counts are. The
        // animation is loaded from an asset by file name.
        lottieAnimationView.setAnimation("wave_red.json");
        lottieAnimationView.playAnimation();
    }

    public class ResultReceiver extends BroadcastReceiver {
        public ResultReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (null != intent) {
                // Update broadcasts are currently not acted on
                intent.getAction();
            }
        }
    }
}
