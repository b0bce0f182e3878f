/*
 * Builds a push dialog whose listener closes the dialog screen through a presenter given later.
 */
package com.sysabex.paycell.widgets;

import android.content.Context;

import com.sysabex.paycell.ui.dialog_activity.DialogPresenter;

/** Asks the user to confirm; closing it closes the dialog screen. */
public class ConfirmDialog extends PushDialog {
    private DialogPresenter presenter;

    public ConfirmDialog(Context context, String message) {
        super(context, message);
        setListener(() -> {
            // The presenter is read when the listener runs, so setPresenter may follow
            // construction; with no presenter or view this does nothing.
            if (presenter != null && presenter.getView() != null) {
                presenter.getView().closeScreen();
            }
        });
    }

    public void setPresenter(DialogPresenter presenter) {
        this.presenter = presenter;
    }
}
