/*
 * Binds DGSettingActivity to its views. It stores the two language buttons in mCNBtn and mENBtn
 * and gives each a click handler, and gives the back button a handler only. Each view is looked up
 * under the given root with Utils.findRequiredView, which throws when the id is missing. castView
 * checks that the view is a Button. Every click goes through DebouncingOnClickListener, which
 * ignores rapid repeat clicks.
 */
package com.pelterel.dataguard.activitys;

import android.view.View;
import android.widget.Button;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.pelterel.dataguard.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DGSettingActivity_ViewBinding implements Unbinder {
  @UiThread
  public DGSettingActivity_ViewBinding(final DGSettingActivity target, View source) {
    View view;
    // The same View is both the field value and the click source, so cn_btn must be a Button in
    // the layout.
    view = Utils.findRequiredView(source, R.id.cn_btn, "field 'mCNBtn' and method 'cn_btn_action'");
    target.mCNBtn = Utils.castView(view, R.id.cn_btn, "field 'mCNBtn'", Button.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cn_btn_action();
      }
    });
    view = Utils.findRequiredView(source, R.id.en_btn, "field 'mENBtn' and method 'en_btn_action'");
    target.mENBtn = Utils.castView(view, R.id.en_btn, "field 'mENBtn'", Button.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.en_btn_action();
      }
    });
    // The back button is not stored in a field; only its click is routed.
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'back_btn_action'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back_btn_action();
      }
    });
  }

  /**
   * Releases nothing, so the button fields and listeners stay set while the activity lives.
   */
  @Override
  public void unbind() {
    // No bindings are released.
  }
}
