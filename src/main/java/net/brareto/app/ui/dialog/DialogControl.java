/*
 * Contract for showing a progress wait dialog, with optional message, and hiding it.
 */
package net.brareto.app.ui.dialog;

import android.app.ProgressDialog;

public interface DialogControl {
    ProgressDialog showWaitDialog();

    ProgressDialog showWaitDialog(int resid);

    ProgressDialog showWaitDialog(String message);

    void hideWaitDialog();
}
