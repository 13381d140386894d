/*
 * Wires DGNewDeviceFragment to its layout. The constructor looks up each required view in the
 * source tree by id, casts it to the field's type and assigns it into the fragment. It also routes
 * clicks on the schedule row to schedule_time_btn_action. unbind sets those view fields back to
 * null through the stored target.
 */
package com.pelterel.dataguard.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.pelterel.dataguard.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class DGNewDeviceFragment_ViewBinding implements Unbinder {
    /**
     * Kept for unbind, which clears the fields on this same fragment.
     */
    private DGNewDeviceFragment target;

    @UiThread
    public DGNewDeviceFragment_ViewBinding(final DGNewDeviceFragment target, View source) {
        // A view missing from the layout, or of another type, makes the lookup throw, naming the
        // field, before any later field is assigned.
        target.mListview = (RecyclerView) Utils.castView(Utils.findRequiredView(source, R.id.list_view, "field 'mListview'"), R.id.list_view, "field 'mListview'", RecyclerView.class);
        target.mScanResultText = (TextView) Utils.castView(Utils.findRequiredView(source, R.id.scan_result_text, "field 'mScanResultText'"), R.id.scan_result_text, "field 'mScanResultText'", TextView.class);
        target.mWebSafeStatusText = (TextView) Utils.castView(Utils.findRequiredView(source, R.id.web_safe_status_text, "field 'mWebSafeStatusText'"), R.id.web_safe_status_text, "field 'mWebSafeStatusText'", TextView.class);
        target.mWebSafeStatusImg = (ImageView) Utils.castView(Utils.findRequiredView(source, R.id.web_safe_status_img, "field 'mWebSafeStatusImg'"), R.id.web_safe_status_img, "field 'mWebSafeStatusImg'", ImageView.class);
        target.mScanResultBGImg = (ImageView) Utils.castView(Utils.findRequiredView(source, R.id.scan_result_bg_img, "field 'mScanResultBGImg'"), R.id.scan_result_bg_img, "field 'mScanResultBGImg'", ImageView.class);
        target.mAppEnable = (Switch) Utils.castView(Utils.findRequiredView(source, R.id.app_enable, "field 'mAppEnable'"), R.id.app_enable, "field 'mAppEnable'", Switch.class);
        target.mAppScheduleEnable = (Switch) Utils.castView(Utils.findRequiredView(source, R.id.app_schedule_enable, "field 'mAppScheduleEnable'"), R.id.app_schedule_enable, "field 'mAppScheduleEnable'", Switch.class);
        // One view serves both as a field and as the click source for schedule_time_btn_action.
        View view = Utils.findRequiredView(source, R.id.app_schedule_view, "field 'mAppScheduleView' and method 'schedule_time_btn_action'");
        target.mAppScheduleView = view;
        // The debouncing listener drops a click that follows another too quickly, so one tap opens
        // a single dialog.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.schedule_time_btn_action();
            }
        });
        target.mTimeInfo = (TextView) Utils.castView(Utils.findRequiredView(source, R.id.time_info, "field 'mTimeInfo'"), R.id.time_info, "field 'mTimeInfo'", TextView.class);
        // The target is stored only after every lookup has succeeded.
        this.target = target;
    }

    @Override
    public void unbind() {
        // After unbind these fields are null, so fragment code using them has to run only while
        // the binding holds.
        target.mListview = null;
        target.mScanResultText = null;
        target.mWebSafeStatusText = null;
        target.mWebSafeStatusImg = null;
        target.mScanResultBGImg = null;
        target.mAppEnable = null;
        target.mAppScheduleEnable = null;
        target.mAppScheduleView = null;
        target.mTimeInfo = null;
    }
}
