/*
 * Binds a scan-result fragment's views. The constructor finds each required view in source by id,
 * casts it to its field's type and stores it on target. It then makes the scan button call
 * target.scan_btn_action through a debounced click listener. ButterKnife.bind finds this class by
 * its name.
 */
package com.pelterel.dataguard.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.pelterel.dataguard.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DGScanResultFragment_ViewBinding implements Unbinder {
  @UiThread
  public DGScanResultFragment_ViewBinding(final DGScanResultFragment target, View source) {
    // findRequiredView throws when the layout has no view with this id, and castView throws when
    // the view is not the field's type, so a layout mismatch fails here at bind time.
    target.mListview = Utils.castView(Utils.findRequiredView(source, R.id.listview, "field 'mListview'"), R.id.listview, "field 'mListview'", RecyclerView.class);
    target.mResultStatus = Utils.castView(Utils.findRequiredView(source, R.id.result_status, "field 'mResultStatus'"), R.id.result_status, "field 'mResultStatus'", ImageView.class);
    target.mResultStrStatus = Utils.castView(Utils.findRequiredView(source, R.id.res_str_status, "field 'mResultStrStatus'"), R.id.res_str_status, "field 'mResultStrStatus'", TextView.class);
    target.mResultTime = Utils.castView(Utils.findRequiredView(source, R.id.res_time, "field 'mResultTime'"), R.id.res_time, "field 'mResultTime'", TextView.class);
    target.lottieAnimationView = Utils.castView(Utils.findRequiredView(source, R.id.lottieAnimationView, "field 'lottieAnimationView'"), R.id.lottieAnimationView, "field 'lottieAnimationView'", LottieAnimationView.class);
    // The button is not kept in a field; only its listener is set. DebouncingOnClickListener drops
    // rapid repeat clicks before forwarding to doClick.
    Utils.findRequiredView(source, R.id.scan_btn, "method 'scan_btn_action'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.scan_btn_action();
      }
    });
  }

  /**
   * Has an empty body, so the fields on target and the scan button's listener stay in place after
   * unbinding.
   */
  @Override
  @CallSuper
  public void unbind() {
  }
}
