/*
 * Builds an AlertDialog for an SDK screen but does not show it. Each non-null button label adds
 * that button. The positive and negative buttons forward the dialog id to the listener.
 * Destructive buttons are recoloured in a show listener, since getButton returns the buttons only
 * once the dialog is shown. A failure while building is logged and null is returned, so callers
 * must check the result before calling show().
 */
package com.cylatec.samobilecapture.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.cylatec.samobilecapture.config.SAUIConfig;
import com.cylatec.samobilecapture.helper.DebugLogger;

/**
 * Confirmation and message dialogs of the SDK screens; the listener is told which button of the
 * dialog with the given id was pressed. With destructive set the positive button is shown in the
 * error colour.
 */
class DialogHelper {

    /**
     * Both methods default to doing nothing, so a screen overrides only the answers it handles.
     */
    interface DialogListener {
        default void onPositive(int id) {
        }

        default void onNegative(int id) {
        }
    }

    static Dialog createDialog(boolean debuggable, SAUIConfig uiConfig, Context context, String title, String message, boolean cancelable,
                               String positive, String negative, String neutral, boolean neutralDestructive, boolean destructive,
                               Activity activity, int id, DialogListener listener) {
        try {
            // The builder is given the activity, so the dialog takes that activity's theme.
            AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(title).setMessage(message).setCancelable(cancelable);
            if (positive != null) {
                builder.setPositiveButton(positive, (dialog, which) -> listener.onPositive(id));
            }
            if (negative != null) {
                builder.setNegativeButton(negative, (dialog, which) -> listener.onNegative(id));
            }
            if (neutral != null) {
                // The neutral button has no click listener, so pressing it only closes the dialog.
                builder.setNeutralButton(neutral, null);
            }
            AlertDialog dialog = builder.create();
            dialog.setOnShowListener(shown -> {
                if (destructive) {
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(uiConfig.getErrorColor());
                }
                if (neutralDestructive) {
                    dialog.getButton(DialogInterface.BUTTON_NEUTRAL).setTextColor(uiConfig.getErrorColor());
                }
            });
            return dialog;
        } catch (Exception e) {
            DebugLogger.log(debuggable, e);
            return null;
        }
    }
}
