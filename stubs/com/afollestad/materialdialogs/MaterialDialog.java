// Stand-in for com.afollestad.materialdialogs.MaterialDialog (material-dialogs, whose AAR javac 17 cannot read): a
// dialog showing a title, a content view (a list from customListAdapter or a view from customView) and a row of
// buttons; a button runs its callback with the dialog and then dismisses the dialog.
package com.afollestad.materialdialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class MaterialDialog extends Dialog {

    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }
    }

    private final Context windowContext;
    private final TextView titleView;
    private final FrameLayout contentLayout;
    private final Button negativeButton;
    private final Button positiveButton;

    /**
     * dialogBehavior is ignored here, so every dialog is a plain Dialog window with this fixed
     * layout; in material-dialogs the behavior builds and shows the dialog's layout, for example
     * as a bottom sheet.
     */
    public MaterialDialog(Context windowContext, DialogBehavior dialogBehavior) {
        super(windowContext);
        this.windowContext = windowContext;
        int padding = (int) (24 * windowContext.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(windowContext);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(0, padding, 0, padding / 3);
        titleView = new TextView(windowContext);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setPadding(padding, 0, padding, padding / 2);
        titleView.setVisibility(View.GONE);
        root.addView(titleView);
        contentLayout = new FrameLayout(windowContext);
        root.addView(contentLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        LinearLayout buttons = new LinearLayout(windowContext);
        buttons.setGravity(Gravity.END);
        buttons.setPadding(padding / 3, 0, padding / 3, 0);
        negativeButton = newButton(buttons);
        positiveButton = newButton(buttons);
        root.addView(buttons);
        setContentView(root);
    }

    private Button newButton(LinearLayout buttons) {
        Button button = new Button(windowContext, null, android.R.attr.borderlessButtonStyle);
        button.setVisibility(View.GONE);
        buttons.addView(button);
        return button;
    }

    public Context getWindowContext() {
        return windowContext;
    }

    /** Holds the dialog's content view (list or custom view). */
    public FrameLayout getContentLayout() {
        return contentLayout;
    }

    /**
     * @param res string resource of the title, used when text is null
     */
    public MaterialDialog title(Integer res, String text) {
        if (res == null && text == null) {
            throw new IllegalArgumentException("title: You must specify a resource ID or literal value");
        }
        titleView.setText(text != null ? text : windowContext.getString(res));
        titleView.setVisibility(View.VISIBLE);
        return this;
    }

    public MaterialDialog positiveButton(Integer res, CharSequence text, Function1<? super MaterialDialog, Unit> click) {
        setButton(positiveButton, res, text, click);
        return this;
    }

    public MaterialDialog negativeButton(Integer res, CharSequence text, Function1<? super MaterialDialog, Unit> click) {
        setButton(negativeButton, res, text, click);
        return this;
    }

    private void setButton(Button button, Integer res, CharSequence text, final Function1<? super MaterialDialog, Unit> click) {
        if (res == null && text == null) {
            throw new IllegalArgumentException("button: You must specify a resource ID or literal value");
        }
        button.setText(text != null ? text : windowContext.getText(res));
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (click != null) {
                    click.invoke(MaterialDialog.this);
                }
                dismiss();
            }
        });
    }

    public MaterialDialog cancelable(boolean cancelable) {
        setCancelable(cancelable);
        return this;
    }
}
