/*
 * Configures the success screen for a sell flow. The four amounts are placed into one HTML
 * message. The primary button launches screen 19917, and the return-home link runs the base
 * class's primary action.
 */
package com.sysabex.paycell.ui.common_success;

import com.sysabex.paycell.base.ViewAction;
import com.sysabex.paycell.managers.DialogInfoBuilder;
import com.sysabex.paycell.managers.DialogInfo;
import com.sysabex.paycell.util.HtmlUtils;
import com.sysabex.paycell.util.LocalizedStrings;
import com.sysabex.paycell.widgets.launcher.ActivityLauncher;

public class DASellFlowSuccessViewModel extends SuccessViewModel {

    public DASellFlowSuccessViewModel(String sellAmount, String receivedAmount, String serviceFee, String totalAmount) {
        super();

        CharSequence description = HtmlUtils.fromHtml(LocalizedStrings.format("paycell_sell_holding_success_message", sellAmount, receivedAmount, serviceFee, totalAmount));

        setToolbarTitle(LocalizedStrings.getString("paycell_sell_holding_success_title"));
        setMessage(description);
        setPrimaryButtonText(LocalizedStrings.getString("paycell_holding_success_page_dynamic_buton_title"));
        setReturnHomeText(LocalizedStrings.getString("paycell_buy_holding_success_return_home"));
        setType(2);
    }

    @Override
    ViewAction<SuccessView> getHomeAction() {
        // Returns the base class's primary action, so the home link does not open screen 19917.
        return super.getPrimaryAction();
    }

    @Override
    ViewAction<SuccessView> getPrimaryAction() {
        DialogInfo dialogInfo = DialogInfoBuilder.create().setScreenId(19917).build();
        return viewHost -> ActivityLauncher.launch(viewHost.getContext(), dialogInfo);
    }

}
