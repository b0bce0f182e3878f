/*
 * What the loyalty menu presenter drives: the merchant or no-data state, messages, the loading
 * indicator, and navigation forward or back.
 */
package com.sysabex.paycell.ui.burger_king;

import com.sysabex.paycell.data.models.response.AppMerchant;
import com.sysabex.paycell.util.Navigation.ScreenType;

public interface BurgerKingView {
    void showMerchant(AppMerchant merchant);

    void showNoDataError();

    void showMessage(String message, String title, boolean full);

    void showLoading();

    void hideLoading();

    void navigate(ScreenType screenType, Object... args);

    void navigateBack();
}
