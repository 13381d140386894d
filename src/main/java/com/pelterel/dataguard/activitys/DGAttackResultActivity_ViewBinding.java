/*
 * Connects DGAttackResultActivity to its views. It assigns the title TextView to titleText and
 * routes clicks on the back button to back_btn_action. Utils.findRequiredView throws if either id
 * is missing under the given root.
 */
package com.pelterel.dataguard.activitys;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.pelterel.dataguard.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DGAttackResultActivity_ViewBinding implements Unbinder {
  @UiThread
  public DGAttackResultActivity_ViewBinding(final DGAttackResultActivity target, View source) {
    View view;
    target.titleText = Utils.castView(Utils.findRequiredView(source, R.id.title_text, "field 'titleText'"), R.id.title_text, "field 'titleText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'back_btn_action'");
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap does not call finish
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back_btn_action();
      }
    });
  }

  /**
   * Releases nothing, so the views and the listener stay referenced while this object lives.
   */
  @Override
  public void unbind() {
    // No bindings are released.
  }
}
