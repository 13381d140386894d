/*
 * Attaches MainActivity's view fields and click handlers to views looked up by resource id under a
 * source view. The constructor runs the whole binding in one pass, field by field. Each lookup and
 * cast takes a description naming the field or method, and that text describes the failure when an
 * id is missing or a view has the wrong type. Each click listener is a debouncing listener that
 * forwards to a no-argument method on the captured target, so those handler methods must stay
 * accessible from this package. The class keeps no fields of its own, so unbind has nothing to
 * clear.
 */
package com.pelterel.dataguard;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.dueeeke.tablayout.SegmentTabLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.pelterel.dataguard.view.ViewPagerCustomDuration;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class MainActivity_ViewBinding implements Unbinder {
  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    // castView checks the found view against ViewPagerCustomDuration before the field is set, and
    // fails if the type differs.
    target.mViewPager = Utils.castView(Utils.findRequiredView(source, com.pelterel.dataguard.R.id.view_pager, "field 'mViewPager'"), com.pelterel.dataguard.R.id.view_pager, "field 'mViewPager'", ViewPagerCustomDuration.class);
    target.mBottomAppBar = Utils.castView(Utils.findRequiredView(source, com.pelterel.dataguard.R.id.bottom_navigation_view, "field 'mBottomAppBar'"), com.pelterel.dataguard.R.id.bottom_navigation_view, "field 'mBottomAppBar'", BottomNavigationView.class);
    target.mHomeTitle = Utils.castView(Utils.findRequiredView(source, com.pelterel.dataguard.R.id.home_title, "field 'mHomeTitle'"), com.pelterel.dataguard.R.id.home_title, "field 'mHomeTitle'", TextView.class);
    // There is no cast here, so mHomeLogo receives the view as a plain View, whatever its
    // subclass.
    target.mHomeLogo = Utils.findRequiredView(source, com.pelterel.dataguard.R.id.home_imglogo, "field 'mHomeLogo'");
    target.mSubView = Utils.findRequiredView(source, com.pelterel.dataguard.R.id.sub_view, "field 'mSubView'");
    target.mSubStopWifiView = Utils.findRequiredView(source, com.pelterel.dataguard.R.id.sub_stopwifi_view, "field 'mSubStopWifiView'");
    target.mSubInfoView = Utils.findRequiredView(source, com.pelterel.dataguard.R.id.sub_info_view, "field 'mSubInfoView'");
    // One local is reused for every element that needs both a field and a listener. Each
    // setOnClickListener therefore applies to the view found just before it.
    View view;
    // The description names both the field and the method because this one lookup serves both. The
    // listener goes on the uncast view, which is the same object as mReportBtn.
    view = Utils.findRequiredView(source, com.pelterel.dataguard.R.id.addBtn, "field 'mReportBtn' and method 'center_btn_action'");
    target.mReportBtn = Utils.castView(view, com.pelterel.dataguard.R.id.addBtn, "field 'mReportBtn'", FloatingActionButton.class);
    // Because the listener debounces, rapid repeated taps do not each reach center_btn_action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // target is captured by the anonymous class. This works because the constructor parameter
        // is never reassigned, which keeps it effectively final.
        target.center_btn_action();
      }
    });
    target.mReportView = Utils.findRequiredView(source, com.pelterel.dataguard.R.id.report_view, "field 'mReportView'");
    target.reportLeftSelectView = Utils.findRequiredView(source, com.pelterel.dataguard.R.id.left_tab_select, "field 'reportLeftSelectView'");
    target.reportRightSelectView = Utils.findRequiredView(source, com.pelterel.dataguard.R.id.right_tab_select, "field 'reportRightSelectView'");
    // The left and right tabs are kept as plain Views. Their selection indicators were bound as
    // separate fields just above.
    view = Utils.findRequiredView(source, com.pelterel.dataguard.R.id.left_tab, "field 'reportLeftTabView' and method 'left_tab_action'");
    target.reportLeftTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.left_tab_action();
      }
    });
    view = Utils.findRequiredView(source, com.pelterel.dataguard.R.id.right_tab, "field 'reportRightTabView' and method 'right_tab_action'");
    target.reportRightTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.right_tab_action();
      }
    });
    // The two report text views are cast to TextView, so a layout change to another widget type
    // fails here at bind time rather than later.
    target.reportResolvedTextView = Utils.castView(Utils.findRequiredView(source, com.pelterel.dataguard.R.id.spResolvedIssueView, "field 'reportResolvedTextView'"), com.pelterel.dataguard.R.id.spResolvedIssueView, "field 'reportResolvedTextView'", TextView.class);
    target.reportIssuesTextView = Utils.castView(Utils.findRequiredView(source, com.pelterel.dataguard.R.id.currentReportIssues, "field 'reportIssuesTextView'"), com.pelterel.dataguard.R.id.currentReportIssues, "field 'reportIssuesTextView'", TextView.class);
    view = Utils.findRequiredView(source, com.pelterel.dataguard.R.id.backHome, "field 'mBackHomebtn' and method 'backhome_btn_action'");
    target.mBackHomebtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.backhome_btn_action();
      }
    });
    // The list container must be a RecyclerView, or the cast fails.
    target.mListview = Utils.castView(Utils.findRequiredView(source, com.pelterel.dataguard.R.id.recycler_view, "field 'mListview'"), com.pelterel.dataguard.R.id.recycler_view, "field 'mListview'", RecyclerView.class);
    target.mResultStatus = Utils.castView(Utils.findRequiredView(source, com.pelterel.dataguard.R.id.result_details_status, "field 'mResultStatus'"), com.pelterel.dataguard.R.id.result_details_status, "field 'mResultStatus'", ImageView.class);
    target.lottieAnimationView = Utils.castView(Utils.findRequiredView(source, com.pelterel.dataguard.R.id.animation_view, "field 'lottieAnimationView'"), com.pelterel.dataguard.R.id.animation_view, "field 'lottieAnimationView'", LottieAnimationView.class);
    // dateBar and issuesBar are both SegmentTabLayout instances, taken from separate ids.
    target.dateBar = Utils.castView(Utils.findRequiredView(source, com.pelterel.dataguard.R.id.dateBar, "field 'dateBar'"), com.pelterel.dataguard.R.id.dateBar, "field 'dateBar'", SegmentTabLayout.class);
    target.issuesBar = Utils.castView(Utils.findRequiredView(source, com.pelterel.dataguard.R.id.issuesBar, "field 'issuesBar'"), com.pelterel.dataguard.R.id.issuesBar, "field 'issuesBar'", SegmentTabLayout.class);
    target.scanText = Utils.castView(Utils.findRequiredView(source, com.pelterel.dataguard.R.id.scanText, "field 'scanText'"), com.pelterel.dataguard.R.id.scanText, "field 'scanText'", TextView.class);
    target.issuesText = Utils.castView(Utils.findRequiredView(source, com.pelterel.dataguard.R.id.issuesReportText, "field 'issuesText'"), com.pelterel.dataguard.R.id.issuesReportText, "field 'issuesText'", TextView.class);
    // From here on, the views get a listener but no field, so each description names only the
    // method.
    view = Utils.findRequiredView(source, com.pelterel.dataguard.R.id.PrivacyWifiBtn, "method 'privacy_wifi_btn_action'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.privacy_wifi_btn_action();
      }
    });
    view = Utils.findRequiredView(source, com.pelterel.dataguard.R.id.privacySubWifiBtn, "method 'privacy_sub_btn_action'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.privacy_sub_btn_action();
      }
    });
    view = Utils.findRequiredView(source, com.pelterel.dataguard.R.id.stopWifiAction, "method 'stop_wifi_retry_btn_action'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.stop_wifi_retry_btn_action();
      }
    });
    // This is the last binding. A missing id anywhere above stops the constructor with an
    // exception and leaves the fields bound before it already assigned.
    view = Utils.findRequiredView(source, com.pelterel.dataguard.R.id.sub_btn, "method 'sub_btn_action'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sub_btn_action();
      }
    });
  }

  /**
   * Nothing is reset here. Fields and listeners set in the constructor keep their values after
   * unbind returns.
   */
  @Override
  public void unbind() {
  }
}
