/*
 * Wires WhitelistFragment's views from a layout: it finds the list and the input field by id,
 * checks their types, assigns them to the fragment's fields, and routes clicks on the add button
 * to add_btn_action.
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

public class WhitelistFragment_ViewBinding implements Unbinder {

    @UiThread
    public WhitelistFragment_ViewBinding(final WhitelistFragment target, View source) {
        // findRequiredView throws, using the given description, if the id is not in the layout,
        // and the type check fails in the same way.
        target.mListview = Utils.findRequiredViewAsType(Utils.findRequiredView(source, R.id.listview, "field 'mListview'"), R.id.listview, "field 'mListview'", RecyclerView.class);
        target.mBlacklistURL = Utils.findRequiredViewAsType(Utils.findRequiredView(source, R.id.blacklist, "field 'mBlacklistURL'"), R.id.blacklist, "field 'mBlacklistURL'", EditText.class);
        // The debouncing listener ignores a click that arrives right after another one, so a
        // double tap inserts only once.
        Utils.findRequiredView(source, R.id.add_btn, "method 'add_btn_action'").setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.add_btn_action();
            }
        });
    }

    /**
     * Leaves the target's fields and the click listener in place.
     */
    public void unbind() {
    }
}
