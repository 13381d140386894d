/*
 * Lists stored MalApp records in a RecyclerView, keeping only entries whose package is installed
 * or whose name refers to an .apk. A LiveData observer on the view model refills the shared apps
 * list and refreshes the adapter on each change. A receiver on the application context listens for
 * this app's APP_UPDATE action and starts an RxJava load through MalAppLoader on the io scheduler,
 * delivered on the main thread to MalAppListObserver; both are given this fragment. The receiver
 * is registered at the first onCreateView and unregistered in onDestroy, which also clears the
 * subscriptions.
 */
package com.pelterel.dataguard.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelterel.dataguard.AppApplication;
import com.pelterel.dataguard.R;
import com.pelterel.dataguard.database.MalApp;
import com.pelterel.dataguard.database.MalAppViewModel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import unnamed.DeviceSecurityUtils;
import unnamed.MalAppLoader;
import unnamed.MalAppListObserver;
import unnamed.MalAppAdapter;

public class MalAppFragment extends Fragment {
    public static final int DEFAULT_INDEX = 0;
    public View rootView;
    @BindView(R.id.logList)
    public RecyclerView mListview;
    /**
     * Filled in place by the observer, which then calls notifyDataSetChanged on the adapter built
     * from it.
     */
    public List<MalApp> apps = new ArrayList<>();
    public MalAppAdapter adapter;
    public MalAppViewModel malAppViewModel;
    public boolean isViewCreated = false;
    /**
     * Holds the load subscriptions added by the update receiver; cleared in onDestroy, which
     * cancels any still running.
     */
    public CompositeDisposable disposables = new CompositeDisposable();
    public AppUpdateReceiver updateReceiver = null;
    public Activity attachedActivity = null;

    public MalAppFragment() {
        // Required empty public constructor
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        attachedActivity = activity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The root view is inflated once and reused. The update receiver is registered only once, on
     * the application context rather than the activity, and as not exported, so other apps cannot
     * deliver to it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.mal_app_fragment_main, container, false);
        }
        ButterKnife.bind(this, rootView);
        setupRecyclerView();
        isViewCreated = true;

        if(updateReceiver == null){
            // register receiver
            updateReceiver = new AppUpdateReceiver();
            // For a package name p the action is p.APP_UPDATE.
            IntentFilter appUpdateFilter = new IntentFilter(AppApplication.instance.getPackageName() + ".APP_UPDATE");
            ContextCompat.registerReceiver(AppApplication.instance, updateReceiver, appUpdateFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        }



        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from the same application context used for registration.
        if(updateReceiver != null)
            AppApplication.instance.unregisterReceiver(updateReceiver);
        disposables.clear();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        attachedActivity = null;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void setUserVisibleHint(boolean isUserVisible) {
        super.setUserVisibleHint(isUserVisible);
        if (!isViewCreated)
            return;
    }

    /**
     * Runs after binding on every onCreateView. It tints the status bar only when an activity is
     * attached, creates the adapter on first use, and observes the stored records for the view's
     * lifecycle.
     */
    public final void setupRecyclerView() {

        // change color of status  bar
        // status bar
        if (attachedActivity != null) {
            Window window = attachedActivity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.new_background_color));
        }

        if (adapter == null)
            adapter = new MalAppAdapter(apps);

        LinearLayoutManager llm = new LinearLayoutManager(AppApplication.instance);

        mListview.setLayoutManager(llm);
        mListview.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        malAppViewModel = ViewModelProviders.of(this).get(MalAppViewModel.class);
        malAppViewModel.getAllMalApp().observe(getViewLifecycleOwner(), new Observer<List<MalApp>>() {
            @Override
            public void onChanged(@Nullable List<MalApp> malApps) {


                //update UI
                malApps.size();

                // Entries whose package name contains ".apk" or ".APK" are kept without an install
                // check; the rest are kept only if that package is installed. For records com.a.b
                // (not installed) and update.apk, apps ends up holding only update.apk; a
                // mixed-case ".Apk" goes through the install check.
                apps.clear();
                for (int i = 0; i < malApps.size(); i++) {
                    // check if app  installed
                    if (malApps.get(i).getPackageName().contains(".apk") || malApps.get(i).getPackageName().contains(".APK")) {
                        apps.add(malApps.get(i));
                    } else
                    if (DeviceSecurityUtils.isPackageInstalled(AppApplication.instance, malApps.get(i).getPackageName())) {

                        apps.add(malApps.get(i));

                    }
                }

                adapter.notifyDataSetChanged();
            }
        });

    }


    /**
     * Starts a fresh load on each APP_UPDATE broadcast; a null intent is ignored.
     */
    public class AppUpdateReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {

            if(intent == null)
                return;

            String action = intent.getAction();

            // get latest update here



            Observable<List<MalApp>> appsOb = Observable.create(new MalAppLoader(MalAppFragment.this));
            MalAppListObserver appsSub = new MalAppListObserver(MalAppFragment.this) ;
            // The load runs on the io scheduler and its results come back on the main thread;
            // adding the observer to disposables lets onDestroy cancel a load still in flight.
            appsOb.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(appsSub);
            disposables.add(appsSub) ;


        }
    }


}
