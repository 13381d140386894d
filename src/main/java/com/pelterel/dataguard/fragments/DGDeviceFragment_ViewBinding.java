/*
 * Wires DGDeviceFragment's view fields and click handlers to its layout. Each required id is
 * found, cast to the declared type and stored on the fragment. Clickable views get debouncing
 * listeners that call the matching fragment method. scanBtn, balloonTipsView and chartTipsView are
 * each looked up once and used both as a field and as a click target. The web, wifi, device and
 * app buttons only get listeners and are not stored. The constructor keeps the fragment in target
 * so that unbind can later set every stored view field back to null.
 */
package com.pelterel.dataguard.fragments;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.robertlevonyan.views.customfloatingactionbutton.FloatingActionButton;
import com.pelterel.dataguard.R;
import com.pelterel.dataguard.view.BGradualProgress;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class DGDeviceFragment_ViewBinding implements Unbinder {
    /**
     * Kept so that unbind can reach the fragment whose fields it clears.
     */
    private DGDeviceFragment target;

    @UiThread
    public DGDeviceFragment_ViewBinding(final DGDeviceFragment target, View source) {
        target.attackChart = Utils.castView(Utils.findRequiredView(source, R.id.attackChart,
                "field 'attackChart'"),
                R.id.attackChart, "field 'attackChart'", FrameLayout.class);

        target.scopeProgree = Utils.castView(Utils.findRequiredView(source, R.id.scopeProgree,
                "field 'scopeProgree'"),
                R.id.scopeProgree, "field 'scopeProgree'", BGradualProgress.class);

        View view;
        // One lookup feeds both the scanBtn field and its click listener; the type cast is applied
        // to that same view.
        view = Utils.findRequiredView(source, R.id.scanBtn, "field 'scanBtn' and method " +
                "'scan_btn_action'");
        target.scanBtn = Utils.castView(view, R.id.scanBtn, "field 'scanBtn'",
                FloatingActionButton.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.scan_btn_action();
            }
        });

        target.scanAction = Utils.castView(Utils.findRequiredView(source, R.id.scanAction,
                "field 'scanAction'"),
                R.id.scanAction, "field 'scanAction'", TextView.class);

        target.scanTime = Utils.castView(Utils.findRequiredView(source, R.id.scanTime,
                "field 'scanTime'"),
                R.id.scanTime, "field 'scanTime'", TextView.class);

        // viewResult is stored as a plain View, so it needs no type cast.
        target.viewResult = Utils.findRequiredView(source, R.id.viewResult, "field 'viewResult'");

        view = Utils.findRequiredView(source, R.id.balloonTipsView, "field 'balloonTipsView' and " +
                "method 'warning_tips_action'");
        // Stored as a plain View and also used as the tap target that calls warning_tips_action;
        // chartTipsView below follows the same pattern.
        target.balloonTipsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.warning_tips_action();
            }
        });

        view = Utils.findRequiredView(source, R.id.chartTipsView, "field 'chartTipsView' and method " +
                "'chart_tips_action'");
        target.chartTipsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.chart_tips_action();
            }
        });

        target.lottieAnimationView = Utils.castView(Utils.findRequiredView(source,
                R.id.lottieAnimationView, "field 'lottieAnimationView'"),
                R.id.lottieAnimationView, "field 'lottieAnimationView'", LottieAnimationView.class);

        target.resultScope = Utils.castView(Utils.findRequiredView(source, R.id.resultScope,
                "field 'resultScope'"),
                R.id.resultScope, "field 'resultScope'", TextView.class);

        target.lockImg = Utils.castView(Utils.findRequiredView(source, R.id.lockImg,
                "field 'lockImg'"),
                R.id.lockImg, "field 'lockImg'", ImageView.class);

        target.web_icon = Utils.castView(Utils.findRequiredView(source, R.id.web_icon,
                "field 'web_icon'"),
                R.id.web_icon, "field 'web_icon'", ImageView.class);

        target.web_status = Utils.castView(Utils.findRequiredView(source, R.id.web_status,
                "field 'web_status'"),
                R.id.web_status, "field 'web_status'", ImageView.class);

        target.wifi_icon = Utils.castView(Utils.findRequiredView(source, R.id.wifi_icon,
                "field 'wifi_icon'"),
                R.id.wifi_icon, "field 'wifi_icon'", ImageView.class);

        target.wifi_status = Utils.castView(Utils.findRequiredView(source, R.id.wifi_status,
                "field 'wifi_status'"),
                R.id.wifi_status, "field 'wifi_status'", ImageView.class);

        target.device_icon = Utils.castView(Utils.findRequiredView(source, R.id.device_icon,
                "field 'device_icon'"),
                R.id.device_icon, "field 'device_icon'", ImageView.class);

        target.device_status = Utils.castView(Utils.findRequiredView(source, R.id.device_status,
                "field 'device_status'"),
                R.id.device_status, "field 'device_status'", ImageView.class);

        target.app_icon = Utils.castView(Utils.findRequiredView(source, R.id.app_icon,
                "field 'app_icon'"),
                R.id.app_icon, "field 'app_icon'", ImageView.class);

        target.app_status = Utils.castView(Utils.findRequiredView(source, R.id.app_status,
                "field 'app_status'"),
                R.id.app_status, "field 'app_status'", ImageView.class);

        // The field and the layout id differ here: the id is myScrollView and the field is
        // mScrollView.
        target.mScrollView = Utils.castView(Utils.findRequiredView(source, R.id.myScrollView,
                "field 'mScrollView'"),
                R.id.myScrollView, "field 'mScrollView'", ScrollView.class);

        // The four category buttons only get listeners. No field holds them, so unbind has nothing
        // of theirs to clear.
        view = Utils.findRequiredView(source, R.id.web_btn, "method 'web_btn_action'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.web_btn_action();
            }
        });

        view = Utils.findRequiredView(source, R.id.wifi_btn, "method 'wifi_btn_action'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.wifi_btn_action();
            }
        });

        view = Utils.findRequiredView(source, R.id.device_btn, "method 'device_btn_action'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.device_btn_action();
            }
        });

        view = Utils.findRequiredView(source, R.id.app_btn, "method 'app_btn_action'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.app_btn_action();
            }
        });
        // Assigned last, after every field and listener has been set.
        this.target = target;
    }

    @Override
    public void unbind() {
        target.attackChart = null;
        target.scopeProgree = null;
        target.scanBtn = null;
        target.scanAction = null;
        target.scanTime = null;
        target.viewResult = null;
        target.balloonTipsView = null;
        target.chartTipsView = null;
        target.lottieAnimationView = null;
        target.resultScope = null;
        target.lockImg = null;
        target.web_icon = null;
        target.web_status = null;
        target.wifi_icon = null;
        target.wifi_status = null;
        target.device_icon = null;
        target.device_status = null;
        target.app_icon = null;
        target.app_status = null;
        target.mScrollView = null;
    }
}
