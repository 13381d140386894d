/*
 * Built by ButterKnife.bind in BlacklistDialogActivity.onCreate: it casts block_text to TextView
 * for mBlockText and attaches debounced listeners forwarding close_btn and add_btn clicks; a
 * missing id throws at bind time.
 */
package com.pelterel.dataguard.activitys;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.pelterel.dataguard.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class BlacklistDialogActivity_ViewBinding implements Unbinder {
  @UiThread
  public BlacklistDialogActivity_ViewBinding(final BlacklistDialogActivity target, View source) {

    target.mBlockText = Utils.findRequiredViewAsType(Utils.findRequiredView(source, R.id.block_text, "field 'mBlockText'"), R.id.block_text, "field 'mBlockText'", TextView.class);
    Utils.findRequiredView(source, R.id.close_btn, "method 'close_btn_action'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.close_btn_action();
      }
    });
    Utils.findRequiredView(source, R.id.add_btn, "method 'add_btn_action'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.add_btn_action();
      }
    });
  }

  @Override
  public void unbind() {

  }
}
