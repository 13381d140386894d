/*
 * Hooks WebActivity's back_btn to back_btn_action through a debouncing click listener.
 * findRequiredView throws if the id is missing, no fields are bound, and unbind releases nothing.
 */
package com.pelterel.dataguard.activitys;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.pelterel.dataguard.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class WebActivity_ViewBinding implements Unbinder {
  @UiThread
  public WebActivity_ViewBinding(WebActivity target, View source) {
    View view;
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'back_btn_action'");
    // Clicks that come too close together are dropped, so quick repeated taps reach
    // back_btn_action only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back_btn_action();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
