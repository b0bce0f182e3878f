/*
 * Configures a success screen that can show a copyable code. Its primary button launches a screen
 * by id with the item id passed as an extra, and its home link runs the base class's primary
 * action. Both actions log an analytics event when they are requested.
 */
package com.sysabex.paycell.ui.common_success;

import android.content.Context;
import android.widget.Toast;

import com.sysabex.paycell.base.ViewAction;
import com.sysabex.paycell.managers.DialogInfoBuilder;
import com.sysabex.paycell.managers.DialogInfo;
import com.sysabex.paycell.util.LocalizedStrings;
import com.sysabex.paycell.util.analytics.AnalyticsTracker;
import com.sysabex.paycell.util.ClipboardUtils;
import com.sysabex.paycell.widgets.launcher.ActivityLauncher;

public final class BurgerKingSuccessViewModel extends SuccessViewModel {
    private String itemId;

    /**
     * The parameters do not map to setters of the same name: header becomes the toolbar title,
     * message the header, messageDesc the body, buttonText the copyable code, buttonRightText the
     * primary button label and title the return-home text.
     */
    public BurgerKingSuccessViewModel(String itemId, String header, String message, String messageDesc, String buttonText, String buttonRightText, String title) {
        super();
        this.itemId = itemId;
        setToolbarTitle(header);
        setHeader(message);
        setMessage((CharSequence) messageDesc);
        setCode(buttonText);
        setPrimaryButtonText(buttonRightText);
        setReturnHomeText(title);
        setType(4);
    }

    @Override
    ViewAction<SuccessView> getPrimaryAction() {
        // The click is tracked when the action is built, not when the returned lambda runs on the
        // host.
        AnalyticsTracker.getInstance().trackBurgerKingPrimaryClick();
        DialogInfo dialogInfo = DialogInfoBuilder.create().setScreenId(42827).putExtra("itemIdNew", itemId).build();
        return viewHost -> ActivityLauncher.launch(viewHost.getContext(), dialogInfo);
    }

    @Override
    ViewAction<SuccessView> getHomeAction() {
        AnalyticsTracker.getInstance().trackBurgerKingHomeClick();
        // Returns the base class's primary action, not this class's override, so the home link
        // does not open the item screen.
        return super.getPrimaryAction();
    }

    @Override
    void copyText(Context context, String code) {
        // Copies the code and shows a toast before passing the call on to the base class.
        ClipboardUtils.copyToClipboard(context, code);
        Toast.makeText(context, LocalizedStrings.getString("paycell_text_copied"), Toast.LENGTH_SHORT).show();
        super.copyText(context, code);
    }
}
