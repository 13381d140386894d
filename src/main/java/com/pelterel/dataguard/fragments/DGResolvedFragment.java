/*
 * Shows the screen listing threats that have been resolved: a status line with the resolved count,
 * a success animation, the last scan time, and a sectioned list of resolved network attacks and
 * resolved apps. onCreateView binds the views and calls populateUi, which fills the header,
 * attaches the adapter and starts loadResolvedApps. That method reads resolved apps from the
 * database on an io thread and rebuilds the list sections on the main thread. The same reload runs
 * again when an APP_UPDATE broadcast arrives or the fragment becomes visible. onDestroy
 * unregisters the receiver and disposes pending loads, and onSectionClick expands or collapses a
 * section.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.pelterel.dataguard.AppApplication;
import com.pelterel.dataguard.R;
import com.pelterel.dataguard.database.DBHelper;
import com.pelterel.dataguard.database.MalApp;
import com.pelterel.dataguard.database.PrivacyItem;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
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
import unnamed.SectionNotifier;
import unnamed.StringUtils;

public class DGResolvedFragment extends Fragment implements PrivacySection.SectionClickListener {
    /**
     * Start position passed to notifyItemsRemoved when a section collapses, so removal always
     * begins at the section's first content item.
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
     * Inflated only on the first onCreateView and reused afterwards, so later calls rebind and
     * repopulate the same view hierarchy.
     */
    public View rootView;
    public GroupAdapter adapter;
    /**
     * Cleared and refilled from each database result; only touched in onNext, which runs on the
     * main thread.
     */
    public List<MalApp> resolvedApps = new ArrayList<>();

    /**
     * Guards setUserVisibleHint, which can run before onCreateView; loading then would dereference
     * a null adapter in onNext.
     */
    public boolean viewCreated = false;
    /**
     * Holds each load's observer so onDestroy can dispose loads that are still running.
     */
    public CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Registered against the application context, so it is not tied to the view; it stays set once
     * created.
     */
    public AppUpdateReceiver receiver = null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

         if (rootView == null) {
             rootView = inflater.inflate(R.layout.fragment_dg_resolve, container, false);
         }
        // Binding has to come before populateUi, which reads the bound views.
        ButterKnife.bind(this, rootView);
        populateUi();
        // Set only after populateUi has created the adapter, so a visibility change can safely
        // trigger a reload from then on.
        viewCreated = true;

        // The null check keeps repeated onCreateView calls from registering a second receiver.
        if (receiver == null) {
            receiver = new AppUpdateReceiver();
            // The action is built by StringUtils.buildActionName with the ".APP_UPDATE" suffix,
            // the same suffix DGScanResultFragment listens for, so one broadcast refreshes both
            // screens.
            IntentFilter filter = new IntentFilter(StringUtils.buildActionName(AppApplication.instance, new StringBuilder(), ".APP_UPDATE"));
            AppApplication.instance.registerReceiver(receiver, filter);
        }

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver field is not reset to null after unregistering.
        if (receiver != null)
            AppApplication.instance.unregisterReceiver(receiver);
        // clear disposes every observer added by loadResolvedApps, so no onNext reaches the
        // adapter after destruction.
        disposables.clear();
    }

    /**
     * Reloads on every delivered intent; the action is not checked beyond the filter.
     */
    public class AppUpdateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                loadResolvedApps();

            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }



    @OnClick(R.id.scan_btn)
    public void scan_btn_action() {
        // The host activity finishes first, then the SCAN_ACTION broadcast goes out through the
        // application context, which does not depend on the finishing activity.
        getActivity().finish();
        Intent intent = new Intent(StringUtils.buildActionName(AppApplication.instance, new StringBuilder(), ".SCAN_ACTION"));
        AppApplication.instance.sendBroadcast(intent);
    }




    /**
     * Reloads each time the fragment becomes visible, for example when swiped to in a pager, but
     * only once the view and adapter exist.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!viewCreated)
            return;
        if (isVisibleToUser) {
            loadResolvedApps();
        }
    }


    /**
     * Runs one database read on an io thread and rebuilds the adapter's sections from the result
     * on the main thread. It needs adapter to be non-null, so it is called only after populateUi
     * has created it.
     */
    public final void loadResolvedApps() {

        Observable<List<MalApp>> categoryObservable = Observable.create(new ObservableOnSubscribe<List<MalApp>>() {
            @Override
            public void subscribe(ObservableEmitter<List<MalApp>> e) {

                // Only the database read runs here; the list and sections are rebuilt on the
                // main thread in the observer's onNext, and onComplete then refreshes the adapter.
                e.onNext(DBHelper.getDatabase(AppApplication.instance).malAppDao().getAllResolvedApp());
                e.onComplete();
            }
        });

        // Declared raw, so onNext receives Object and casts it back to the list type emitted
        // above.
        DisposableObserver categoryObserver = new DisposableObserver() {

            @Override
            public void onNext(Object value) {

                // Clearing first keeps repeated loads from piling up duplicate entries.
                resolvedApps.clear();
                resolvedApps.addAll((List<MalApp>) value);
                // The network title first gets an empty state; when attacks exist, a section is
                // then added under the same key.
                adapter.addEmptyState(DeviceSecurityUtils.getStringResource(R.string.safe_networks_title));

                // A positive attack count becomes a single item that carries the count as its
                // size, e.g. 3 attacks give one "Attack_WIFI" item with size 3.
                if (DGDeviceFragment.allNetworkAttacks > 0) {
                    List<PrivacyItem> privacyWifiItems = new ArrayList<>();
                    PrivacyItem privacyItem = new PrivacyItem();
                    privacyItem.setPrivacy_name("Attack_WIFI");
                    privacyItem.setPrivacy_type("Resolved");
                    privacyItem.setPrivacy_size(DGDeviceFragment.allNetworkAttacks);
                    privacyWifiItems.add(privacyItem);

                    PrivacySection section = new PrivacySection(DeviceSecurityUtils.getStringResource(R.string.safe_networks_title), privacyWifiItems, DGResolvedFragment.this);
                    adapter.addSection(DeviceSecurityUtils.getStringResource(R.string.safe_networks_title), section);


                }

                // Each resolved app becomes one item, so two apps give a section of two; with
                // none, the apps title gets an empty state instead.
                if (resolvedApps.size() > 0) {

                    List<PrivacyItem> privacyItems = new ArrayList<>();
                    for (MalApp m : resolvedApps) {
                        PrivacyItem privacyItem = new PrivacyItem();
                        privacyItem.setPrivacy_name("App");
                        privacyItem.setPrivacy_type("Resolved");
                        privacyItem.setMalApp(m);
                        privacyItems.add(privacyItem);
                    }

                    PrivacySection section = new PrivacySection(DeviceSecurityUtils.getStringResource(R.string.safe_apps_title), privacyItems, DGResolvedFragment.this);
                    adapter.addSection(DeviceSecurityUtils.getStringResource(R.string.safe_apps_title), section);

                } else {
                    adapter.addEmptyState(DeviceSecurityUtils.getStringResource(R.string.safe_apps_title));
                }
                // The adapter refresh happens in onComplete, which follows this single onNext.
            }

            // On a failed read the list and adapter are left unchanged, and onComplete does not
            // follow, so no refresh happens.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {
                adapter.notifyDataSetChanged();
            }
        };

        // subscribeOn moves the database read to the io pool, and observeOn delivers onNext and
        // onComplete on the main thread, where the list and adapter may be changed.
        categoryObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(categoryObserver);
        disposables.add(categoryObserver);
    }







    /**
     * Toggles a section between expanded and collapsed and tells the adapter which rows changed.
     */
    @Override
    public void onSectionClick(@NonNull PrivacySection section) {
        final SectionNotifier notifier = adapter.getSectionNotifier(section);

        final boolean expanded = section.expanded;
        // Read before the flag flips, so a collapse removes the number of items that were shown
        // while expanded, e.g. 3 items give notifyItemsRemoved(0, 3).
        final int previousItemsTotal = section.getContentItemsTotal();
        section.expanded = !expanded;
        // The header is notified in both directions so its expanded state is redrawn.
        notifier.notifyHeaderChanged();

        if (expanded) {
            notifier.notifyItemsRemoved(DEFAULT_INDEX, previousItemsTotal);
        } else {
            notifier.notifySectionInserted();
        }
    }

    /**
     * Fills the header from static counters in DGDeviceFragment, starts the success animation,
     * shows the last scan time, and attaches the adapter before loading the list.
     */
    public final void populateUi() {


         // Sums the network attacks and resolved counts, e.g. 2 attacks and 3 resolved give 5.
         int i = DGDeviceFragment.allNetworkAttacks + DGDeviceFragment.resolvedCount;

        // Exactly 1 uses the singular string; any other value, including 0, fills the count into
        // the plural format, e.g. 5 gives the n-threats text with 5.
        String status = (i == 1) ? DeviceSecurityUtils.getStringResource(R.string.all_threats_resolved) : String.format(DeviceSecurityUtils.getStringResource(R.string.n_all_threats_resolved), (DGDeviceFragment.allNetworkAttacks + DGDeviceFragment.resolvedCount));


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
        // Always plays the good-result animation; unlike the scan-result screen, nothing here
        // switches to an alert animation.
        lottieAnimationView.setAnimation(R.raw.scan_good_anim);
        lottieAnimationView.playAnimation();


        // -1 marks that no scan has been recorded; INVISIBLE hides the time but keeps its layout
        // space.
        if (DeviceSecurityUtils.getLastScanTime(AppApplication.instance) == -1) {
            mResultTime.setVisibility(View.INVISIBLE);
            mResultTime.setText("");
        } else {
            // The pattern is applied in the device's default locale and time zone.
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm");
            mResultTime.setVisibility(View.VISIBLE);
            String date = sdf.format(new Date(DeviceSecurityUtils.getLastScanTime(AppApplication.instance)));
            mResultTime.setText(date);
        }



         // Created once and kept, so sections added earlier survive when the view is recreated.
         if (adapter == null) {
             adapter = new GroupAdapter();
         }

         // The layout manager and adapter are set again on each call because the RecyclerView is
         // rebound each time.
         mListview.setLayoutManager(new LinearLayoutManager(AppApplication.instance));
         mListview.setAdapter(adapter);
        // Must come last, since onNext writes into the adapter attached just above.
        loadResolvedApps();

    }

}
