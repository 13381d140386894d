/*
 * Binds the settings fragment's views. The constructor finds each required view in source by id,
 * casts the switches and the time label to their types and stores them on target. The schedule row
 * is kept as a plain View and also gets a debounced listener that calls
 * target.schedule_time_btn_action. ButterKnife.bind finds this class by its name.
 */
package com.pelterel.dataguard.fragments;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.pelterel.dataguard.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DGSettingFragment_ViewBinding implements Unbinder {
  @UiThread
  public DGSettingFragment_ViewBinding(final DGSettingFragment target, View source) {
    // A missing id or a view of the wrong type throws here, so these ids must stay in the
    // dg_setting_fragment layout.
    target.mWebEnable = Utils.castView(Utils.findRequiredView(source, R.id.switch1, "field 'mWebEnable'"), R.id.switch1, "field 'mWebEnable'", Switch.class);
    target.mAppEnable = Utils.castView(Utils.findRequiredView(source, R.id.AppEnable, "field 'mAppEnable'"), R.id.AppEnable, "field 'mAppEnable'", Switch.class);
    target.mAppScheduleEnable = Utils.castView(Utils.findRequiredView(source, R.id.AppScheduleEnable, "field 'mAppScheduleEnable'"), R.id.AppScheduleEnable, "field 'mAppScheduleEnable'", Switch.class);
    target.mWebUpdateEnable = Utils.castView(Utils.findRequiredView(source, R.id.WebUpdateEnable, "field 'mWebUpdateEnable'"), R.id.WebUpdateEnable, "field 'mWebUpdateEnable'", Switch.class);
    target.mNetworkScheduleEnable = Utils.castView(Utils.findRequiredView(source, R.id.NetworkScheduleEnable, "field 'mNetworkScheduleEnable'"), R.id.NetworkScheduleEnable, "field 'mNetworkScheduleEnable'", Switch.class);
    target.mPlayScanEnable = Utils.castView(Utils.findRequiredView(source, R.id.PlayScanEnable, "field 'mPlayScanEnable'"), R.id.PlayScanEnable, "field 'mPlayScanEnable'", Switch.class);
    // Both the field and the click handler depend on this view, which the description passed to
    // findRequiredView names.
    target.mAppScheduleView = Utils.findRequiredView(source, R.id.AppScheduleView, "field 'mAppScheduleView' and method 'schedule_time_btn_action'");
    //noinspection Constant Conditions
    target.mAppScheduleView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.schedule_time_btn_action();
      }
    });
    // Bound after the click listener is set, but setupSwitches reads it only once the whole
    // constructor has run.
    target.mTimeInfo = Utils.castView(Utils.findRequiredView(source, R.id.time_info, "field 'mTimeInfo'"), R.id.time_info, "field 'mTimeInfo'", TextView.class);
  }

  /**
   * Has an empty body, so all bound fields and the schedule row's listener stay in place after
   * unbinding.
   */
  @Override
  @CallSuper
  public void unbind() {
  }
}
