/*
 * Connects DGAppFragment to its inflated layout. The constructor finds each required view in
 * source by id, casts it to the field type and stores it on the target, then attaches debounced
 * click listeners that call the target's click methods. findRequiredView throws when an id is
 * missing and castView throws when the view has another type; the quoted description names the
 * field or method in the message.
 */
package com.pelterel.dataguard.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.pelterel.dataguard.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DGAppFragment_ViewBinding implements Unbinder {
  @UiThread
  public DGAppFragment_ViewBinding(final DGAppFragment target, View source) {
    target.mPlayScanEnable = Utils.<Switch>castView(Utils.findRequiredView(source, R.id.switch_play, "field 'mPlayScanEnable'"), R.id.switch_play, "field 'mPlayScanEnable'", Switch.class);
    target.mScanResultText = Utils.<TextView>castView(Utils.findRequiredView(source, R.id.scan_result_txt, "field 'mScanResultText'"), R.id.scan_result_txt, "field 'mScanResultText'", TextView.class);
    target.mScanStatus = Utils.<TextView>castView(Utils.findRequiredView(source, R.id.scan_txt, "field 'mScanStatus'"), R.id.scan_txt, "field 'mScanStatus'", TextView.class);
    target.mScanDate = Utils.<TextView>castView(Utils.findRequiredView(source, R.id.scan_result_time_txt, "field 'mScanDate'"), R.id.scan_result_time_txt, "field 'mScanDate'", TextView.class);
    target.mScanResultImg = Utils.<ImageView>castView(Utils.findRequiredView(source, R.id.scan_result_imageview, "field 'mScanResultImg'"), R.id.scan_result_imageview, "field 'mScanResultImg'", ImageView.class);
    target.mScanResultBGImg = Utils.<ImageView>castView(Utils.findRequiredView(source, R.id.im_backgroud, "field 'mScanResultBGImg'"), R.id.im_backgroud, "field 'mScanResultBGImg'", ImageView.class);
    target.mListview = Utils.<RecyclerView>castView(Utils.findRequiredView(source, R.id.applist_rv, "field 'mListview'"), R.id.applist_rv, "field 'mListview'", RecyclerView.class);
    target.mLoadView = Utils.findRequiredView(source, R.id.layout_loading, "field 'mLoadView'");
    // The permission hint view is both a bound field and a click target, so one lookup serves
    // both.
    View view = Utils.findRequiredView(source, R.id.permission_hint_layout, "field 'permissionTipsView' and method 'permission_tips_action'");
    target.permissionTipsView = view;
    // The debouncing listener drops a click that arrives before the previous click's reset has
    // run, so a quick double tap calls permission_tips_action once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.permission_tips_action();
      }
    });
    target.playTipsView = Utils.findRequiredView(source, R.id.playtips_layout, "field 'playTipsView'");
    target.playTipsImage = Utils.<ImageView>castView(Utils.findRequiredView(source, R.id.playtips_select_img, "field 'playTipsImage'"), R.id.playtips_select_img, "field 'playTipsImage'", ImageView.class);
    // The remaining buttons only get listeners. None of them is stored on the target, and the view
    // variable is reused for each.
    view = Utils.findRequiredView(source, R.id.installed_apps, "method 'installed_action'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.installed_action();
      }
    });
    view = Utils.findRequiredView(source, R.id.playtips_close_btn, "method 'playtips_close_action'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.playtips_close_action();
      }
    });
    view = Utils.findRequiredView(source, R.id.playtips_btn, "method 'playtips_action'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.playtips_action();
      }
    });
  }

  /**
   * Leaves the target's fields and the attached listeners in place.
   */
  @Override
  @CallSuper
  public void unbind() {

  }
}
