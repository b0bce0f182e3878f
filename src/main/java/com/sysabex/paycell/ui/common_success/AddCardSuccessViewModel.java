package com.sysabex.paycell.ui.common_success;

import com.sysabex.paycell.base.ViewAction;
import com.sysabex.paycell.data.models.common.NavigateModel;
import com.sysabex.paycell.util.LocalizedStrings;

/**
 * Success screen after a card is added from the paged add-card form, with one button that goes
 * back to the page the navigate model names as the first of the flow.
 */
public final class AddCardSuccessViewModel extends SuccessViewModel {
    public AddCardSuccessViewModel(NavigateModel navigateModel) {
        super();
        setToolbarTitle(LocalizedStrings.getString("paycell_add_card_success_title"));
        setHeader(LocalizedStrings.getString("paycell_add_card_success_header"));
        setPrimaryButtonText(LocalizedStrings.getString("paycell_add_card_success_button"));
        setNavigateModel(navigateModel);
        applySingleButtonLayout();
    }

    @Override
    ViewAction<SuccessView> getPrimaryAction() {
        return viewHost -> viewHost.popBackStackTo(getNavigateModel().getFirstFlowPage());
    }
}
