/*
 * Drives the web protection screen from the stored block_vpn preference. setupViews reads it to
 * pick the status icon, background and texts, and the switch listener writes it and runs the VPN
 * consent and enable or disable steps. refreshSafeStatus redraws from the same value, either after
 * a broadcast reaches WebActionReceiver or after the consent path resets the switch. onCreateView
 * inflates once, registers the receiver and binds views, and only then does viewCreated let
 * setUserVisibleHint start the background count query. onDestroy unregisters the receiver and
 * clears the subscriptions. The other handlers open the list and history screens, show tip
 * overlays and balloons, and refresh the update date.
 */
package com.pelterel.dataguard.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.VpnService;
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
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.skydoves.balloon.ArrowOrientation;
import com.skydoves.balloon.ArrowPositionRules;
import com.skydoves.balloon.Balloon;
import com.skydoves.balloon.BalloonAnimation;
import com.pelterel.dataguard.AppApplication;
import com.pelterel.dataguard.R;
import com.pelterel.dataguard.activitys.DGWebBlackListActivity;
import com.pelterel.dataguard.activitys.DGWebHistoryActivity;
import com.pelterel.dataguard.activitys.DGWebWhiteListActivity;
import com.pelterel.dataguard.network.WebUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Locale;

import unnamed.PhishingCountObserver;
import unnamed.DeviceSecurityUtils;
import unnamed.PhishingCountSubscriber;
import unnamed.ClickCallback;
import unnamed.StringUtils;

public class DGWebFragment extends Fragment
{
    @BindView(R.id.scan_result_text)
    public TextView mScanResultText;
    @BindView(R.id.update_text)
    public TextView mUpdateText;
    @BindView(R.id.web_safe_status_text)
    public TextView mWebSafeStatusText;
    @BindView(R.id.web_safe_status_img)
    public ImageView mWebSafeStatusImg;
    @BindView(R.id.scan_result_bg_img)
    public ImageView mScanResultBGImg;
    @BindView(R.id.blacklist_enable)
    public Switch mBlacklistEnable;

    @BindView(R.id.web_tips1_view)
    public View webTips1View;
    @BindView(R.id.web_tips1_img)
    public ImageView webTips1ImgView;

    @BindView(R.id.blocked_tips1_view)
    public View blockedTips1View;
    @BindView(R.id.blocked_tips1_img)
    public ImageView blockedTips1ImgView;

    @BindView(R.id.whitelist_tips)
    public View whitelistTipsView;
    /**
     * Built on the first tap of its anchor and reused on later taps; the blacklist and update
     * balloons follow the same pattern.
     */
    public Balloon whitelistTipsBalloon;
    @BindView(R.id.blacklist_tips)
    public View blacklistTipsView;
    public Balloon blacklistTipsBalloon;
    @BindView(R.id.update_tips)
    public View updateTipsView;
    public Balloon updateTipsBalloon;

    public View rootView;
    /**
     * Created on the first update tap and reused, so later taps show the same dialog again.
     */
    public ProgressDialog progressDialog;

    /**
     * Set true only at the end of onCreateView, after ButterKnife has bound the views.
     */
    public boolean viewCreated = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The visibility hint can arrive before onCreateView, when no views are bound yet, so it
        // returns without doing anything.
        if(viewCreated == false)
            return;
        if(isVisibleToUser) {
            // A new count query is built from this fragment each time the page becomes visible;
            // the work runs on the io scheduler and results arrive on the main thread, where views
            // may be touched.
            Observable observable = Observable.create(new PhishingCountSubscriber(this));
            PhishingCountObserver consumer = new PhishingCountObserver(this);
            observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(consumer);
            // Adding the observer here lets onDestroy clear it. CompositeDisposable.add accepts
            // only a Disposable, so the observer must be one.
            disposables.add(consumer);
        }
    }

    @OnClick(R.id.blacklist_btn)
    public void blacklist_btn_action() {
        // The activity is started through the application object rather than the hosting activity,
        // and a non-activity context needs FLAG_ACTIVITY_NEW_TASK to start one. The whitelist and
        // history buttons use the same path.
        Intent intent = new Intent(getContext(), DGWebBlackListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppApplication.instance.startActivity(intent);
    }
    @OnClick(R.id.whitelist_btn)
    public void whitelist_btn_action() {
        Intent intent = new Intent(getContext(), DGWebWhiteListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppApplication.instance.startActivity(intent);
    }
    @OnClick(R.id.webhistory_btn)
    public void webhistory_btn_action() {
        Intent intent = new Intent(getContext(), DGWebHistoryActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppApplication.instance.startActivity(intent);
    }

    @OnClick(R.id.update_btn)
    public void update_btn_action() {
        if(progressDialog == null)
            progressDialog = new ProgressDialog(getActivity(), R.style.ProgressDialog);
        progressDialog.setTitle(getResources().getString(R.string.str_loading));
        progressDialog.setMessage(getResources().getString(R.string.str_loading_message));
        progressDialog.show();
        // The remote configuration is requested first, and the dialog then stays up for a random
        // time before the stored date is read back.
        DeviceSecurityUtils.fetchRemoteConfig();
        // random delay of 1 to 10 seconds before the dialog is closed
        int delay = (int) ((Math.random()*9+1)*100);
        // With Math.random() = 0.5 the factor is (0.5*9+1)*100 = 550, so this runs after 5500 ms.
        // The int cast keeps the whole range between 1000 and 9990 ms.
        AppApplication.mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(AppApplication.instance);
                // The date is shown exactly as stored, or as N/A if last_data_date has never been
                // written.
                String dateStr = prefs.getString("last_data_date", "N/A");
                mUpdateText.setText(DeviceSecurityUtils.getStringResource(R.string.update_date) + dateStr);
                // Checked first because the dialog may already have been closed by the time this
                // runs.
                if(progressDialog != null && progressDialog.isShowing())
                {
                    progressDialog.dismiss();
                }
            }
        }, delay * 10);
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Created once per fragment instance and unregistered in onDestroy.
     */
    public WebActionReceiver webActionReceiver = null;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across calls, so inflation and receiver registration happen
        // only on the first call. Later calls rebind ButterKnife and rerun setupViews on the same
        // view.
        if(rootView == null)
        {
            rootView = inflater.inflate(R.layout.fragment_dgweb, container, false);
            if(webActionReceiver == null)
                webActionReceiver = new WebActionReceiver();
            StringBuilder sb = new StringBuilder();
            // The action is built from the package by StringUtils and registered on the
            // application context. WebActionReceiver acts only when the action equals the package
            // name followed by .WEB_ACTION.
            String WEB_STATUS = StringUtils.buildPackageAction(AppApplication.instance, sb, ".WEB_ACTION");
            IntentFilter filter = new IntentFilter(WEB_STATUS);
            AppApplication.instance.registerReceiver(webActionReceiver, filter);
        }
        // Binding has to come before setupViews, which dereferences every bound view.
        // DGWebFragment_ViewBinding fills the fields.
        ButterKnife.bind(this, rootView);
        setupViews();
        viewCreated = true;
        return rootView;
    }

    /**
     * Runs on every onCreateView, so each call replaces the switch listener with a new one.
     */
    public final void setupViews() {
        // Any language code containing zh gets the _tc images, and every other locale gets the _en
        // ones.
        if(Locale.getDefault().getLanguage().contains("zh")) {
            webTips1ImgView.setImageResource(R.drawable.web_tips_1_tc);
            blockedTips1ImgView.setImageResource(R.drawable.blacklist_tips1_tc);
        }
        else {
            webTips1ImgView.setImageResource(R.drawable.web_tips_1_en);
            blockedTips1ImgView.setImageResource(R.drawable.blacklist_tips1_en);
        }

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(AppApplication.instance);
        String dateStr = prefs.getString("last_data_date", "N/A");
        mUpdateText.setText(DeviceSecurityUtils.getStringResource(R.string.update_date) + dateStr);

        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // block_vpn defaults to false, so with no stored value the screen shows the unprotected
        // icon and the two risk texts.
        final boolean blocked = prefs.getBoolean("block_vpn", false);
        if(blocked) {
            mWebSafeStatusImg.setImageResource(R.drawable.blacklist_black);
            mScanResultBGImg.setImageResource(R.drawable.web_scan_result_bg);
            mScanResultText.setText(DeviceSecurityUtils.getStringResource(R.string.scan_result));
            mWebSafeStatusText.setText("");
        }
        else
        {
            mWebSafeStatusImg.setImageResource(R.drawable.websafe);
            mScanResultBGImg.setImageResource(R.drawable.web_scan_result_bg2);
            mScanResultText.setText(DeviceSecurityUtils.getStringResource(R.string.scan_result_risk));
            mWebSafeStatusText.setText(DeviceSecurityUtils.getStringResource(R.string.scan_result_risk1));

        }
        // The switch state is restored before this call attaches its listener.
        mBlacklistEnable.setChecked(blocked);
        // The listener reads and writes through this same preferences object.
        final SharedPreferences finalPrefs = prefs;
        mBlacklistEnable.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

                // apply queues the write, and the commit right after it writes synchronously, so
                // the value is stored before the VPN steps below run.
                finalPrefs.edit().putBoolean("block_vpn", isChecked).apply();
                finalPrefs.edit().putBoolean("block_vpn", isChecked).commit();

                // These images and texts are also set in refreshSafeStatus and at the start of
                // setupViews, so all three places must stay in step.
                if(isChecked)
                {
                    mWebSafeStatusImg.setImageResource(R.drawable.blacklist_black);
                    mScanResultBGImg.setImageResource(R.drawable.web_scan_result_bg);
                    mScanResultText.setText(DeviceSecurityUtils.getStringResource(R.string.scan_result));
                    mWebSafeStatusText.setText("");
                }
                else
                {
                    mWebSafeStatusImg.setImageResource(R.drawable.websafe);
                    mScanResultBGImg.setImageResource(R.drawable.web_scan_result_bg2);
                    mScanResultText.setText(DeviceSecurityUtils.getStringResource(R.string.scan_result_risk));
                    mWebSafeStatusText.setText(DeviceSecurityUtils.getStringResource(R.string.scan_result_risk1));
                }

                if(isChecked == true)
                {
                    // VpnService.prepare returns null when the app already holds VPN consent;
                    // otherwise it returns an intent that asks the user.
                    Intent intent = VpnService.prepare(AppApplication.instance);
                    if (intent == null)
                    {
                        StringBuilder sb = new StringBuilder();
                        // With consent in place, a broadcast announces the blacklist update, the
                        // network service is paused and the enable time is stored.
                        String BlacklistURL_UPDATE = StringUtils.buildPackageAction(AppApplication.instance, sb, ".BlacklistURL_UPDATE");
                        Intent intent1 = new Intent(BlacklistURL_UPDATE);
                        AppApplication.instance.sendBroadcast(intent1);

                        WebUtil.pauseNetworkService();

                        finalPrefs.edit().putLong("block_vpn_enable_time", System.currentTimeMillis()).apply();
                        StringUtils.recordTimestamp(finalPrefs.edit(), "block_vpn_enable_time");
                    }
                    else
                    {
                        // VPN permission not granted yet: reset the switch and ask the user
                        finalPrefs.edit().putBoolean("block_vpn", false).apply();
                        finalPrefs.edit().putBoolean("block_vpn", false).commit();

                        finalPrefs.edit().putLong("block_vpn_disenable_time", System.currentTimeMillis()).apply();
                        StringUtils.recordTimestamp(finalPrefs.edit(), "block_vpn_disenable_time");

                        // The switch is checked at this point, so setChecked(false) calls this
                        // same listener again with isChecked false. That nested call runs the else
                        // branch below, which stores the disable time and calls
                        // WebUtil.resumeNetworkService.
                        mBlacklistEnable.setChecked(false);
                        // The views are redrawn from block_vpn 1500 ms later. By then it holds
                        // false, so the unprotected icon and texts are shown.
                        AppApplication.mainHandler.postDelayed(new Runnable() {
                            @Override
                            public void run()
                            {
                                refreshSafeStatus();
                            }
                        }, 1500);
                        // The consent result goes to the hosting activity's onActivityResult under
                        // request code 792, not to this fragment.
                        getActivity().startActivityForResult(intent, 792);
                    }
                    // Runs after either consent outcome, whenever the switch was turned on.
                    DeviceSecurityUtils.fetchRemoteConfig();
                }
                else
                {
                    // Reached both when the user turns the switch off and through the nested call
                    // made by the consent path above.
                    finalPrefs.edit().putLong("block_vpn_disenable_time", System.currentTimeMillis()).apply();
                    finalPrefs.edit().putLong("block_vpn_disenable_time", System.currentTimeMillis()).commit();
                    WebUtil.resumeNetworkService();
                }
            }
        });

    }

    @OnClick(R.id.blocked_tips1_close)
    public void blocked_tips1_close_action(){
        blockedTips1View.setVisibility(View.GONE);
    }

    @OnClick(R.id.blocked_tips)
    public void blocked_tips_action(){
        blockedTips1View.setVisibility(View.VISIBLE);
    }


    @OnClick(R.id.web_tips1_close)
    public void web_tips1_close_action(){
        webTips1View.setVisibility(View.GONE);
    }

    @OnClick(R.id.enable_tips)
    public void enable_tips_action(){
        webTips1View.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.whitelist_tips)
    public void whitelist_tips_action(){
        // The text is looked up on every tap but is used only when the balloon is first built, so
        // later taps keep the first text.
        String string = DeviceSecurityUtils.getStringResource(R.string.web_tips1_title);
        if(whitelistTipsBalloon == null)
        {
            Balloon.Builder builder = new Balloon.Builder(getActivity());
            builder.setArrowSize(10);
            // Tapping the anchor while the balloon is showing dismisses it rather than showing it
            // a second time.
            builder.setDismissWhenShowAgain(true);
            builder.setArrowOrientation(ArrowOrientation.TOP);
            builder.setArrowPositionRules(ArrowPositionRules.ALIGN_ANCHOR);
            builder.setArrowPosition(0.5f);
            builder.setWidth(200);
            builder.setHeight(Integer.MIN_VALUE);
            builder.setPadding(12);
            builder.setTextSize(15.0f);
            builder.setText(string);
            // The method reference adapts the anonymous ClickCallback to the builder's listener
            // type; a tap on the balloon itself closes it.
            builder.setOnBalloonClickListener(new ClickCallback() {
                @Override
                public void onClick(@NonNull View view) {
                    whitelistTipsBalloon.dismiss();
                }
            }::onClick);
            builder.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
            builder.setBackgroundColor(Color.parseColor("#000000"));
            builder.setBalloonAnimation(BalloonAnimation.FADE);
            whitelistTipsBalloon = builder.build();
        }
        // Shown below the anchor with zero x and y offsets.
        whitelistTipsBalloon.showAlignBottom(whitelistTipsView,0,0);
    }

    @OnClick(R.id.blacklist_tips)
    public void blacklist_tips_action(){
        // Built and shown like the whitelist balloon, but with its own text and anchored to the
        // blacklist tip view.
        String string = DeviceSecurityUtils.getStringResource(R.string.web_tips_title);
        if(blacklistTipsBalloon == null)
        {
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
            builder.setText(string);
            builder.setOnBalloonClickListener(new ClickCallback() {
                @Override
                public void onClick(@NonNull View view) {
                    blacklistTipsBalloon.dismiss();
                }
            }::onClick);
            builder.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
            builder.setBackgroundColor(Color.parseColor("#000000"));
            builder.setBalloonAnimation(BalloonAnimation.FADE);
            blacklistTipsBalloon = builder.build();
        }
        blacklistTipsBalloon.showAlignBottom(blacklistTipsView,0,0);
    }
    @OnClick(R.id.update_tips)
    public void update_tips_action(){
        // Same construction as the other two balloons, with the history tip text, anchored to the
        // update tip view.
        String string = DeviceSecurityUtils.getStringResource(R.string.web_history_tip);
        if(updateTipsBalloon == null)
        {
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
            builder.setText(string);
            builder.setOnBalloonClickListener(new ClickCallback() {
                @Override
                public void onClick(@NonNull View view) {
                    updateTipsBalloon.dismiss();
                }
            }::onClick);
            builder.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
            builder.setBackgroundColor(Color.parseColor("#000000"));
            builder.setBalloonAnimation(BalloonAnimation.FADE);
            updateTipsBalloon = builder.build();
        }
        updateTipsBalloon.showAlignBottom(updateTipsView,0,0);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws when the receiver is not registered, so any exception here is
        // ignored.
        if(webActionReceiver != null)
            try {
                AppApplication.instance.unregisterReceiver(webActionReceiver);
            }
            catch (Exception e) {  }
        // Clearing disposes the count observers added in setUserVisibleHint. Unlike dispose, clear
        // leaves the container usable for later adds.
        if(disposables != null)
            disposables.clear();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    /**
     * Called after a WEB_ACTION broadcast and after the consent prompt path, to bring the screen
     * back in line with the stored value.
     */
    public void refreshSafeStatus() {
        //update status icon
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        final boolean blocked = prefs.getBoolean("block_vpn", false);
        if(blocked) {
            mWebSafeStatusImg.setImageResource(R.drawable.blacklist_black);
            mScanResultBGImg.setImageResource(R.drawable.web_scan_result_bg);
            mScanResultText.setText(DeviceSecurityUtils.getStringResource(R.string.scan_result));
            mWebSafeStatusText.setText("");
        }
        else
        {
            mWebSafeStatusImg.setImageResource(R.drawable.websafe);
            mScanResultBGImg.setImageResource(R.drawable.web_scan_result_bg2);
            mScanResultText.setText(DeviceSecurityUtils.getStringResource(R.string.scan_result_risk));
            mWebSafeStatusText.setText(DeviceSecurityUtils.getStringResource(R.string.scan_result_risk1));
        }
        // If the switch differs from block_vpn, setChecked fires the switch listener, which writes
        // block_vpn again and runs the on or off steps.
        mBlacklistEnable.setChecked(blocked);
    }

    /**
     * Initialised when the fragment is constructed, so it already exists when setUserVisibleHint
     * adds to it, even though it is declared further down.
     */
    public CompositeDisposable disposables = new CompositeDisposable();
    /**
     * An inner class, so it can call refreshSafeStatus on the fragment that created it.
     */
    public class WebActionReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent)
        {
            if(intent == null)
                return;
            String action = intent.getAction();
            if (intent.getAction().equals(
                    AppApplication.instance.getPackageName() + ".WEB_ACTION"))
            {
                // The refresh runs 500 ms later through the main handler, so the views are updated
                // on the main thread.
                AppApplication.mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run()
                    {
                        refreshSafeStatus();
                    }
                }, 500);
            }
        }
    }
}
