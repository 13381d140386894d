package com.pelterel.dataguard.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.pelterel.dataguard.R;

import unnamed.ButterKnifeUtils;

/**
 * Binds only the list and the loading view. unbind does nothing, so both fields stay assigned.
 */
public class DGAppSafetyFragment_ViewBinding implements Unbinder {
  @UiThread
  public DGAppSafetyFragment_ViewBinding(DGAppSafetyFragment target, View source) {
    target.mListview = ButterKnifeUtils.<RecyclerView>castView(ButterKnifeUtils.findRequiredView(source, R.id.applist_rv, "field 'mListview'"), R.id.applist_rv, "field 'mListview'", RecyclerView.class);
    target.mLoadView = ButterKnifeUtils.findRequiredView(source, R.id.layout_loading, "field 'mLoadView'");
  }

  @Override
  @CallSuper
  public void unbind() {

  }
}
