// Stand-in for com.afollestad.materialdialogs.DialogBehavior (material-dialogs, whose AAR javac 17 cannot read):
// how a MaterialDialog is presented. This stand-in presents every dialog as a modal window (ModalDialog).
package com.afollestad.materialdialogs;

public interface DialogBehavior {
}
