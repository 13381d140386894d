/*
 * Butter Knife view binding for `BlacklistFragment`: it finds the required views in `source`,
 * casts them to the field types, and wires the add button's click to `add_btn_action` through a
 * debouncing listener.
 */
package com.pelterel.dataguard.fragments;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.pelterel.dataguard.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class BlacklistFragment_ViewBinding implements Unbinder {
  @UiThread
  public BlacklistFragment_ViewBinding(final BlacklistFragment target, View source) {
    // `findRequiredView` fails when the id is absent from `source`, and `castView` fails when the
    // view is not of the expected class.
    target.mListview = Utils.castView(
            Utils.findRequiredView(source, R.id.listview, "field 'mListview'"), R.id.listview, "field 'mListview'", RecyclerView.class);
    target.mBlacklistURL = Utils.castView(
            Utils.findRequiredView(source, R.id.blacklist_url, "field 'mBlacklistURL'"), R.id.blacklist_url, "field 'mBlacklistURL'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.add_button, "method 'add_btn_action'");
    // The debouncing listener ignores rapid repeat clicks, so one burst of taps triggers one add.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.add_btn_action();
      }
    });
  }

  @Override
  public void unbind() {
  }
}
