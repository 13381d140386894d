/*
 * Connects GoogleAppInfoActivity's six fields to views in its layout. Five of them are the name,
 * developer, report, permission and permission-title TextViews, and the sixth is the permission
 * ProgressBar, each looked up by id and cast to its declared type. The close button is not stored
 * and only gets a debounced listener that calls close_btn_action. A missing id or a view of the
 * wrong type throws during construction, and unbind does nothing.
 */
package com.pelterel.dataguard.activitys;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.pelterel.dataguard.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class GoogleAppInfoActivity_ViewBinding implements Unbinder {
  @UiThread
  public GoogleAppInfoActivity_ViewBinding(final GoogleAppInfoActivity target, View source) {
    target.mAppName = Utils.castView(Utils.findRequiredView(source, R.id.app_name, "field 'mAppName'"), R.id.app_name, "field 'mAppName'", TextView.class);
    target.mAppDev = Utils.castView(Utils.findRequiredView(source, R.id.app_dev, "field 'mAppDev'"), R.id.app_dev, "field 'mAppDev'", TextView.class);
    target.mReport = Utils.castView(Utils.findRequiredView(source, R.id.report, "field 'mReport'"), R.id.report, "field 'mReport'", TextView.class);
    target.mAppPermission = Utils.castView(Utils.findRequiredView(source, R.id.app_permission, "field 'mAppPermission'"), R.id.app_permission, "field 'mAppPermission'", TextView.class);
    target.mAppPermissionTitle = Utils.castView(Utils.findRequiredView(source, R.id.app_permission_title, "field 'mAppPermissionTitle'"), R.id.app_permission_title, "field 'mAppPermissionTitle'", TextView.class);
    // This is the one view cast to ProgressBar, so changing its widget type in the layout must be
    // matched here and in the field.
    target.mAppPermissionLoad = Utils.castView(Utils.findRequiredView(source, R.id.app_permission_load, "field 'mAppPermissionLoad'"), R.id.app_permission_load, "field 'mAppPermissionLoad'", ProgressBar.class);
    // The close button is located only to attach its listener, because the activity declares no
    // field for it.
    Utils.findRequiredView(source, R.id.app_close_btn, "method 'close_btn_action'").setOnClickListener(new DebouncingOnClickListener() {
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
