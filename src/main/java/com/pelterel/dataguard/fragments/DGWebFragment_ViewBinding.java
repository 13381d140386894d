/*
 * Connects DGWebFragment to its layout: ButterKnife.bind in the fragment creates this binding with
 * the fragment and its root view. The constructor finds each view by ID, casts it where the field
 * is typed, and assigns it to the fragment's public fields. It then attaches click listeners that
 * forward each button or tip view to the matching fragment method. Views that are both a field and
 * a click target are looked up once and used for both.
 */
package com.pelterel.dataguard.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.UiThread;

import com.pelterel.dataguard.R;

import butterknife.Unbinder;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class DGWebFragment_ViewBinding implements Unbinder {
    /**
     * Must run on the main thread. findRequiredView throws if an ID is missing from the layout,
     * and castView throws if the view has the wrong type; the quoted text names the field or
     * method in that error.
     */
    @UiThread
    public DGWebFragment_ViewBinding(final DGWebFragment target, View source) {
        target.mScanResultText = Utils.castView(Utils.findRequiredView(source, R.id.scan_result_text, "field 'mScanResultText'"), R.id.scan_result_text, "field 'mScanResultText'", TextView.class);
        target.mUpdateText = Utils.castView(Utils.findRequiredView(source, R.id.update_text, "field 'mUpdateText'"), R.id.update_text, "field 'mUpdateText'", TextView.class);
        target.mWebSafeStatusText = Utils.castView(Utils.findRequiredView(source, R.id.web_safe_status_text, "field 'mWebSafeStatusText'"), R.id.web_safe_status_text, "field 'mWebSafeStatusText'", TextView.class);
        target.mWebSafeStatusImg = Utils.castView(Utils.findRequiredView(source, R.id.web_safe_status_img, "field 'mWebSafeStatusImg'"), R.id.web_safe_status_img, "field 'mWebSafeStatusImg'", ImageView.class);
        target.mScanResultBGImg = Utils.castView(Utils.findRequiredView(source, R.id.scan_result_bg_img, "field 'mScanResultBGImg'"), R.id.scan_result_bg_img, "field 'mScanResultBGImg'", ImageView.class);
        target.mBlacklistEnable = Utils.castView(Utils.findRequiredView(source, R.id.blacklist_enable, "field 'mBlacklistEnable'"), R.id.blacklist_enable, "field 'mBlacklistEnable'", Switch.class);
        // webTips1View and blockedTips1View are plain View fields, so they need no cast.
        target.webTips1View = Utils.findRequiredView(source, R.id.web_tips1_view, "field 'webTips1View'");
        target.webTips1ImgView = Utils.castView(Utils.findRequiredView(source, R.id.web_tips1_img, "field 'webTips1ImgView'"), R.id.web_tips1_img, "field 'webTips1ImgView'", ImageView.class);
        target.blockedTips1View = Utils.findRequiredView(source, R.id.blocked_tips1_view, "field 'blockedTips1View'");
        target.blockedTips1ImgView = Utils.castView(Utils.findRequiredView(source, R.id.blocked_tips1_img, "field 'blockedTips1ImgView'"), R.id.blocked_tips1_img, "field 'blockedTips1ImgView'", ImageView.class);
        // view is reused for each lookup below. Only the three tip anchors are also stored on the
        // fragment, because the balloons are shown against them.
        View view;
        view = Utils.findRequiredView(source, R.id.whitelist_tips, "field 'whitelistTipsView' and method 'whitelist_tips_action'");
        target.whitelistTipsView = view;
        // DebouncingOnClickListener ignores a click that comes right after another debounced
        // click, before the main thread has reset it, so a rapid double tap reaches the handler
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.whitelist_tips_action();
            }
        });
        view = Utils.findRequiredView(source, R.id.blacklist_tips, "field 'blacklistTipsView' and method 'blacklist_tips_action'");
        target.blacklistTipsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.blacklist_tips_action();
            }
        });
        view = Utils.findRequiredView(source, R.id.update_tips, "field 'updateTipsView' and method 'update_tips_action'");
        target.updateTipsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.update_tips_action();
            }
        });
        // The open and close controls of the two tip overlays are only click targets, and the
        // fragment keeps no field for them.
        view = Utils.findRequiredView(source, R.id.web_tips1_close, "method 'web_tips1_close_action'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.web_tips1_close_action();
            }
        });
        view = Utils.findRequiredView(source, R.id.enable_tips, "method 'enable_tips_action'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.enable_tips_action();
            }
        });
        view = Utils.findRequiredView(source, R.id.blocked_tips1_close, "method 'blocked_tips1_close_action'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.blocked_tips1_close_action();
            }
        });
        view = Utils.findRequiredView(source, R.id.blocked_tips, "method 'blocked_tips_action'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.blocked_tips_action();
            }
        });
        // The navigation and update buttons also only forward their clicks.
        view = Utils.findRequiredView(source, R.id.whitelist_btn, "method 'whitelist_btn_action'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.whitelist_btn_action();
            }
        });
        view = Utils.findRequiredView(source, R.id.update_btn, "method 'update_btn_action'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.update_btn_action();
            }
        });
        view = Utils.findRequiredView(source, R.id.blacklist_btn, "method 'blacklist_btn_action'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.blacklist_btn_action();
            }
        });
        view = Utils.findRequiredView(source, R.id.webhistory_btn, "method 'webhistory_btn_action'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.webhistory_btn_action();
            }
        });
    }

    @Override
    public void unbind() {
    }
}
