/*
 * Binds seven views of DGReportFragment's layout into its fields: the list, result image,
 * animation, two segment tab bars and two texts. Each view is looked up by id, cast and assigned
 * in the constructor. unbind clears nothing, so the fields keep their views until the fragment
 * itself is released.
 */
package com.pelterel.dataguard.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.dueeeke.tablayout.SegmentTabLayout;
import com.pelterel.dataguard.R;

import butterknife.internal.Utils;

public class DGReportFragment_ViewBinding implements Unbinder {
    @UiThread
    public DGReportFragment_ViewBinding(DGReportFragment target, View source) {
        // A missing or wrongly typed view throws here and stops the constructor before the later
        // fields are assigned.
        target.mListview = (RecyclerView) Utils.castView(Utils.findRequiredView(source, R.id.list_view, "field 'mListview'"), R.id.list_view, "field 'mListview'", RecyclerView.class);
        // The result background image id is bound to the field named mResultStatus.
        target.mResultStatus = (ImageView) Utils.castView(Utils.findRequiredView(source, R.id.scan_result_bg_img, "field 'mResultStatus'"), R.id.scan_result_bg_img, "field 'mResultStatus'", ImageView.class);
        target.lottieAnimationView = (LottieAnimationView) Utils.castView(Utils.findRequiredView(source, R.id.lottie_signal, "field 'lottieAnimationView'"), R.id.lottie_signal, "field 'lottieAnimationView'", LottieAnimationView.class);
        target.dateBar = (SegmentTabLayout) Utils.castView(Utils.findRequiredView(source, R.id.date_bar, "field 'dateBar'"), R.id.date_bar, "field 'dateBar'", SegmentTabLayout.class);
        target.issuesBar = (SegmentTabLayout) Utils.castView(Utils.findRequiredView(source, R.id.issues_bar, "field 'issuesBar'"), R.id.issues_bar, "field 'issuesBar'", SegmentTabLayout.class);
        target.scanText = (TextView) Utils.castView(Utils.findRequiredView(source, R.id.scan_text, "field 'scanText'"), R.id.scan_text, "field 'scanText'", TextView.class);
        target.issuesText = (TextView) Utils.castView(Utils.findRequiredView(source, R.id.issues_text, "field 'issuesText'"), R.id.issues_text, "field 'issuesText'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
