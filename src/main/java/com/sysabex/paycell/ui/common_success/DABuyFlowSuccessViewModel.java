/*
 * Configures the success screen for a buy flow. The body text is built from one of two HTML format
 * strings, with a profile-verification note added for non-P-card purchases. The primary button
 * launches screen 19917, and the return-home link runs the base class's primary action.
 */
package com.sysabex.paycell.ui.common_success;

import android.text.SpannableStringBuilder;

import com.sysabex.paycell.base.ViewAction;
import com.sysabex.paycell.managers.DialogInfoBuilder;
import com.sysabex.paycell.managers.DialogInfo;
import com.sysabex.paycell.util.HtmlUtils;
import com.sysabex.paycell.util.LocalizedStrings;
import com.sysabex.paycell.widgets.launcher.ActivityLauncher;

public class DABuyFlowSuccessViewModel extends SuccessViewModel {

    public DABuyFlowSuccessViewModel(String dueDate, String buyAmount, String totalAmountGold, String dueDateForConfirm, boolean isPCard, boolean readyLimitUseCase) {
        super();

        CharSequence description;
        // The ready-limit string takes three values and leaves out dueDate; the other string takes
        // all four.
        if (readyLimitUseCase) {
            description = HtmlUtils.fromHtml(LocalizedStrings.format("paycell_buy_holding_success_sub_title_ready_limit", buyAmount, totalAmountGold, dueDateForConfirm));
        } else {
            description = HtmlUtils.fromHtml(LocalizedStrings.format("paycell_buy_holding_success_sub_title_p_card", dueDate, buyAmount, totalAmountGold, dueDateForConfirm));
        }

        // The cast relies on HtmlUtils.fromHtml returning a SpannableStringBuilder; with any other
        // CharSequence it throws ClassCastException.
        if (!isPCard) {
            ((SpannableStringBuilder) description).append("\r\n").append("\r\n");
            ((SpannableStringBuilder) description).append(LocalizedStrings.getString("paycell_buy_holding_success_verify_profile_text"));
        }
        setToolbarTitle(LocalizedStrings.getString("paycell_buy_holding_success_page_title"));
        setMessage((CharSequence) description);
        setPrimaryButtonText(LocalizedStrings.getString("paycell_holding_success_page_dynamic_buton_title"));
        setReturnHomeText(LocalizedStrings.getString("paycell_buy_holding_success_return_home"));
        setType(2);
    }

    @Override
    ViewAction<SuccessView> getHomeAction() {
        // Uses the base class's primary action, not the override below.
        return super.getPrimaryAction();
    }

    @Override
    ViewAction<SuccessView> getPrimaryAction() {
        DialogInfo dialogInfo = DialogInfoBuilder.create().setScreenId(19917).build();
        return viewHost -> ActivityLauncher.launch(viewHost.getContext(), dialogInfo);
    }
}
