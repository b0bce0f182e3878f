/*
 * Lists what a presenter may ask of the dialog activity. This covers NFC control (setting up,
 * enabling and tearing down dispatch, closing the connection, checking whether NFC is on and
 * opening its settings) as well as loading and error display. It also covers the popups raised for
 * push data, such as allowance and face payment requests, and a confirmation popup. writeCommands
 * takes a list of IstanbulCardCommandModel and returns a CommandsResponseModel, and initWithIntent
 * starts the screen from its launch intent and saved state.
 */
package com.sysabex.paycell.ui.dialog_activity;

import android.content.Intent;
import android.os.Bundle;

import com.sysabex.paycell.data.models.common.CommandsResponseModel;
import com.sysabex.paycell.data.models.common.FacePaymentPushData;
import com.sysabex.paycell.data.models.common.FirebasePushData;
import com.sysabex.paycell.data.models.common.IstanbulCardCommandModel;
import com.sysabex.paycell.data.models.common.SendAllowancePushData;
import com.sysabex.paycell.ui.main.controller.MainActivity;
import com.sysabex.paycell.widgets.ActionDialog;
import com.sysabex.paycell.widgets.MessageDialog;

import java.util.ArrayList;

public interface DialogView {
    void closeNfcConnection();

    void openNfcSettings();

    void closeScreen();

    void setupNfcDispatch();

    void teardownNfcDispatch();

    boolean isNfcEnabled();

    void enableNfcDispatch();

    void clearError();

    void showLoading();

    void hideLoading();

    void showDebugToast(String message);

    CommandsResponseModel writeCommands(ArrayList<IstanbulCardCommandModel> commands);

    void initWithIntent(Intent intent, Bundle savedInstanceState);

    void showErrorDialog(String message, boolean isFullError);

    /**
     * The two overloads differ only in the listener type, so passing a bare null listener is
     * ambiguous and needs a cast.
     */
    void showErrorWithActionListener(String message, boolean isFullError, ActionDialog.ActionDialogListener actionListener);

    void showErrorWithActionListener(String message, boolean isFullError, MessageDialog.MessageDialogListener actionListener);

    void showErrorWithFlag(String message, boolean isFullError, boolean flag);

    void showFirebasePushDialog(FirebasePushData data, MainActivity mainController, DialogPresenter presenter, boolean isFromPush);

    void showAllowanceDialog(SendAllowancePushData data, MainActivity mainController, DialogPresenter presenter, boolean isFromPush);

    void showFacePaymentDialog(FacePaymentPushData data, MainActivity mainController, DialogPresenter presenter, boolean isFromPush);

    void showConfirmDialog(DialogPresenter presenter);
}
