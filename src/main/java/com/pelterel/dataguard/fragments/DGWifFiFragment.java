/*
 * Shows the current Wi-Fi network and its latest stored scan, and lets the user turn scheduled
 * scans on or off. Three sources feed the same drawing methods: lifecycle calls (onResume,
 * setUserVisibleHint), a connectivity broadcast receiver registered while attached, and a LiveData
 * observer on the stored network scans that keeps currentScan up to date. The on/off choice lives
 * in the default shared preference wifi_scan_enable, default true, which each drawing method
 * rereads. startScanning shows a scanning placeholder and posts showScanResult to the main
 * handler, which then picks the connected, disabled or no-Wi-Fi card.
 */
package com.pelterel.dataguard.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelterel.dataguard.AppApplication;
import com.pelterel.dataguard.R;
import com.pelterel.dataguard.database.NetworkScan;
import com.pelterel.dataguard.database.NetworkScanViewModel;

import io.reactivex.disposables.CompositeDisposable;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;

import unnamed.DeviceSecurityUtils;
import unnamed.StringDecoder;

public class DGWifFiFragment extends Fragment {
    /**
     * Position in the observed scan list taken as the current scan, so the list's first element is
     * the one shown.
     */
    public static final int DEFAULT_INDEX = 0;
    public View rootView;
    @BindView(R.id.wifi_connect_status)
    public TextView mWifiConnectStatus;
    @BindView(R.id.wifi_name)
    public TextView mNetworkName;
    @BindView(R.id.wifi_ip)
    public TextView mNetworkIP;
    @BindView(R.id.wifi_gateway)
    public TextView mNetworkGateway;
    @BindView(R.id.wifi_ssl_status)
    public TextView mSSL;
    @BindView(R.id.scan_result_text)
    public TextView mScanResultText;
    @BindView(R.id.scan_status)
    public TextView mScanStatus;
    @BindView(R.id.scan_date)
    public TextView mScanDate;
    @BindView(R.id.scan_result_img)
    public ImageView mScanResultImg;
    @BindView(R.id.scan_result_bk_img)
    public ImageView mScanResultBGImg;
    @BindView(R.id.scan_schedule_switch)
    public Switch mNetworkScheduleEnable;
    @BindView(R.id.fix_btn)
    public Button mFixBtn;
    /**
     * Created once in onAttach and reused; it is registered on the attached activity there and
     * unregistered from it in onDetach.
     */
    public WifiStateReceiver wifiReceiver;

    // visibility management
    public boolean isUserVisible = false;
    /**
     * Set after the view is first inflated and bound. The receiver and setUserVisibleHint return
     * early while it is false, because the bound views are still null then. Nothing here sets it
     * back to false.
     */
    public boolean viewCreated = false;


    // network scan object
    public NetworkScan currentScan = null;


    // views model
    public NetworkScanViewModel networkScanViewModel;
    /**
     * Set in onAttach and cleared in onDetach; the preference reads in setupListeners, the switch
     * listener and the card methods use it as their context.
     */
    public Activity attachedActivity ;
    public DGWifFiFragment() {
        attachedActivity = null;
    }

    /**
     * Bound to the fix button, which is visible only on the unsafe card; it opens the system Wi-Fi
     * settings screen.
     */
    @OnClick(R.id.fix_btn)
    public void fix_btn_action(){
        startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
    }
    public CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Attach happens before onCreateView, so connectivity broadcasts can reach the receiver before
     * any view is bound; the receiver checks viewCreated for that reason.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        attachedActivity = activity;
        if(wifiReceiver == null)
            wifiReceiver = new WifiStateReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        attachedActivity.registerReceiver(wifiReceiver,intentFilter);

    }

    @Override
    public void onCreate(@Nullable  Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * The root view is inflated once and kept, so a later onCreateView returns the same view tree
     * while binding is redone each time. setupListeners must run after binding because it uses the
     * switch, and viewCreated is set last.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.dg_wifi_fragment_main, container, false);
        }
        ButterKnife.bind(this, rootView);
        setupListeners();
        viewCreated = true;
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        disposables.clear();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if(wifiReceiver != null)
            attachedActivity.unregisterReceiver(wifiReceiver);
        attachedActivity = null;
    }

    /**
     * Every resume runs a scanning cycle when on Wi-Fi; otherwise the no-Wi-Fi card is drawn
     * directly.
     */
    @Override
    public void onResume() {
        super.onResume();
        AppApplication app = AppApplication.instance;
        if(DeviceSecurityUtils.isOnWifi()){
            startScanning();
        }else{
            showNoWifiState();
        }
    }

    /**
     * Before the view exists the hint only reaches super. When visible, the flag is stored for the
     * observer and the card is redrawn from currentScan with no scanning delay; when hidden only
     * the flag is cleared.
     */
    @Override
    public void setUserVisibleHint(boolean isUserVisible) {
        super.setUserVisibleHint(isUserVisible);
        if (!viewCreated)
            return;
        if (isUserVisible) {
            this.isUserVisible = true;
            // connected to  wifi  ?
            AppApplication app = AppApplication.instance;
            if(DeviceSecurityUtils.isOnWifi()){
                showScanResult();
            }else{
                showNoWifiState();
            }

        } else {
            this.isUserVisible = false;
        }
    }


    /**
     * On the first call the switch is restored from the preference before its listener is
     * attached, so restoring does not save the value back or start a scan. The scan observer is
     * tied to the view's lifecycle, so updates stop once the view is destroyed.
     */
    public final void setupListeners() {

        boolean scheduleStatus = PreferenceManager.getDefaultSharedPreferences(attachedActivity).getBoolean("wifi_scan_enable",true) ;
        mNetworkScheduleEnable.setChecked(scheduleStatus);
        mNetworkScheduleEnable.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                SharedPreferences defaultPref = PreferenceManager.getDefaultSharedPreferences(attachedActivity);
                defaultPref.edit().putBoolean("wifi_scan_enable",isChecked).apply() ;
                defaultPref.edit().putBoolean("wifi_scan_enable",isChecked).commit() ;

                if(isChecked){
                    startScanning();

                }else{
                    showDisabledState();
                }
            }
        });

        networkScanViewModel = ViewModelProviders.of(this).get(NetworkScanViewModel.class);
        networkScanViewModel.getAllNetworkScan().observe(getViewLifecycleOwner(), new Observer<List<NetworkScan>>() {
            @Override
            public void onChanged(@Nullable List<NetworkScan> networkScans) {
                //update UI
                networkScans.size();
                // An empty list means no scan is stored: currentScan is cleared, a scan is
                // scheduled if the preference allows it, and the card is redrawn only while the
                // page is visible. A non-empty list redraws from its first entry regardless of
                // visibility.
                if(networkScans.size() == 0){

                    currentScan = null;
                    // check if enalbe or not
                    SharedPreferences defaultPref = PreferenceManager.getDefaultSharedPreferences(AppApplication.instance);
                    boolean isEnable = defaultPref.getBoolean("wifi_scan_enable",true);
                    if(isEnable)
                        DeviceSecurityUtils.scheduleNetworkScan();
                    if(isUserVisible){
                        AppApplication app = AppApplication.instance;
                        if(DeviceSecurityUtils.isOnWifi()){
                            showScanResult();
                        }else{
                            showNoWifiState();
                        }
                    }
                }else{
                    currentScan = networkScans.get(DEFAULT_INDEX);
                    showScanResult();
                }
            }
        });
    }


    public final void showDisabledState(){

        // The switch is resynced from the preference; any failure here, such as reading
        // preferences through a null attachedActivity after detach, is swallowed so the text
        // updates below still run.
        try {
            boolean scheduleStatus = PreferenceManager.getDefaultSharedPreferences(attachedActivity).getBoolean("wifi_scan_enable",true) ;
            mNetworkScheduleEnable.setChecked(scheduleStatus);

        }catch (Exception  e){
        }


        mWifiConnectStatus.setText(DeviceSecurityUtils.getStringResource(R.string.wifi_network_not_connected));
        mNetworkName.setText("-----");
        mNetworkIP.setText("-----");
        mNetworkGateway.setText("-----");
        mSSL.setText("-----");
        mScanDate.setText("");
        mFixBtn.setVisibility(View.GONE);
        mScanResultBGImg.setImageResource(R.drawable.bk_card_disabled);
        mScanResultImg.setImageResource(R.drawable.wifi_disabled);
        mScanResultImg.setVisibility(View.VISIBLE);
        mScanResultText.setText(DeviceSecurityUtils.getStringResource(R.string.dg_network_screen_title_distabled));
        mScanStatus.setText(DeviceSecurityUtils.getStringResource(R.string.network_scan_status_scan_disabled));
    }

    /**
     * Card for a device not on Wi-Fi: normal background and safe icon, with the no-Wi-Fi message
     * in both the result text and the status line.
     */
    public final void showNoWifiState(){

        try {
            boolean scheduleStatus = PreferenceManager.getDefaultSharedPreferences(attachedActivity).getBoolean("wifi_scan_enable",true) ;
            mNetworkScheduleEnable.setChecked(scheduleStatus);

        }catch (Exception  e){
        }


        mWifiConnectStatus.setText(DeviceSecurityUtils.getStringResource(R.string.wifi_network_not_connected));
        mNetworkName.setText("-----");
        mNetworkIP.setText("-----");
        mNetworkGateway.setText("-----");
        mSSL.setText("-----");
        mFixBtn.setVisibility(View.GONE);
        mScanResultBGImg.setImageResource(R.drawable.bk_card);
        mScanResultImg.setImageResource(R.drawable.wifi_safe);
        mScanResultImg.setVisibility(View.VISIBLE);
        mScanResultText.setText(DeviceSecurityUtils.getStringResource(R.string.network_msg_no_wifi));
        mScanStatus.setText(DeviceSecurityUtils.getStringResource(R.string.network_msg_no_wifi));
        mScanDate.setText("");

    }



    /**
     * The preference is read through the application instance rather than attachedActivity, so
     * this also works when run from a delayed post after detach. Scans off defers to
     * showDisabledState and no Wi-Fi to showNoWifiState. With Wi-Fi but no stored scan, only the
     * connected label is set and the other fields keep their previous text.
     */
    public final void  showScanResult(){

        boolean scheduleStatus = PreferenceManager.getDefaultSharedPreferences(AppApplication.instance).getBoolean("wifi_scan_enable",true) ;

        // setChecked calls the listener only when the state changes, and since the value comes
        // from the preference any such call writes the same value back.
        try {
            mNetworkScheduleEnable.setChecked(scheduleStatus);
        }catch (Exception  e){
        }

        if(!scheduleStatus){
            // disables
            showDisabledState();
            return;
        }else
        {
            // check if on wifi
            Context context = getContext();
            if(DeviceSecurityUtils.isOnWifi()) {
                // currently on wifi wireless lan network

                try {
                    mWifiConnectStatus.setText(DeviceSecurityUtils.getStringResource(R.string.wifi_network_connected));

                    if (currentScan != null) {
                        mNetworkName.setText(currentScan.getNetworkName());

                        // first non-loopback IPv4 address of this device
                        String ipAddress = null;
                        try {
                            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
                            while (ipAddress == null && interfaces.hasMoreElements()) {
                                Enumeration<InetAddress> addresses = interfaces.nextElement().getInetAddresses();
                                while (addresses.hasMoreElements()) {
                                    InetAddress address = addresses.nextElement();
                                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                                        ipAddress = address.getHostAddress().toString();
                                        break;
                                    }
                                }
                            }
                        } catch (SocketException e) {
                            e.printStackTrace();
                        }
                        // When no interface yields an address, or the enumeration throws, the
                        // field shows a fixed fallback text from StringDecoder.
                        if (ipAddress == null) {
                            ipAddress = StringDecoder.decode(-264059872890486L);
                        }
                        mNetworkIP.setText(ipAddress);
                        mNetworkGateway.setText(DeviceSecurityUtils.getGatewayAddress());

                        // new Date takes the scan time as epoch milliseconds; it is shown as
                        // day-month-year with 24-hour time in the default time zone.
                        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm");
                        String currentDateandTime = sdf.format(new Date(currentScan.getScanedTime()));
                        mScanDate.setText(currentDateandTime);

                        mScanStatus.setText(DeviceSecurityUtils.getStringResource(R.string.network_scan_status_last_scan));
                        // The SSL row reads enabled when getSsl is exactly "False", or when it is
                        // anything else and the severity is exactly "NO_Password"; all other cases
                        // read disabled. A null field makes equals throw, which the outer catch
                        // swallows.
                        if(currentScan.getSsl().equals("False")){
                            mSSL.setText(DeviceSecurityUtils.getStringResource(R.string.enabled));
                        }else{

                            if(currentScan.getSeverity().equals("NO_Password")){
                                mSSL.setText(DeviceSecurityUtils.getStringResource(R.string.enabled));
                            }else{
                                mSSL.setText(DeviceSecurityUtils.getStringResource(R.string.disabled));
                            }

                        }
                        // A safe scan hides the fix button; an unsafe one switches to the danger
                        // background and icon and shows the fix button.
                        if (currentScan.isSafe()) {
                            mScanResultBGImg.setImageResource(R.drawable.bk_card);
                            mScanResultImg.setImageResource(R.drawable.wifi_safe);
                            mScanResultImg.setVisibility(View.VISIBLE);
                            mScanResultText.setText(DeviceSecurityUtils.getStringResource(R.string.network_msg_safe));
                            mScanStatus.setText(DeviceSecurityUtils.getStringResource(R.string.network_scan_status_safe_wifi));

                            //set label safe
                            mFixBtn.setVisibility(View.GONE);
                        } else {
                            //set label unsafe
                            mScanResultBGImg.setImageResource(R.drawable.bk_card_danger);
                            mScanResultText.setText(DeviceSecurityUtils.getStringResource(R.string.network_msg_unsafe));
                            mScanStatus.setText(DeviceSecurityUtils.getStringResource(R.string.network_scan_status_unsafe_wifi));
                            mScanResultImg.setImageResource(R.drawable.wifi_unsafe);
                            mScanResultImg.setVisibility(View.VISIBLE);
                            mFixBtn.setVisibility(View.VISIBLE);
                        }
                    }}catch (Exception e){

                }

            }else
            {
                showNoWifiState();
            }

        }



    }


    /**
     * With scans turned off it draws the disabled card at once and posts nothing. Otherwise it
     * shows a scanning placeholder and hands over to showScanResult after 1500 ms; this method
     * itself does not call scheduleNetworkScan.
     */
    public final void  startScanning(){


        SharedPreferences defaultPref = PreferenceManager.getDefaultSharedPreferences(AppApplication.instance);
        boolean isEnable = defaultPref.getBoolean("wifi_scan_enable",true);

        if(!isEnable) {
            showDisabledState();
            return;
        }
        mWifiConnectStatus.setText(DeviceSecurityUtils.getStringResource(R.string.wifi_network_connected));
        mNetworkName.setText("-----");
        mNetworkIP.setText("-----");
        mNetworkGateway.setText("-----");
        mSSL.setText("-----");
        mScanResultBGImg.setImageResource(R.drawable.bk_card);
        // The disabled, no-Wi-Fi, safe and unsafe cards each make the icon visible again.
        mScanResultImg.setVisibility(View.GONE);
        mScanResultText.setText(DeviceSecurityUtils.getStringResource(R.string.network_msg_scanning));
        mScanStatus.setText(DeviceSecurityUtils.getStringResource(R.string.network_scan_status_scanning));
        mScanDate.setText("");


        // show progress before
        AppApplication.mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // wait for 1.5 sec

                showScanResult();



            }
        },1500);
    }

    public class WifiStateReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts can arrive between onAttach and the first onCreateView, while the bound
            // views are still null.
            if (!viewCreated)
                return;
            try {
                boolean scheduleStatus = PreferenceManager.getDefaultSharedPreferences(attachedActivity).getBoolean("wifi_scan_enable",true) ;
                mNetworkScheduleEnable.setChecked(scheduleStatus);

            }catch (Exception  e){
            }


            //trigger
            if(DeviceSecurityUtils.isOnWifi()) {

                // On Wi-Fi, startScanning posts a redraw at 1500 ms and this method posts another
                // at 4500 ms, so the card is drawn twice after each broadcast; each redraw
                // rechecks the preference and Wi-Fi state itself.
                startScanning();


                AppApplication.mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showScanResult();
                    }
                },4500);


            }else
            {
                // Off Wi-Fi the no-Wi-Fi card is drawn at once; a redraw already posted still runs
                // and, finding no Wi-Fi, draws the same card.
                showNoWifiState();

            }
        }
    }
}
