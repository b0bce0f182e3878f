/*
 * Fills a SuccessView from a SuccessViewModel in one pass. The texts go in first, then the
 * optional button and its target, then the button style, link and divider, all set from the
 * return-home flag.
 */
package com.sysabex.paycell.ui.success;

import android.content.Context;
import android.text.TextUtils;

import com.sysabex.paycell.base.BasePresenter;

import javax.inject.Inject;

public class SuccessPresenter extends BasePresenter<SuccessView> {

    @Inject
    public SuccessPresenter() {
    }

    /** Shows the model; the button is shown only with a text, in secondary style when return-home is offered. */
    public void init(Context context, SuccessViewModel viewModel) {
        SuccessView view = getView();
        // If no view is attached or no model is given, nothing is set and the call just returns.
        if (view == null || viewModel == null) {
            return;
        }
        view.setTitle(viewModel.getTitle());
        view.setHeader(viewModel.getHeader());
        view.setMessage(viewModel.getMessage());
        // TextUtils.isEmpty treats null and "" alike, so either one hides the button layout and
        // skips its text and target.
        boolean hasButton = !TextUtils.isEmpty(viewModel.getButtonText());
        view.showButtonLayout(hasButton);
        if (hasButton) {
            view.setButtonText(viewModel.getButtonText());
            view.setNavigateModel(viewModel.getNavigateModel());
        }
        // With return-home true the button is secondary and the link and divider show; with false
        // the button is primary and both are hidden.
        view.setPrimaryButtonStyle(!viewModel.isReturnHome());
        view.showReturnHome(viewModel.isReturnHome());
        view.showDivider(viewModel.isReturnHome());
    }
}
