/*
 * Wires the Wi-Fi fragment's fields and its fix button to the inflated layout. The constructor
 * looks up each view by id with findRequiredView, which fails with the quoted field description
 * when the id is absent, casts it to the field's type, and assigns it straight into the fragment's
 * public field. The fix button also gets a debouncing listener that forwards clicks to
 * fix_btn_action and ignores rapid repeat taps. unbind is empty, so the fields keep their views
 * afterwards.
 */
package com.pelterel.dataguard.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.pelterel.dataguard.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DGWifFiFragment_ViewBinding implements Unbinder {

    /**
     * Runs on the UI thread; because the fragment binds on every onCreateView, each call reassigns
     * all fields and replaces the fix button's click listener.
     */
    @UiThread
    public DGWifFiFragment_ViewBinding(DGWifFiFragment target, View source) {

        target.mWifiConnectStatus = Utils.castView(Utils.findRequiredView(source, R.id.wifi_connect_status, "field 'mWifiConnectStatus'"), R.id.wifi_connect_status, "field 'mWifiConnectStatus'", TextView.class);
        target.mNetworkName = Utils.castView(Utils.findRequiredView(source, R.id.wifi_name, "field 'mNetworkName'"), R.id.wifi_name, "field 'mNetworkName'", TextView.class);
        target.mNetworkIP = Utils.castView(Utils.findRequiredView(source, R.id.wifi_ip, "field 'mNetworkIP'"), R.id.wifi_ip, "field 'mNetworkIP'", TextView.class);
        target.mNetworkGateway = Utils.castView(Utils.findRequiredView(source, R.id.wifi_gateway, "field 'mNetworkGateway'"), R.id.wifi_gateway, "field 'mNetworkGateway'", TextView.class);
        target.mSSL = Utils.castView(Utils.findRequiredView(source, R.id.wifi_ssl_status, "field 'mSSL'"), R.id.wifi_ssl_status, "field 'mSSL'", TextView.class);
        target.mScanResultText = Utils.castView(Utils.findRequiredView(source, R.id.scan_result_text, "field 'mScanResultText'"), R.id.scan_result_text, "field 'mScanResultText'", TextView.class);
        target.mScanStatus = Utils.castView(Utils.findRequiredView(source, R.id.scan_status, "field 'mScanStatus'"), R.id.scan_status, "field 'mScanStatus'", TextView.class);
        target.mScanDate = Utils.castView(Utils.findRequiredView(source, R.id.scan_date, "field 'mScanDate'"), R.id.scan_date, "field 'mScanDate'", TextView.class);
        target.mScanResultImg = Utils.castView(Utils.findRequiredView(source, R.id.scan_result_img, "field 'mScanResultImg'"), R.id.scan_result_img, "field 'mScanResultImg'", ImageView.class);
        target.mScanResultBGImg = Utils.castView(Utils.findRequiredView(source, R.id.scan_result_bk_img, "field 'mScanResultBGImg'"), R.id.scan_result_bk_img, "field 'mScanResultBGImg'", ImageView.class);
        target.mNetworkScheduleEnable = Utils.castView(Utils.findRequiredView(source, R.id.scan_schedule_switch, "field 'mNetworkScheduleEnable'"), R.id.scan_schedule_switch, "field 'mNetworkScheduleEnable'", Switch.class);
        // The button view is fetched once and used for both the field and the click listener, and
        // the description names both uses so a missing id reports each.
        View view =Utils.findRequiredView(source, R.id.fix_btn, "field 'mFixBtn' and method 'fix_btn_action'");
        target.mFixBtn = Utils.castView(view, R.id.fix_btn, "field 'mFixBtn'", Button.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.fix_btn_action();

            }
        });
    }

    @Override
    public void unbind() {
    }
}
