// Stand-in for com.afollestad.materialdialogs.ModalDialog (material-dialogs, whose AAR javac 17 cannot read): the
// default behaviour, a dialog window centred over the activity.
package com.afollestad.materialdialogs;

public final class ModalDialog implements DialogBehavior {

    public static final ModalDialog INSTANCE = new ModalDialog();

    private ModalDialog() {
    }
}
