/*
 * Connects the web history fragment's list field to its layout: the constructor finds the required
 * view with id logList, casts it to RecyclerView and stores it in mListview; unbind does nothing.
 */
package com.pelterel.dataguard.fragments;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.pelterel.dataguard.R;

import butterknife.internal.Utils;

public class DGWebHistoryFragment_ViewBinding implements Unbinder {

    @UiThread
    public DGWebHistoryFragment_ViewBinding(DGWebHistoryFragment target, View source) {

        target.mListview = Utils.castView(Utils.findRequiredView(source, R.id.logList, "field 'mListview'"), R.id.logList, "field 'mListview'", RecyclerView.class);
    }

    @Override
    public void unbind() {
    }
}
