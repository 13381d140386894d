/*
 * Drives a screen that shows whether store scanning is active and lists privacy summary records.
 * The scan switch counts as on only when three things hold: accessibility is enabled, overlay
 * drawing is allowed on Android M and later, and the "play_scan_enable" preference is true.
 * initViews applies this rule once, and refreshPlayScanState reapplies it on resume and when the
 * page becomes visible. Flipping the switch writes that preference and either starts or restarts
 * StoreScanService or asks for the missing permission, then swaps the result banner. ButterKnife
 * must bind the views before initViews runs; initViews also starts an io-thread record load whose
 * observer is disposed in onDestroy.
 */
package com.pelterel.dataguard.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.skydoves.balloon.ArrowOrientation;
import com.skydoves.balloon.ArrowPositionRules;
import com.skydoves.balloon.Balloon;
import com.skydoves.balloon.BalloonAnimation;
import com.pelterel.dataguard.AppApplication;
import com.pelterel.dataguard.MainActivity;
import com.pelterel.dataguard.R;
import com.pelterel.dataguard.database.PrivacySumRecord;
import com.pelterel.dataguard.services.StoreScanService;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.OpenSettingsListener;
import unnamed.DeviceSecurityUtils;
import unnamed.ClickCallback;
import unnamed.RecordLoader;
import unnamed.OverlayPermissionListener;
import unnamed.PrivacySumAdapter;
import unnamed.CancelPermissionListener;
import unnamed.RecordObserver;
import unnamed.DevicePagerAdapter;
import unnamed.StringUtils;

public class DGAppFragment extends Fragment {

	@BindView(R.id.switch_play)
	public Switch mPlayScanEnable;

	@BindView(R.id.scan_result_txt)
	public TextView mScanResultText;

	@BindView(R.id.scan_txt)
	public TextView mScanStatus;

	@BindView(R.id.scan_result_time_txt)
	public TextView mScanDate;

	@BindView(R.id.scan_result_imageview)
	public ImageView mScanResultImg;

	@BindView(R.id.im_backgroud)
	public ImageView mScanResultBGImg;

	@BindView(R.id.applist_rv)
	public RecyclerView mListview;

	@BindView(R.id.layout_loading)
	public View mLoadView;

	@BindView(R.id.permission_hint_layout)
	public View permissionTipsView;

	@BindView(R.id.playtips_layout)
	public View playTipsView;

	@BindView(R.id.playtips_select_img)
	public ImageView playTipsImage;

	/**
	 * Built on the first tap of the permission hint and reused for later taps.
	 */
	public Balloon tipsBalloon;

	/**
	 * Becomes true after the first onCreateView. setUserVisibleHint returns early before that,
	 * because the bound views would still be null.
	 */
	public boolean viewCreated = false;

	/**
	 * Context for preference reads and permission checks. It is set in onAttach and cleared in
	 * onDetach, so code that uses it must run while the fragment is attached.
	 */
	public Activity attachedActivity = null;
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		attachedActivity = activity;
	}

	/**
	 * Holds the record-load observer so onDestroy can dispose it and stop results from reaching a
	 * destroyed fragment.
	 */
	public CompositeDisposable disposables = new CompositeDisposable();

	public PrivacySumAdapter adapter;

	/**
	 * Handed to PrivacySumAdapter as its data list, so the adapter and this field share one
	 * instance.
	 */
	public List<PrivacySumRecord> records = new ArrayList<>();

	public View rootView = null;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated hierarchy is kept across view recreation. Binding and initViews still run
		// each time, which reinstalls the switch listener and starts a new record load.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_app, container, false);

		}
		 ButterKnife.bind(this, rootView);
		initViews();
		viewCreated = true;

		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		disposables.clear();
		// Removes any pending poller runs; these post to a Handler and call fragment methods such
		// as startActivityForResult.
		handler.removeCallbacks(playScanPoller);
		handler.removeCallbacks(overlayPermissionChecker);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		attachedActivity = null;
	}

	/**
	 * Used as both the x and y offset passed to showAlignBottom for the hint balloon.
	 */
	final static public int zero = 0;

	@Override
	public void onResume() {
		super.onResume();

		// Re-derives the switch state on return, since accessibility or overlay permission may
		// have changed in system settings in the meantime.
		refreshPlayScanState();
	}

	@OnClick(R.id.installed_apps)
	public void installed_action() {
		// Casts the host to MainActivity, so this fragment must live in that activity. It flips
		// the pager adapter's flags, creates the device fragment if the adapter has none and
		// scrolls it to the top. notifyDataSetChanged then makes the pager pick up the new flags.
		FragmentActivity activity = getActivity();
		if (activity != null) {
			MainActivity main = ((MainActivity)activity);
			main.mBackHomebtn.setVisibility(View.VISIBLE);
			DevicePagerAdapter pagerAdapter = main.pagerAdapter;
			pagerAdapter.appSafetyEnabled = true;
			pagerAdapter.needsRefresh = true;
			pagerAdapter.appEnabled = false;
			pagerAdapter.backHomeShown = true;
			if (pagerAdapter.deviceFragment == null) {
				pagerAdapter.deviceFragment = new DGDeviceFragment();
			}
			((DGDeviceFragment)pagerAdapter.deviceFragment).scrollToTop();
			pagerAdapter.notifyDataSetChanged();
			main.mHomeLogo.setVisibility(View.GONE);
			main.mHomeTitle.setText(DeviceSecurityUtils.getStringResource(R.string.dgapp_allowed_apps));
		}
	}

	@OnClick(R.id.permission_hint_layout)
	public void permission_tips_action() {
		String tips = DeviceSecurityUtils.getStringResource(R.string.privacy_scan_des);
		// The balloon is built once. It shows the scan description below its anchor with a centred
		// top arrow, fades in, and dismisses itself when tapped or when shown again.
		if (tipsBalloon == null) {
			Balloon.Builder builder = new Balloon.Builder(getActivity());
			builder.setArrowSize(10);
			builder.setDismissWhenShowAgain(true);
			builder.setArrowOrientation(ArrowOrientation.TOP);
			builder.setArrowPositionRules(ArrowPositionRules.ALIGN_ANCHOR);
			builder.setArrowPosition(0.5f);
			builder.setWidth(200);
			builder.setHeight(Integer.MIN_VALUE);
			builder.setPadding(12);
			builder.setTextSize(15.0f);
			builder.setText(tips);
			// The anonymous ClickCallback is adapted to the builder's listener type through the
			// onClick method reference.
			builder.setOnBalloonClickListener(new ClickCallback() {
				@Override public void onClick(@NonNull View view) {
					tipsBalloon.dismiss();
				}
			}::onClick);
			builder.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimaryDark));
			builder.setBackgroundColor(Color.parseColor("#000000"));
			builder.setBalloonAnimation(BalloonAnimation.FADE);
			tipsBalloon = builder.build();
		}
		tipsBalloon.showAlignBottom(permissionTipsView, zero, zero);
	}

	@OnClick(R.id.playtips_btn)
	public void playtips_action() {
		playTipsView.setVisibility(View.VISIBLE);
	}

	@OnClick(R.id.playtips_close_btn)
	public void playtips_close_action() {
		playTipsView.setVisibility(View.GONE);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Pagers may call this before onCreateView, when the switch and text views are not yet
		// bound.
		if (!viewCreated) {
			return;
		}
		if (isVisibleToUser) {
			refreshPlayScanState();
		} else {
		}
	}

	public final void initViews() {
		String lang;
		Locale locale = Locale.getDefault();
		lang = locale.getLanguage();
		// The Chinese image is chosen only when the language code contains "zh", which selects the
		// traditional-script image; every other language gets the English one.
		if (lang.contains("zh"))
			playTipsImage.setImageResource(R.drawable.bg_popup_tradition);
		else
			playTipsImage.setImageResource(R.drawable.bg_popup_english);

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(attachedActivity);

		boolean enablePlayScanPref = prefs.getBoolean("play_scan_enable", false);

		boolean overlayPermission = true;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
			overlayPermission = Settings.canDrawOverlays(attachedActivity);

		// Set before the listener below is installed. On first creation, this initial state
		// therefore does not run the listener or touch the preference or the service.
		if (DeviceSecurityUtils.isAccessibilityEnabled(attachedActivity) && overlayPermission && enablePlayScanPref)
			mPlayScanEnable.setChecked(true);
		else
			mPlayScanEnable.setChecked(false);

		mPlayScanEnable.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
				boolean overlayPermission = true;
				// Turning on succeeds only when both accessibility and overlay permission are
				// present. Otherwise a dialog asks for the first missing one, accessibility before
				// overlay, and the preference is stored as false.
				if (checked) {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
						overlayPermission = Settings.canDrawOverlays(attachedActivity);
					}
					if (DeviceSecurityUtils.isAccessibilityEnabled(attachedActivity) && overlayPermission) {
						prefs.edit().putBoolean("play_scan_enable", true).apply();
						prefs.edit().putBoolean("play_scan_enable", true).commit();
						StoreScanService.ensureRunning(AppApplication.instance);
						showScanResult();
					}
					else {
						if (!DeviceSecurityUtils.isAccessibilityEnabled(AppApplication.instance)) {
							new android.app.AlertDialog.Builder(attachedActivity)
									.setMessage(getString(R.string.play_store_inspectionservice_description))
									.setPositiveButton(getString(R.string.play_store_menu_settings), new unnamed.OpenSettingsListener(DGAppFragment.this))
									.setCancelable(false)
									.setNegativeButton(getString(R.string.cancel_w), new unnamed.CancelPermissionListener(DGAppFragment.this))
									.create().show();
						} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(AppApplication.instance)) {
							new android.app.AlertDialog.Builder(attachedActivity)
									.setMessage(getString(R.string.message_required_overlay_permission))
									.setPositiveButton(getString(R.string.label_button_required_overlay_permission_grant),
										new unnamed.OverlayPermissionListener(DGAppFragment.this))
									.setCancelable(false)
									.setNegativeButton(getString(R.string.cancel_w), (dialog, which) -> mPlayScanEnable.setChecked(false))
									.create().show();
						}
						prefs.edit().putBoolean("play_scan_enable", false).apply();
						prefs.edit().putBoolean("play_scan_enable", false).commit();
						showUnscannedResult();
					}
				} else {
					// The off branch always shows the unscanned banner, stores false and calls
					// restartService.
					showUnscannedResult();
					prefs.edit().putBoolean("play_scan_enable", checked).apply();
					prefs.edit().putBoolean("play_scan_enable", checked).commit();
					StoreScanService.restartService(AppApplication.instance);
				}
			}
		});

		// The loading overlay is made visible at the start of every load.
		mLoadView.setVisibility(View.VISIBLE);
		// Created once per fragment and reused when the view is rebuilt; it stays backed by the
		// same records list.
		if (adapter == null)
		 adapter = new PrivacySumAdapter(records);

		mListview.setLayoutManager(new LinearLayoutManager(AppApplication.instance));
		mListview.setAdapter(adapter);
		adapter.notifyDataSetChanged();

		// RecordLoader runs on an io thread and RecordObserver receives on the main thread. Adding
		// the observer to disposables lets onDestroy dispose it.
		RecordObserver observer = new RecordObserver(this);
		Observable.create(new RecordLoader(this))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(observer);

		disposables.add(observer);
	}

	/**
	 * Resets the banner to the not-scanned images and texts and clears the date text.
	 */
	public final void showUnscannedResult() {
		mScanResultBGImg.setImageResource(R.drawable.bg_results_notscanned);

		mScanResultImg.setImageResource(R.drawable.ic_dresult_nostatus);
		mScanResultImg.setVisibility(View.VISIBLE);

		mScanResultText.setText(DeviceSecurityUtils.getStringResource(R.string.phonestatus_no));
		mScanStatus.setText(DeviceSecurityUtils.getStringResource(R.string.privacy_scan_tips_title));
		mScanDate.setText("");
	}

	public final void showScanResult() {
		// Chooses the banner from the static DGDeviceFragment.threatAppCount. A count of 0 gives
		// the safe images and texts and a count of 3 gives the warning ones; the date text is
		// cleared in both cases.
		if (DGDeviceFragment.threatAppCount > 0) {
			mScanResultBGImg.setImageResource(R.drawable.bg_results_warning);

			mScanResultImg.setImageResource(R.drawable.ic_dresult_warning);
			mScanResultImg.setVisibility(View.VISIBLE);

			mScanResultText.setText(DeviceSecurityUtils.getStringResource(R.string.phonestatus_warning));
			mScanStatus.setText(DeviceSecurityUtils.getStringResource(R.string.scan_warning_hint));
			mScanDate.setText("");
		}
		else {
			mScanResultBGImg.setImageResource(R.drawable.bg_results_safe);

			mScanResultImg.setImageResource(R.drawable.ic_dresult_safe);
			mScanResultImg.setVisibility(View.VISIBLE);

			mScanResultText.setText(DeviceSecurityUtils.getStringResource(R.string.phonestatus_safe));
			mScanStatus.setText(DeviceSecurityUtils.getStringResource(R.string.scan_safe_hint));
			mScanDate.setText("");
		}
	}

	/**
	 * Applies the same three-condition rule as initViews. Because the switch listener is already
	 * attached, a changed state runs it: with the preference true but accessibility off,
	 * setChecked(false) stores false and restarts the service. Any exception, such as one from a
	 * null attachedActivity, is swallowed and leaves the views as they were.
	 */
	public void refreshPlayScanState() {
		try {
			SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(attachedActivity);
			boolean enablePlayScanPref = sharedPref.getBoolean("play_scan_enable", false);
			boolean overlayPermission = true;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
				overlayPermission = Settings.canDrawOverlays(attachedActivity);
			if (DeviceSecurityUtils.isAccessibilityEnabled(attachedActivity) && overlayPermission && enablePlayScanPref) {
				mPlayScanEnable.setChecked(true);
				showScanResult();
			} else {
				mPlayScanEnable.setChecked(false);
				showUnscannedResult();
			}
		}
		catch (Exception e) {
		}
	}

	/**
	 * Created with no Looper argument, so it posts to the Looper of the thread that constructs the
	 * fragment.
	 */
	public Handler handler = new Handler();

	/**
	 * Checks every 200 ms until accessibility is enabled. Below M that alone enables scanning;
	 * from M on, granted overlay permission also enables it. Otherwise it opens the overlay
	 * settings for this app and hands over to overlayPermissionChecker after one second. Each
	 * success or handover returns without reposting.
	 */
	public Runnable playScanPoller = new Runnable() {

		@Override public void run() {
			// poll the state for changes
			if (DeviceSecurityUtils.isAccessibilityEnabled(AppApplication.instance)) {
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
					SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(AppApplication.instance);
					prefs.edit().putBoolean("play_scan_enable", true).apply();
					prefs.edit().putBoolean("play_scan_enable", true).commit();
					StoreScanService.ensureRunning(AppApplication.instance);
					return;
				}
				boolean overlayPermission = Settings.canDrawOverlays(AppApplication.instance);
				if (overlayPermission) {
					SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(AppApplication.instance);
					prefs.edit().putBoolean("play_scan_enable", true).apply();
					prefs.edit().putBoolean("play_scan_enable", true).commit();
					StoreScanService.ensureRunning(AppApplication.instance);
					return;
				}
				else {
					Toast.makeText(AppApplication.instance, DeviceSecurityUtils.getStringResource(R.string.grant_overlay_permission_alert_tip), Toast.LENGTH_SHORT).show();
					// The package: URI points the overlay settings screen at this app.
					Intent overlaySettings = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse(StringUtils.newBuilder("package:").append(AppApplication.instance.getPackageName()).toString()));
					// Launched through the fragment, so the fragment must still be attached when
					// this runs.
					startActivityForResult(overlaySettings, 0x01c8);
					handler.postDelayed(overlayPermissionChecker, 1000);
					return;
				}
			}
			handler.postDelayed(this, 200);
		}
	};

	/**
	 * Re-checks every 200 ms until overlay permission is granted, then enables scanning and stops.
	 * Below Android M it stops on the first run.
	 */
	public Runnable overlayPermissionChecker = new Runnable() {

		@Override public void run() {
			// poll until overlay permission obtained
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
				return;
			}
			boolean overlayPermission = Settings.canDrawOverlays(AppApplication.instance);
			if (overlayPermission) {
				SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(AppApplication.instance);
				prefs.edit().putBoolean("play_scan_enable", true).commit();
				StoreScanService.ensureRunning(AppApplication.instance);
				return;
			}
			handler.postDelayed(this, 200);
		}
	};

}
