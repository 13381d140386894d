/*
 * Wires DeviceDetectDialogActivity's views by finding the content TextView and the close button
 * under the given root view. Clicks on the close button are forwarded to the activity's close
 * handler, and unbind leaves the reference set.
 */
package com.pelterel.dataguard.activitys;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.pelterel.dataguard.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class DeviceDetectDialogActivity_ViewBinding implements Unbinder {
  @UiThread
  public DeviceDetectDialogActivity_ViewBinding(final DeviceDetectDialogActivity target,
      View source) {
    // findRequiredView throws if the id is absent from the layout, naming the quoted field in the
    // message.
    target.mContent = Utils.castView(Utils.findRequiredView(source, R.id.content, "field 'mContent'"), R.id.content, "field 'mContent'", TextView.class);
    // The debouncing listener ignores rapid repeat taps, so a double tap calls finish only once.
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
