/*
 * Setters a result screen implements so that SuccessPresenter.init can fill its texts, button,
 * style, divider and return-home link.
 */
package com.sysabex.paycell.ui.success;

import com.sysabex.paycell.data.models.common.NavigateModel;

public interface SuccessView {
    void setTitle(String title);

    void setHeader(String header);

    void setMessage(String message);

    void setButtonText(String buttonText);

    void setNavigateModel(NavigateModel navigateModel);

    void showDivider(boolean show);

    void setPrimaryButtonStyle(boolean primary);

    void showReturnHome(boolean show);

    void showButtonLayout(boolean show);
}
