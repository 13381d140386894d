/*
 * Shows a list of apps marked Safe or UnSafe. loadAppSafetyData runs on each view creation and
 * whenever the package-scoped ".APP_UPDATE" broadcast arrives. It builds a fresh list on an io
 * thread from the stored malicious-app table and a launcher-activity query. Then, on the main
 * thread, it replaces the contents of records and notifies the adapter. The receiver is registered
 * non-exported on the application context, and onDestroy unregisters it and clears the load
 * subscriptions.
 */
package com.pelterel.dataguard.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelterel.dataguard.AppApplication;
import com.pelterel.dataguard.R;
import com.pelterel.dataguard.database.AppSafetyRecord;
import com.pelterel.dataguard.database.DBHelper;
import com.pelterel.dataguard.database.MalApp;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.DeviceSecurityUtils;
import unnamed.AppSafetyAdapter;
import unnamed.StringUtils;

public class DGAppSafetyFragment extends Fragment {

	@BindView(R.id.applist_rv)
	public RecyclerView mListview;

	@BindView(R.id.layout_loading)
	public View mLoadView;

	public AppSafetyAdapter adapter;

	/**
	 * Static, so shared by every instance; each load clears it.
	 */
	public static HashMap<String, String> appLabels = new HashMap<>();

	/**
	 * Non-null once registered; onDestroy unregisters only when it is set.
	 */
	public AppUpdateReceiver updateReceiver = null;

	public View rootView = null;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated view is reused when the fragment's view is rebuilt. Binding and initViews,
		// and so a new load, run each time.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_appsafety, container, false);
		}
		ButterKnife.bind(this, rootView);
		initViews();
		viewCreated = true;


		// The receiver is created and registered once per fragment instance. The action is built by
		// StringUtils.appendPackageName with the ".APP_UPDATE" suffix.
		if (updateReceiver == null) {
			updateReceiver = new AppUpdateReceiver();
			StringBuilder builder = new StringBuilder();
			String action = StringUtils.appendPackageName(AppApplication.instance, builder, ".APP_UPDATE");
			IntentFilter filter = new IntentFilter(action);
			// Registered on the application context rather than the fragment, so it keeps
			// receiving until onDestroy unregisters it with that same context.
			ContextCompat.registerReceiver(AppApplication.instance, updateReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
		}

		return rootView;
	}

	public CompositeDisposable disposables = new CompositeDisposable();

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (updateReceiver != null)
			AppApplication.instance.unregisterReceiver(updateReceiver);
		disposables.clear();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Shared with AppSafetyAdapter. Only onComplete changes it, on the main thread, after the load
	 * finishes.
	 */
	public List<AppSafetyRecord> records = new ArrayList<>();

	public boolean viewCreated = false;

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (!viewCreated) {
			return;
		}
	}

	public final void initViews() {
		mLoadView.setVisibility(View.VISIBLE);
		if (adapter == null)
			adapter = new AppSafetyAdapter(records);
		mListview.setLayoutManager(new LinearLayoutManager(AppApplication.instance));
		mListview.setAdapter(adapter);
		loadAppSafetyData();
	}

	// Lists launcher apps as safe and the stored malicious apps as unsafe
	public final void loadAppSafetyData() {

		// Filled on the io thread and read only in onComplete, after the emitter completes.
		final List<AppSafetyRecord> loaded = new ArrayList<>();
		Observable<Integer> observable = Observable.create(new ObservableOnSubscribe<Integer>()
		{
			@Override
			public void subscribe(ObservableEmitter<Integer> emitter) {
				appLabels.clear();
				List<MalApp> managedApps = DBHelper.getDatabase(AppApplication.instance).malAppDao().getAllMalApp();
				// Names ending in .apk or .APK are skipped here and in the third loop.
				for (MalApp app : managedApps) {
					if (app.getPackageName().endsWith(".apk") || app.getPackageName().endsWith(".APK"))
						continue;
					String label = DeviceSecurityUtils.getAppLabel(AppApplication.instance, app.getPackageName());
					AppSafetyRecord unsafeRecord = new AppSafetyRecord(label, app.getPackageName(), "UnSafe");
					AppSafetyRecord safeRecord = new AppSafetyRecord(label, app.getPackageName(), "Safe");
					loaded.remove(safeRecord);
					loaded.add(unsafeRecord);
				}
				PackageManager manager = AppApplication.instance.getPackageManager();
				Intent i = new Intent(Intent.ACTION_MAIN);
				i.addCategory(Intent.CATEGORY_LAUNCHER);
				// There is one ResolveInfo per launcher activity, so an app with two launcher
				// activities is added as Safe twice.
				List<ResolveInfo> list = manager.queryIntentActivities(i, PackageManager.GET_ACTIVITIES);
				for (int j = 0; j < list.size(); j++)
				{
					String pkgname = list.get(j).activityInfo.packageName;
					String label = DeviceSecurityUtils.getAppLabel(AppApplication.instance, pkgname);
					AppSafetyRecord safeRecord = new AppSafetyRecord(label, pkgname, "Safe");
					loaded.add(safeRecord);
				}
				// Drops the Safe entry of each flagged app, matching by AppSafetyRecord equality.
				// Example: a flagged, launchable com.x gives [UnSafe x] after the first loop,
				// [UnSafe x, Safe x] after the second and [UnSafe x] after this one. List.remove
				// drops only the first match, so a second Safe x would remain.
				for (MalApp app : managedApps) {
					if (app.getPackageName().endsWith(".apk") || app.getPackageName().endsWith(".APK"))
						continue;
					String label = DeviceSecurityUtils.getAppLabel(AppApplication.instance, app.getPackageName());
					AppSafetyRecord safeRecord = new AppSafetyRecord(label, app.getPackageName(), "Safe");
					loaded.remove(safeRecord);
				}
				// No items are emitted; only completion matters.
				emitter.onComplete();
			}
		})
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread());
		DisposableObserver<Integer> disposableObserver = new DisposableObserver<Integer>() {
			@Override
			public void onNext(Integer t) { };
			@Override
			public void onError(Throwable e) { };
			@Override
			public void onComplete() {
				// Contents are replaced in place so the adapter keeps the same list instance.
				records.clear();
				records.addAll(loaded);
				try {
					mLoadView.setVisibility(View.GONE);
					adapter.notifyDataSetChanged();
				} catch (Exception ignored) {
					// the views may already be gone
				}
			}
		};
		observable.subscribe(disposableObserver);
		disposables.add(disposableObserver);

	}

	public class AppUpdateReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent) {
			// Every broadcast with an intent triggers a full reload. Overlapping loads each fill
			// their own list, and the last to complete wins.
			if (intent != null) {
				intent.getAction();
				loadAppSafetyData();
			}
		}
	};

}
