/*
 * Binds NetwrokDetectDialogActivity's content TextView and sends clicks on the fix and close
 * buttons to fix_btn_action and close_btn_action. Neither button is stored in a field. A missing
 * id throws during construction, and unbind does nothing.
 */
package com.pelterel.dataguard.activitys;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.pelterel.dataguard.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class NetwrokDetectDialogActivity_ViewBinding implements Unbinder {
  @UiThread
  public NetwrokDetectDialogActivity_ViewBinding(final NetwrokDetectDialogActivity target,
      View source) {
    target.mContent = Utils.castView(Utils.findRequiredView(source, R.id.content, "field 'mContent'"), R.id.content, "field 'mContent'", TextView.class);
    // The fix button is only looked up to attach its listener, and the debouncing keeps a double
    // tap from opening the Wi-Fi settings twice.
    Utils.findRequiredView(source, R.id.fix_btn, "method 'fix_btn_action'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.fix_btn_action();
      }
    });
    // The close button is handled the same way and only calls close_btn_action.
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
