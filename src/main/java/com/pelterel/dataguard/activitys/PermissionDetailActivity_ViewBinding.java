/*
 * Fills a PermissionDetailActivity's view fields and click handlers from the views under `source`,
 * looking each one up by resource id. Utils.findRequiredView throws if an id is missing, and its
 * message uses the quoted description. Utils.castView fails when the view found is not of the
 * expected class.
 */
package com.pelterel.dataguard.activitys;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.pelterel.dataguard.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class PermissionDetailActivity_ViewBinding implements Unbinder {
  @UiThread
  public PermissionDetailActivity_ViewBinding(PermissionDetailActivity target, View source) {
    View view;
    // The info button is held in `view` because it both fills mAppInfoBtn and gets a click
    // listener; castView fails here if the view is not a Button.
    view = Utils.findRequiredView(source, R.id.info_btn, "field 'mAppInfoBtn' and method 'info_btn_action'");
    target.mAppInfoBtn = Utils.castView(view, R.id.info_btn, "field 'mAppInfoBtn'", Button.class);
    // DebouncingOnClickListener drops clicks that come too close together, so one burst of taps
    // runs info_btn_action only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.info_btn_action();
      }
    });
    target.mAppIcon = Utils.castView(Utils.findRequiredView(source, R.id.app_icon, "field 'mAppIcon'"),
        R.id.app_icon, "field 'mAppIcon'", ImageView.class);
    target.mAppName = Utils.castView(Utils.findRequiredView(source, R.id.app_name, "field 'mAppName'"),
        R.id.app_name, "field 'mAppName'", TextView.class);
    target.mDetectTime = Utils.castView(Utils.findRequiredView(source, R.id.detect_time, "field 'mDetectTime'"),
        R.id.detect_time, "field 'mDetectTime'", TextView.class);
    // The nine permission rows are stored as plain View with no cast, so the layout may use any
    // view class for them.
    target.mCalendar = Utils.findRequiredView(source, R.id.permission_calendar, "field 'mCalendar'");
    target.mCamera = Utils.findRequiredView(source, R.id.permission_camera, "field 'mCamera'");
    target.mContacts = Utils.findRequiredView(source, R.id.permission_contacts, "field 'mContacts'");
    target.mLocation = Utils.findRequiredView(source, R.id.permission_location, "field 'mLocation'");
    target.mMicrophone = Utils.findRequiredView(source, R.id.permission_microphone, "field 'mMicrophone'");
    target.mPhone = Utils.findRequiredView(source, R.id.permission_phone, "field 'mPhone'");
    target.mSensor = Utils.findRequiredView(source, R.id.permission_bodysensor, "field 'mSensor'");
    target.mSMS = Utils.findRequiredView(source, R.id.permission_sms, "field 'mSMS'");
    target.mStorage = Utils.findRequiredView(source, R.id.permission_storage, "field 'mStorage'");
    // back_btn is bound only to a click, with no field, and it runs scan_btn_action.
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'scan_btn_action'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.scan_btn_action();
      }
    });
  }

  /**
   * Nothing is released here: the fields keep their views and the listeners stay attached after
   * unbind.
   */
  @Override
  @CallSuper
  public void unbind() {
  }
}
