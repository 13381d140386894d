/*
 * Connects DGAttackResultFragment's view fields and click handlers to the views in its inflated
 * layout. Each id is found with findRequiredView, which fails with the quoted description if the
 * id is absent. castView then checks that the view has the declared type before it is stored on
 * the fragment. resolvedBtn is both a field and a click target, while scan_btn only gets a
 * listener. The debouncing listeners forward taps to resolved_btn_action and scan_btn_action.
 */
package com.pelterel.dataguard.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.robertlevonyan.views.customfloatingactionbutton.FloatingActionButton;
import com.pelterel.dataguard.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class DGAttackResultFragment_ViewBinding implements Unbinder {
    @UiThread
    public DGAttackResultFragment_ViewBinding(final DGAttackResultFragment target, View source) {
        // The error text names the field, so a layout missing this id reports which binding
        // failed.
        target.mListview = Utils.castView(Utils.findRequiredView(source, R.id.mListview,
                "field 'mListview'"),
                R.id.mListview, "field 'mListview'", RecyclerView.class);

        target.mResultStatus = Utils.castView(Utils.findRequiredView(source, R.id.mResultStatus,
                "field 'mResultStatus'"),
                R.id.mResultStatus, "field 'mResultStatus'", ImageView.class);

        target.mResultTime = Utils.castView(Utils.findRequiredView(source, R.id.mResultTime,
                "field 'mResultTime'"),
                R.id.mResultTime, "field 'mResultTime'", TextView.class);

        target.mResultStrStatus = Utils.castView(Utils.findRequiredView(source, R.id.mResultStrStatus,
                "field 'mResultStrStatus'"),
                R.id.mResultStrStatus, "field 'mResultStrStatus'", TextView.class);

        target.lottieAnimationView = Utils.castView(Utils.findRequiredView(source,
                R.id.lottieAnimationView, "field 'lottieAnimationView'"),
                R.id.lottieAnimationView, "field 'lottieAnimationView'", LottieAnimationView.class);

        View view;
        // A single lookup serves both the resolvedBtn field and its click listener, so the
        // description names both uses.
        view = Utils.findRequiredView(source, R.id.resolvedBtn, "field 'resolvedBtn' and method " +
                "'resolved_btn_action'");
        target.resolvedBtn = Utils.castView(view, R.id.resolvedBtn,
                "field 'resolvedBtn'", FloatingActionButton.class);

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.resolved_btn_action();
            }
        });

        // scan_btn is never stored on the fragment; only its click is wired.
        view = Utils.findRequiredView(source, R.id.scan_btn, "method 'scan_btn_action'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.scan_btn_action();
            }
        });
    }

    @Override
    public void unbind() {
    }
}
