/*
 * Builds AppDetectDialogActivity's bindings when ButterKnife.bind runs. It finds each view by id
 * and stores info and uninstall as plain View without a cast. It casts icon, name, time and
 * content to ImageView or TextView. It then attaches debounced click listeners that forward to the
 * three button handlers.
 */
package com.pelterel.dataguard.activitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.pelterel.dataguard.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class AppDetectDialogActivity_ViewBinding implements Unbinder {
  @UiThread
  public AppDetectDialogActivity_ViewBinding(final AppDetectDialogActivity target, View source) {

    View view;
    // The description only labels the IllegalStateException thrown when the id is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.info_btn, "field 'mAppInfoBtn' and method 'info_btn_action'");
    target.mAppInfoBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.info_btn_action();
      }
    });
    view = Utils.findRequiredView(source, R.id.uninstall_btn, "field 'mUninstallBtn' and method 'uninstall_btn_action'");
    target.mUninstallBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.uninstall_btn_action();
      }
    });

    target.mAppIcon = Utils.findRequiredViewAsType(Utils.findRequiredView(source, R.id.icon, "field 'mAppIcon'"), R.id.icon, "field 'mAppIcon'", ImageView.class);
    target.mAppName = Utils.findRequiredViewAsType(Utils.findRequiredView(source, R.id.name, "field 'mAppName'"), R.id.name, "field 'mAppName'", TextView.class);
    target.mDetectTime = Utils.findRequiredViewAsType(Utils.findRequiredView(source, R.id.detecttime, "field 'mDetectTime'"), R.id.detecttime, "field 'mDetectTime'", TextView.class);
    target.mContent = Utils.findRequiredViewAsType(Utils.findRequiredView(source, R.id.content, "field 'mContent'"), R.id.content, "field 'mContent'", TextView.class);
    // close_btn gets a listener but no field.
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
