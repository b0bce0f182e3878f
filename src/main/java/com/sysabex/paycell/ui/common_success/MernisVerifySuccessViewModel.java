/*
 * Configures a success screen with only a secondary button, which continues to the page held in
 * the given navigate model. Before it opens that page, the action pops back to the model's first
 * flow page when that page is on the back stack.
 */
package com.sysabex.paycell.ui.common_success;

import com.sysabex.paycell.base.ViewAction;
import com.sysabex.paycell.data.models.common.NavigateModel;
import com.sysabex.paycell.data.models.common.TransferModel;
import com.sysabex.paycell.util.LocalizedStrings;

public final class MernisVerifySuccessViewModel extends SuccessViewModel {
    public MernisVerifySuccessViewModel(NavigateModel navigateModel) {
        super();
        setToolbarTitle(LocalizedStrings.getString("paycell_mernis_query_title"));
        setHeader(LocalizedStrings.getString("paycell_mt_iban_mernis_verify_success_header_text_detail"));
        setMessage(LocalizedStrings.getString("paycell_mt_iban_mernis_verify_success_text"));
        setSecondaryButtonText(LocalizedStrings.getString("paycell_mt_iban_mernis_verify_success_button"));
        // The model is read again when the button is pressed, so it must still be set at that
        // point.
        setNavigateModel(navigateModel);
        applySingleButtonLayout();
    }

    @Override
    ViewAction<SuccessView> getSecondaryAction() {
        return viewHost -> {
            if (viewHost == null) return;
            NavigateModel navigateModel = getNavigateModel();
            if (navigateModel == null)
                throw new IllegalStateException("Navigate model must be nonnull when type is MERNIS_VERIFY");
            if (viewHost.isInBackStack(navigateModel.getFirstFlowPage())) {
                viewHost.popBackStackTo(navigateModel.getFirstFlowPage());
            }
            // Needs at least one object in the model, with the first one a TransferModel;
            // otherwise the array access or the cast throws.
            viewHost.navigate(navigateModel.getPage(), new Object[]{(TransferModel) navigateModel.getObjects()[0]});
        };
    }
}
