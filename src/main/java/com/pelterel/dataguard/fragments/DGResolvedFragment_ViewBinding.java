/*
 * Connects DGResolvedFragment's annotated fields to the views found by id in the given root, and
 * routes scan button clicks to scan_btn_action. ButterKnife.bind creates it during onCreateView,
 * and everything happens in the constructor.
 */
package com.pelterel.dataguard.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.pelterel.dataguard.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class DGResolvedFragment_ViewBinding implements Unbinder {
  @UiThread
  public DGResolvedFragment_ViewBinding(final DGResolvedFragment target, View source) {
    // findRequiredView fails if the id is missing from the layout, and castView checks that the
    // found view has the expected class before it is stored.
    target.mListview = Utils.castView(Utils.findRequiredView(source, R.id.listview, "field 'mListview'"), R.id.listview, "field 'mListview'", RecyclerView.class);
    target.mResultStatus = Utils.castView(Utils.findRequiredView(source, R.id.result_status, "field 'mResultStatus'"), R.id.result_status, "field 'mResultStatus'", ImageView.class);
    target.mResultStrStatus = Utils.castView(Utils.findRequiredView(source, R.id.result_str_status, "field 'mResultStrStatus'"), R.id.result_str_status, "field 'mResultStrStatus'", TextView.class);
    target.mResultTime = Utils.castView(Utils.findRequiredView(source, R.id.result_time, "field 'mResultTime'"), R.id.result_time, "field 'mResultTime'", TextView.class);
    target.lottieAnimationView = Utils.castView(Utils.findRequiredView(source, R.id.lottie_anim, "field 'lottieAnimationView'"), R.id.lottie_anim, "field 'lottieAnimationView'", LottieAnimationView.class);
    // The debouncing listener ignores clicks that come in quick succession, so scan_btn_action is
    // not run twice for a double tap.
    Utils.findRequiredView(source, R.id.scan_btn, "method 'scan_btn_action'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.scan_btn_action();
      }
    });
  }

  /**
   * Does nothing: the fields stay set and the click listener stays attached.
   */
  @Override
  public void unbind() {
  }
}
