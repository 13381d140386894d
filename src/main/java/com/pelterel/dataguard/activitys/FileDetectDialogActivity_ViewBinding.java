/*
 * Connects FileDetectDialogActivity's fields and click handlers to views in its layout. The info
 * and uninstall buttons are each stored in a field and given a click listener from a single
 * lookup. The icon, name, time and content views are looked up and cast to their widget types,
 * while the close button only gets a listener. A missing id throws during construction, so the
 * layout must contain all seven ids. unbind does nothing, so the references stay set.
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

public class FileDetectDialogActivity_ViewBinding implements Unbinder {
  @UiThread
  public FileDetectDialogActivity_ViewBinding(final FileDetectDialogActivity target, View source) {
    // A single local holds each view that is both stored in a field and given a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.info_btn, "field 'mAppInfoBtn' and method 'info_btn_action'");
    target.mAppInfoBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.info_btn_action();
      }
    });
    // The uninstall button's listener leads to file deletion, and the debouncing keeps a double
    // tap from running it twice in quick succession.
    view = Utils.findRequiredView(source, R.id.uninstall_btn, "field 'mUninstallBtn' and method 'uninstall_btn_action'");
    target.mUninstallBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.uninstall_btn_action();
      }
    });
    // castView throws if the view found under that id is not of the requested class.
    target.mAppIcon = Utils.castView(Utils.findRequiredView(source, R.id.app_icon, "field 'mAppIcon'"), R.id.app_icon, "field 'mAppIcon'", ImageView.class);
    target.mAppName = Utils.castView(Utils.findRequiredView(source, R.id.app_name, "field 'mAppName'"), R.id.app_name, "field 'mAppName'", TextView.class);
    target.mDetectTime = Utils.castView(Utils.findRequiredView(source, R.id.detect_time, "field 'mDetectTime'"), R.id.detect_time, "field 'mDetectTime'", TextView.class);
    target.mContent = Utils.castView(Utils.findRequiredView(source, R.id.content, "field 'mContent'"), R.id.content, "field 'mContent'", TextView.class);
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
