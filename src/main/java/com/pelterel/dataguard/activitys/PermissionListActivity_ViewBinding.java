/*
 * Looks up PermissionListActivity's five view fields by id in `source` and sends back_btn clicks
 * to scan_btn_action, as the @BindView and @OnClick annotations there declare. A missing id makes
 * findRequiredView throw, and castView fails on a class mismatch.
 */
package com.pelterel.dataguard.activitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.pelterel.dataguard.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class PermissionListActivity_ViewBinding implements Unbinder {
  @UiThread
  public PermissionListActivity_ViewBinding(PermissionListActivity target, View source) {
    View view;
    target.mListview = Utils.castView(Utils.findRequiredView(source, R.id.permission_list, "field 'mListview'"),
        R.id.permission_list, "field 'mListview'", RecyclerView.class);
    // mLoadView is stored as plain View, so it needs no cast.
    target.mLoadView = Utils.findRequiredView(source, R.id.loadscan, "field 'mLoadView'");
    target.mPermissionIcon = Utils.castView(Utils.findRequiredView(source, R.id.detail_icon, "field 'mPermissionIcon'"),
        R.id.detail_icon, "field 'mPermissionIcon'", ImageView.class);
    target.mPermissionName = Utils.castView(Utils.findRequiredView(source, R.id.detail_name , "field 'mPermissionName'"),
        R.id.detail_name , "field 'mPermissionName'", TextView.class);
    target.mPermissionText = Utils.castView(Utils.findRequiredView(source, R.id.text, "field 'mPermissionText'"),
        R.id.text, "field 'mPermissionText'", TextView.class);
    // back_btn is looked up only to attach the listener; no field keeps it.
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'scan_btn_action'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.scan_btn_action();
      }
    });
  }

  /**
   * Releases nothing: the fields and the listener remain after unbind.
   */
  @Override
  @CallSuper
  public void unbind() {
  }
}
