// Stand-in for com.afollestad.materialdialogs.customview.DialogCustomViewExtKt (material-dialogs, whose AAR javac 17
// cannot read): shows a view of the caller's (e.g. a time picker) as a MaterialDialog's content.
package com.afollestad.materialdialogs.customview;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import com.afollestad.materialdialogs.MaterialDialog;

public final class DialogCustomViewExtKt {

    private DialogCustomViewExtKt() {
    }

    /**
     * @param viewRes layout to inflate, used when view is null
     * @param scrollable wrap the view in a ScrollView
     * @param noVerticalPadding no padding above and below the view
     * @param horizontalPadding padding left and right of the view
     * @param dialogWrapContent accepted for the library's signature; the dialog always wraps its content
     */
    public static MaterialDialog customView(MaterialDialog dialog, Integer viewRes, View view, boolean scrollable,
                                            boolean noVerticalPadding, boolean horizontalPadding,
                                            boolean dialogWrapContent) {
        if (viewRes == null && view == null) {
            throw new IllegalArgumentException("customView: You must specify a resource ID or literal value");
        }
        FrameLayout content = dialog.getContentLayout();
        View custom = view != null ? view : LayoutInflater.from(dialog.getWindowContext()).inflate(viewRes, content, false);
        custom.setTag(DialogCustomViewExtKt.class.getName());
        int padding = (int) (24 * dialog.getWindowContext().getResources().getDisplayMetrics().density);
        content.removeAllViews();
        content.setPadding(horizontalPadding ? padding : 0, noVerticalPadding ? 0 : padding / 2,
                horizontalPadding ? padding : 0, noVerticalPadding ? 0 : padding / 2);
        if (scrollable) {
            ScrollView scroll = new ScrollView(dialog.getWindowContext());
            scroll.addView(custom);
            content.addView(scroll);
        } else {
            content.addView(custom);
        }
        return dialog;
    }

    public static View getCustomView(MaterialDialog dialog) {
        View custom = dialog.getContentLayout().findViewWithTag(DialogCustomViewExtKt.class.getName());
        if (custom == null) {
            throw new IllegalStateException("You have not setup this dialog as a customView dialog.");
        }
        return custom;
    }
}
