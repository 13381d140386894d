package com.pelterel.dataguard.activitys;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.pelterel.dataguard.R;

import unnamed.ButterKnifeUtils;
import unnamed.ClickListener;

/**
 * Wires the content view and two buttons. Each listener calls its handler by name, so renaming a
 * handler means changing it here. unbind does nothing.
 */
public class NetwrokDetectDialogActivity_ViewBinding implements Unbinder {
  @UiThread
  public NetwrokDetectDialogActivity_ViewBinding(final NetwrokDetectDialogActivity target,
      View source) {
    target.mContent = ButterKnifeUtils.castView(ButterKnifeUtils.findRequiredView(source, R.id.content, "field 'mContent'"), R.id.content, "field 'mContent'", TextView.class);
    ButterKnifeUtils.findRequiredView(source, R.id.fix_btn, "method 'fix_btn_action'").setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View v) {
        target.fix_btn_action();
      }
    });
    ButterKnifeUtils.findRequiredView(source, R.id.close_btn, "method 'close_btn_action'").setOnClickListener(new ClickListener() {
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
