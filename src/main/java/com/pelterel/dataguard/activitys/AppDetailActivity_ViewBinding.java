/*
 * Wires AppDetailActivity's annotated fields and click handlers when ButterKnife.bind constructs
 * it. The constructor finds each view under source by id. It casts the icon, text and button views
 * to their declared types and leaves the permission rows as plain View. The info, uninstall and
 * close views get DebouncingOnClickListener instances that forward to the activity's handler
 * methods.
 */
package com.pelterel.dataguard.activitys;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.pelterel.dataguard.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class AppDetailActivity_ViewBinding implements Unbinder {
  @UiThread
  public AppDetailActivity_ViewBinding(final AppDetailActivity target, View source) {

    View view;
    // findRequiredView throws an IllegalStateException quoting this description if the id is
    // absent, so a layout without info_btn fails at bind time.
    view = Utils.findRequiredView(source, R.id.info_btn, "field 'mAppInfoBtn' and method 'info_btn_action'");
    target.mAppInfoBtn = Utils.findRequiredViewAsType(view, R.id.info_btn, "field 'mAppInfoBtn'", Button.class);
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap runs
    // info_btn_action once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.info_btn_action();
      }
    }); view = Utils.findRequiredView(source, R.id.uninstall_btn, "field 'mUninstallBtn' and method 'uninstall_btn_action'");
    target.mUninstallBtn = Utils.findRequiredViewAsType(view, R.id.uninstall_btn, "field 'mUninstallBtn'", Button.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.uninstall_btn_action();
      }
    });

    // Each field is looked up and then cast, so a view of the wrong class throws at bind time too.
    target.mAppIcon = Utils.findRequiredViewAsType(Utils.findRequiredView(source, R.id.icon, "field 'mAppIcon'"), R.id.icon, "field 'mAppIcon'", ImageView.class);
    target.mAppName = Utils.findRequiredViewAsType(Utils.findRequiredView(source, R.id.name, "field 'mAppName'"), R.id.name, "field 'mAppName'", TextView.class);
    target.mDetectTime = Utils.findRequiredViewAsType(Utils.findRequiredView(source, R.id.detecttime, "field 'mDetectTime'"), R.id.detecttime, "field 'mDetectTime'", TextView.class);
    target.mReport = Utils.findRequiredViewAsType(Utils.findRequiredView(source, R.id.report_text, "field 'mReport'"), R.id.report_text, "field 'mReport'", TextView.class);
    target.mCalendar = Utils.findRequiredView(source, R.id.ll_calendar, "field 'mCalendar'");
    target.mCamera = Utils.findRequiredView(source, R.id.ll_camera, "field 'mCamera'");
    target.mContacts = Utils.findRequiredView(source, R.id.ll_contact, "field 'mContacts'");
    target.mLocation = Utils.findRequiredView(source, R.id.ll_location, "field 'mLocation'");
    target.mMicrophone = Utils.findRequiredView(source, R.id.ll_microphone, "field 'mMicrophone'");
    target.mPhone = Utils.findRequiredView(source, R.id.ll_phone, "field 'mPhone'");
    target.mSensor = Utils.findRequiredView(source, R.id.ll_sensor, "field 'mSensor'");
    target.mSMS = Utils.findRequiredView(source, R.id.ll_sms, "field 'mSMS'");
    target.mStorage = Utils.findRequiredView(source, R.id.ll_storage, "field 'mStorage'");
    // The close button has no field; its view is looked up only to attach the listener.
    Utils.findRequiredView(source, R.id.close_btn, "method 'close_btn_action'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.close_btn_action();
      }
    });
  }

  @Override
  public void unbind() {

  }
}
