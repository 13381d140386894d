/*
 * Wires the back_btn view under the given root to DGWebHistoryActivity.back_btn_action.
 * Utils.findRequiredView throws when that id is missing. DebouncingOnClickListener ignores rapid
 * repeat taps.
 */
package com.pelterel.dataguard.activitys;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.pelterel.dataguard.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DGWebHistoryActivity_ViewBinding implements Unbinder {
  @UiThread
  public DGWebHistoryActivity_ViewBinding(final DGWebHistoryActivity target, View source) {
    View view;
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'back_btn_action'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back_btn_action();
      }
    });
  }

  /**
   * Releases nothing, so the click listener remains attached while the view exists.
   */
  @Override
  public void unbind() {
    // No bindings are released.
  }
}
