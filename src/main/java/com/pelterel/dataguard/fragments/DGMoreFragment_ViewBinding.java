/*
 * Connects DGMoreFragment's version label to its layout and routes taps on the FAQ, feedback and
 * tutorial buttons to the matching fragment methods through debouncing click listeners. Only
 * mVersionInfo is stored. The buttons are looked up for their listeners alone, and each lookup
 * fails with its quoted description if the id is missing.
 */
package com.pelterel.dataguard.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.pelterel.dataguard.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class DGMoreFragment_ViewBinding implements Unbinder {
    @UiThread
    public DGMoreFragment_ViewBinding(final DGMoreFragment target, View source) {
        // castView checks that the found view is a TextView before it is assigned.
        target.mVersionInfo = Utils.castView(Utils.findRequiredView(source, R.id.mVersionInfo,
                "field 'mVersionInfo'"),
                R.id.mVersionInfo, "field 'mVersionInfo'", TextView.class);

        View view;
        view = Utils.findRequiredView(source, R.id.faq_btn, "method 'faq_btn_action'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.faq_btn_action();
            }
        });

        view = Utils.findRequiredView(source, R.id.feedback_btn, "method 'feedback_btn_action'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.feedback_btn_action();
            }
        });

        view = Utils.findRequiredView(source, R.id.tutorial_btn, "method 'tutorial_btn_action'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.tutorial_btn_action();
            }
        });
    }

    @Override
    public void unbind() {
    }
}
