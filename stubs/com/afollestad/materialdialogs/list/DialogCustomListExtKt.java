// Stand-in for com.afollestad.materialdialogs.list.DialogCustomListExtKt (material-dialogs, whose AAR javac 17
// cannot read): shows a RecyclerView with the given adapter as a MaterialDialog's content.
package com.afollestad.materialdialogs.list;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;

public final class DialogCustomListExtKt {

    private DialogCustomListExtKt() {
    }

    /**
     * The list is created once per dialog; a later call only swaps its adapter.
     *
     * @param layoutManager null: a vertical LinearLayoutManager
     */
    public static MaterialDialog customListAdapter(MaterialDialog dialog, RecyclerView.Adapter<?> adapter,
                                                   RecyclerView.LayoutManager layoutManager) {
        RecyclerView list = getRecyclerView(dialog);
        if (list == null) {
            list = new RecyclerView(dialog.getWindowContext());
            list.setLayoutManager(layoutManager != null ? layoutManager : new LinearLayoutManager(dialog.getWindowContext()));
            dialog.getContentLayout().removeAllViews();
            dialog.getContentLayout().addView(list);
        }
        list.setAdapter(adapter);
        return dialog;
    }

    private static RecyclerView getRecyclerView(MaterialDialog dialog) {
        if (dialog.getContentLayout().getChildCount() > 0 && dialog.getContentLayout().getChildAt(0) instanceof RecyclerView) {
            return (RecyclerView) dialog.getContentLayout().getChildAt(0);
        }
        return null;
    }
}
