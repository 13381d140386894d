/*
 * Shows the result of a scan: a status line with the threat count, an animation, the last scan
 * time, and a sectioned list of findings. onCreateView binds the views and calls
 * observeScanResults, which sets up the header and adapter and then attaches three LiveData
 * observers, for device scans, malicious apps and network scans, tied to the view lifecycle. It
 * also adds a privacy section from MainActivity's static maps. Each observer adds a section or an
 * empty state and, for unsafe findings, switches the icon and animation to the alert versions. An
 * APP_UPDATE broadcast runs loadResolvedApps, whose subscription is disposed in onDestroy along
 * with unregistering the receiver.
 */
package com.pelterel.dataguard.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

import com.airbnb.lottie.LottieAnimationView;
import com.pelterel.dataguard.AppApplication;
import com.pelterel.dataguard.MainActivity;
import com.pelterel.dataguard.R;
import com.pelterel.dataguard.database.DeviceScan;
import com.pelterel.dataguard.database.DeviceScanViewModel;
import com.pelterel.dataguard.database.MalApp;
import com.pelterel.dataguard.database.MalAppViewModel;
import com.pelterel.dataguard.database.NetworkScan;
import com.pelterel.dataguard.database.NetworkScanViewModel;
import com.pelterel.dataguard.database.PrivacyItem;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.airbnb.lottie.LottieComposition;
import unnamed.CompositionListener;
import unnamed.DeviceSecurityUtils;
import unnamed.FailureListener;
import unnamed.GroupAdapter;
import unnamed.PrivacySection;
import unnamed.ScanObserver;
import unnamed.ScanSubscriber;
import unnamed.SectionNotifier;
import unnamed.StringUtils;

public class DGScanResultFragment extends Fragment implements PrivacySection.SectionClickListener {
    /**
     * Start position passed to notifyItemsRemoved when a section collapses.
     */
    public static final int DEFAULT_INDEX = 0;

    @BindView(R.id.result_status)
    public ImageView mResultStatus;

    @BindView(R.id.result_str_status)
    public TextView mResultStrStatus;

    @BindView(R.id.result_time)
    public TextView mResultTime;


    @BindView(R.id.listview)
    public RecyclerView mListview;

    @BindView(R.id.lottie_anim)
    public LottieAnimationView lottieAnimationView;

    /**
     * Inflated only on the first onCreateView and reused afterwards.
     */
    public View rootView;
    public GroupAdapter adapter;
    /**
     * Rebuilt on every malicious-app change, holding only the entries that pass the package filter
     * in observeScanResults.
     */
    public List<MalApp> malApps = new ArrayList<>();

    /**
     * Obtained through ViewModelProviders.of(this), so they are scoped to the fragment rather than
     * to its view.
     */
    public DeviceScanViewModel deviceScanViewModel;
    public NetworkScanViewModel networkScanViewModel;
    public MalAppViewModel malAppViewModel;


    /**
     * Becomes true after the first onCreateView; setUserVisibleHint returns early until then.
     */
    public boolean viewCreated = false;
    public CompositeDisposable disposables = new CompositeDisposable();
    public ScanUpdateReceiver receiver = null;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

         if (rootView == null) {
             rootView = inflater.inflate(R.layout.fragment_dg_scan_result, container, false);
         }
        // Binding must come before observeScanResults, which reads the bound views.
        ButterKnife.bind(this, rootView);
         observeScanResults();

        viewCreated = true;

        // The null check keeps repeated onCreateView calls from registering a second receiver.
        if (receiver == null) {
            receiver = new ScanUpdateReceiver();
            // Listens for the same ".APP_UPDATE" suffix as DGResolvedFragment, so one broadcast
            // reaches both.
            IntentFilter filter = new IntentFilter(StringUtils.buildActionName(AppApplication.instance, new StringBuilder(), ".APP_UPDATE"));
            AppApplication.instance.registerReceiver(receiver, filter);
        }


        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver field is not reset after unregistering.
        if (receiver != null)
            AppApplication.instance.unregisterReceiver(receiver);
        disposables.clear();
    }

    /**
     * Runs loadResolvedApps for every delivered intent; the action is not checked beyond the
     * filter.
     */
    public class ScanUpdateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                loadResolvedApps();
            }
        }

    }

    /**
     * Builds an Integer observable from ScanSubscriber and subscribes a ScanObserver, passing this
     * fragment to both. Subscription runs on the io pool and delivery happens on the main thread.
     */
    private void loadResolvedApps(){
        Observable<Integer> categoryObservable = Observable.create(new ScanSubscriber(this));
        ScanObserver categoryObserver = new ScanObserver(this);
        categoryObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(categoryObserver);
        // Added so onDestroy's clear disposes it.
        disposables.add(categoryObserver);
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @OnClick(R.id.scan_btn)
    public void scan_btn_action() {
        // The activity finishes first; the SCAN_ACTION broadcast then goes out through the
        // application context.
        getActivity().finish();

        Intent intent = new Intent(StringUtils.buildActionName(AppApplication.instance, new StringBuilder(), ".SCAN_ACTION"));
        AppApplication.instance.sendBroadcast(intent);
    }

    /**
     * Apart from super, becoming visible triggers no reload here; refreshes come from the LiveData
     * observers and the APP_UPDATE receiver.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!viewCreated)
            return;
        if (isVisibleToUser) {

        }
    }

    @Override
    public void onSectionClick(@NonNull PrivacySection section) {
        final SectionNotifier notifier = adapter.getSectionNotifier(section);

        final boolean expanded = section.expanded;
        // Read before the flag flips, so a collapse removes as many items as were shown while
        // expanded.
        final int previousItemsTotal = section.getContentItemsTotal();
        section.expanded = !expanded;
        notifier.notifyHeaderChanged();

        if (expanded) {
            notifier.notifyItemsRemoved(DEFAULT_INDEX, previousItemsTotal);
        } else {
            notifier.notifySectionInserted();
        }
    }

    /**
     * Sets up the header and adapter, then attaches the observers that fill the list. It uses
     * getViewLifecycleOwner, so it has to run from onCreateView or later.
     */
    public final void observeScanResults() {
        // Adds one when isSafeToProceed is false, e.g. totalRisk 2 becomes 3 and gets the plural
        // format, while totalRisk 0 becomes 1 and gets the singular string.
        int i = DGDeviceFragment.totalRisk;
        if (!DeviceSecurityUtils.isSafeToProceed()) {
            i = i + 1;
        }

        String status = (i == 1) ? DeviceSecurityUtils.getStringResource(R.string.all_threats_detected) : String.format(DeviceSecurityUtils.getStringResource(R.string.n_all_threats_detected), i);

        mResultStrStatus.setText(status);

        CompositionListener compositionListener = new CompositionListener() {
            @Override
            public void onResult(LottieComposition composition) {
            }
        };
        if (lottieAnimationView.getComposition() != null) {
        }
        lottieAnimationView.addLottieOnCompositionLoadedListener(compositionListener);

        lottieAnimationView.setFailureListener(new FailureListener() {
            @Override
            public void onFailure(Object result) {
                ((Throwable) result).getMessage();
            }
        });
        // The neutral result animation plays first; any observer that finds an unsafe entry
        // replaces it with the bad-scan animation.
        lottieAnimationView.setAnimation(R.raw.scan_result_anim);
        lottieAnimationView.playAnimation();



        // -1 marks that no scan has been recorded; otherwise the stored milliseconds are shown as
        // "dd-MM-yyyy HH:mm" in the default locale and time zone.
        if (DeviceSecurityUtils.getLastScanTime(AppApplication.instance) == -1) {
            mResultTime.setVisibility(View.INVISIBLE);
            mResultTime.setText("");
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm");
            mResultTime.setVisibility(View.VISIBLE);
            String date = sdf.format(new Date(DeviceSecurityUtils.getLastScanTime(AppApplication.instance)));
            mResultTime.setText(date);
        }



        // Created once and kept across view recreation.
        if (adapter == null) {
            adapter = new GroupAdapter();
        }

        mListview.setLayoutManager(new LinearLayoutManager(AppApplication.instance));
        mListview.setAdapter(adapter);

        //DeviceScan

        deviceScanViewModel = ViewModelProviders.of(this).get(DeviceScanViewModel.class);
        // Only the first device scan is checked. An empty list adds an empty state under the
        // literal key "Device", while a safe scan uses the safe_device_title string, so these two
        // cases use different keys.
        deviceScanViewModel.getAllDeviceScan().observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(@Nullable final Object o) {
                final List<DeviceScan> deviceScans = (List<DeviceScan>) o;
                int noDeviceScans = deviceScans.size();


                    if (deviceScans.size() == 0) {
                        adapter.addEmptyState("Device");
                    } else {
                        DeviceScan deviceScan = deviceScans.get(0);
                        List<PrivacyItem> privacyItems = new ArrayList<>();

                        // An unsafe scan gives a one-item section, and the status icon and
                        // animation switch to their alert versions.
                        if (deviceScan.isSafe()) {
                            adapter.addEmptyState(DeviceSecurityUtils.getStringResource(R.string.safe_device_title));
                        } else {
                            PrivacyItem privacyItem = new PrivacyItem();
                            privacyItem.setPrivacy_name("Device");
                            privacyItem.setPrivacy_type("UnSafe");
                            privacyItems.add(privacyItem);

                            PrivacySection section = new PrivacySection(DeviceSecurityUtils.getStringResource(R.string.safe_device_title), privacyItems, DGScanResultFragment.this);
                            adapter.addSection(DeviceSecurityUtils.getStringResource(R.string.safe_device_title), section);
                            mResultStatus.setImageResource(R.drawable.ic_shield_alert);
                            lottieAnimationView.setAnimation(R.raw.scan_bad_anim);
                            lottieAnimationView.playAnimation();
                        }
                    }
                // Runs after every emission, whichever branch was taken.
                adapter.notifyDataSetChanged();
            }
        });


        //MalApp

        malAppViewModel = ViewModelProviders.of(this).get(MalAppViewModel.class);
        // Keeps an app if its package name contains ".apk" or ".APK" anywhere, or if that package
        // is installed. For example, "sample.apk" is kept whether or not it is installed, while an
        // uninstalled "com.example.app" is dropped.
        malAppViewModel.getAllMalApp().observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(@Nullable final Object o) {
                final List<MalApp> malAppList = (List<MalApp>) o;
                int noMalApps = malAppList.size();

                // Cleared on every emission so repeated emissions don't duplicate entries.
                malApps.clear();


                for (int i = 0; i < malAppList.size(); i++) {
                    if (malAppList.get(i).getPackageName().contains(".apk") ||
                            malAppList.get(i).getPackageName().contains(".APK") ||
                            DeviceSecurityUtils.isPackageInstalled(AppApplication.instance, malAppList.get(i).getPackageName())) {
                        malApps.add(malAppList.get(i));
                    }
                }


                // Each kept app becomes one "UnSafe" item in a single section, and any kept app
                // switches the screen to the alert icon and animation.
                if (malApps.size() > 0) {

                    List<PrivacyItem> privacyItems = new ArrayList<>();
                    for (MalApp m : malApps) {
                        PrivacyItem privacyItem = new PrivacyItem();
                        privacyItem.setPrivacy_name("App");
                        privacyItem.setPrivacy_type("UnSafe");
                        privacyItem.setMalApp(m);
                        privacyItems.add(privacyItem);
                    }

                    PrivacySection section = new PrivacySection(DeviceSecurityUtils.getStringResource(R.string.safe_apps_title), privacyItems, DGScanResultFragment.this);
                    adapter.addSection(DeviceSecurityUtils.getStringResource(R.string.safe_apps_title), section);
                    mResultStatus.setImageResource(R.drawable.ic_shield_alert);
                    lottieAnimationView.setAnimation(R.raw.scan_bad_anim);
                    lottieAnimationView.playAnimation();

                } else {
                    // Shown when no app survives the filter, even if the database list was not
                    // empty.
                    adapter.addEmptyState(DeviceSecurityUtils.getStringResource(R.string.safe_apps_title));
                }
                adapter.notifyDataSetChanged();
            }
        });


        //Network

        networkScanViewModel = ViewModelProviders.of(this).get(NetworkScanViewModel.class);
        // Only the first network scan is checked. Both an empty list and a safe scan add an empty
        // state under the safe_network_title key.
        networkScanViewModel.getAllNetworkScan().observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(@Nullable final Object o) {
                final List<NetworkScan> networkScans = (List<NetworkScan>) o;
                int noNetworkScans = networkScans.size();


                if (networkScans.size() == 0) {
                    adapter.addEmptyState(DeviceSecurityUtils.getStringResource(R.string.safe_network_title));
                } else {
                    NetworkScan networkScan = networkScans.get(0);
                    List<PrivacyItem> privacyItems = new ArrayList<>();

                    if (networkScan.isSafe()) {
                        adapter.addEmptyState(DeviceSecurityUtils.getStringResource(R.string.safe_network_title));
                    } else {
                        PrivacyItem privacyItem = new PrivacyItem();
                        privacyItem.setPrivacy_name("Network");
                        privacyItem.setPrivacy_type("UnSafe");
                        privacyItems.add(privacyItem);

                        PrivacySection section = new PrivacySection(DeviceSecurityUtils.getStringResource(R.string.safe_network_title), privacyItems, DGScanResultFragment.this);
                        adapter.addSection(DeviceSecurityUtils.getStringResource(R.string.safe_network_title), section);
                        mResultStatus.setImageResource(R.drawable.ic_shield_alert);
                        lottieAnimationView.setAnimation(R.raw.scan_bad_anim);
                        lottieAnimationView.playAnimation();
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });

        // Added directly during setup instead of through an observer, from MainActivity's static
        // maps: unsafe items first, then warning items. LiveData delivers only once the view
        // lifecycle is started, so this section reaches the adapter before any observer section,
        // and their later notifyDataSetChanged calls make it visible.
        if (MainActivity.unsafePrivacyItems.size() > 0 || MainActivity.warningPrivacyItems.size() > 0) {

            List<PrivacyItem> privacyItems = new ArrayList<>();
            if (MainActivity.unsafePrivacyItems.size() > 0)
            privacyItems.addAll(MainActivity.unsafePrivacyItems.values());
            if (MainActivity.warningPrivacyItems.size() > 0)
            privacyItems.addAll(MainActivity.warningPrivacyItems.values());


            PrivacySection section = new PrivacySection(DeviceSecurityUtils.getStringResource(R.string.privacy_title), privacyItems, DGScanResultFragment.this);
            adapter.addSection(DeviceSecurityUtils.getStringResource(R.string.privacy_title), section);
        }
    }

}
