package com.pelterel.dataguard.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Binds DGWebFragment's fields and click handlers to views under source. ButterKnife.bind locates
 * this class by name, the target class name followed by _ViewBinding. Because the fragment reuses
 * rootView, this runs again on every onCreateView against the same views, reassigning the same
 * objects and replacing each click listener.
 */
public class DGWebFragment_ViewBinding implements Unbinder {
    @UiThread
    public DGWebFragment_ViewBinding(final DGWebFragment target, View source) {
        // Each lookup passes the view id and a description naming the field or method it serves.
        // castView also receives the expected class, so the view behind that id has to be of that
        // type.
        target.mScanResultText = Utils.castView(Utils.findRequiredView(source, 2131296719, "field 'mScanResultText'"), 2131296719, "field 'mScanResultText'", TextView.class);
        target.mUpdateText = Utils.castView(Utils.findRequiredView(source, 2131296861, "field 'mUpdateText'"), 2131296861, "field 'mUpdateText'", TextView.class);
        target.mWebSafeStatusText = Utils.castView(Utils.findRequiredView(source, 2131296890, "field 'mWebSafeStatusText'"), 2131296890, "field 'mWebSafeStatusText'", TextView.class);
        target.mWebSafeStatusImg = Utils.castView(Utils.findRequiredView(source, 2131296565, "field 'mWebSafeStatusImg'"), 2131296565, "field 'mWebSafeStatusImg'", ImageView.class);
        target.mScanResultBGImg = Utils.castView(Utils.findRequiredView(source, 2131296693, "field 'mScanResultBGImg'"), 2131296693, "field 'mScanResultBGImg'", ImageView.class);
        target.mBlacklistEnable = Utils.castView(Utils.findRequiredView(source, 2131296391, "field 'mBlacklistEnable'"), 2131296391, "field 'mBlacklistEnable'", Switch.class);
        target.webTips1View = Utils.findRequiredView(source, 2131296482, "field 'webTips1View'");
        target.webTips1ImgView = Utils.castView(Utils.findRequiredView(source, 2131296888, "field 'webTips1ImgView'"), 2131296888, "field 'webTips1ImgView'", ImageView.class);
        target.blockedTips1View = Utils.findRequiredView(source, 2131296396, "field 'blockedTips1View'");
        target.blockedTips1ImgView = Utils.castView(Utils.findRequiredView(source, 2131296398, "field 'blockedTips1ImgView'"), 2131296398, "field 'blockedTips1ImgView'", ImageView.class);
        View view;
        // The three tip anchors are both stored in a field and given a click handler from a single
        // lookup. The tooltip methods anchor their balloons to these fields.
        view = Utils.findRequiredView(source, 2131296894, "field 'whitelistTipsView' and method 'whitelist_tips_action'");
        target.whitelistTipsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.whitelist_tips_action();
            }
        });
        view = Utils.findRequiredView(source, 2131296392, "field 'blacklistTipsView' and method 'blacklist_tips_action'");
        target.blacklistTipsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.blacklist_tips_action();
            }
        });
        view = Utils.findRequiredView(source, 2131296863, "field 'updateTipsView' and method 'update_tips_action'");
        target.updateTipsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.update_tips_action();
            }
        });
        // From here on the views are click targets only, and no field keeps them. Each listener
        // captures target, so these views keep the fragment reachable.
        view = Utils.findRequiredView(source, 2131296887, "method 'web_tips1_close_action'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.web_tips1_close_action();
            }
        });
        view = Utils.findRequiredView(source, 2131296793, "method 'enable_tips_action'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.enable_tips_action();
            }
        });
        view = Utils.findRequiredView(source, 2131296395, "method 'blocked_tips1_close_action'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.blocked_tips1_close_action();
            }
        });
        view = Utils.findRequiredView(source, 2131296394, "method 'blocked_tips_action'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.blocked_tips_action();
            }
        });
        view = Utils.findRequiredView(source, 2131296891, "method 'whitelist_btn_action'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.whitelist_btn_action();
            }
        });
        view = Utils.findRequiredView(source, 2131296860, "method 'update_btn_action'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.update_btn_action();
            }
        });
        view = Utils.findRequiredView(source, 2131296889, "method 'blacklist_btn_action'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.blacklist_btn_action();
            }
        });
        view = Utils.findRequiredView(source, 2131296883, "method 'webhistory_btn_action'");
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
