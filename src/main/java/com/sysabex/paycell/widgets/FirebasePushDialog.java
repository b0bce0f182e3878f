package com.sysabex.paycell.widgets;

import android.content.Context;

import com.sysabex.paycell.data.models.common.FirebasePushData;
import com.sysabex.paycell.ui.dialog_activity.DialogPresenter;

/** The popup of a plain push; one opened from the push itself closes its host when closed. */
public class FirebasePushDialog extends PushDialog {
    private DialogPresenter presenter;
    private boolean fromPush;

    public FirebasePushDialog(Context context, FirebasePushData data) {
        super(context, data.getMessage());
        setListener(() -> {
            if (fromPush && presenter != null && presenter.getView() != null) {
                presenter.getView().closeScreen();
            }
        });
    }

    public void setPresenter(DialogPresenter presenter) {
        this.presenter = presenter;
    }

    public void setFromPush(boolean fromPush) {
        this.fromPush = fromPush;
    }
}
