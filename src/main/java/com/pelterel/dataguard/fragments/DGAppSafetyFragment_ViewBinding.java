/*
 * Binds the list and loading views of DGAppSafetyFragment by id in source. findRequiredView throws
 * when an id is missing and castView throws when the list view is not a RecyclerView; unbind
 * leaves both fields set.
 */
package com.pelterel.dataguard.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.pelterel.dataguard.R;

import butterknife.internal.Utils;

public class DGAppSafetyFragment_ViewBinding implements Unbinder {
  @UiThread
  public DGAppSafetyFragment_ViewBinding(DGAppSafetyFragment target, View source) {
    target.mListview = Utils.<RecyclerView>castView(Utils.findRequiredView(source, R.id.applist_rv, "field 'mListview'"), R.id.applist_rv, "field 'mListview'", RecyclerView.class);
    target.mLoadView = Utils.findRequiredView(source, R.id.layout_loading, "field 'mLoadView'");
  }

  @Override
  @CallSuper
  public void unbind() {

  }
}
