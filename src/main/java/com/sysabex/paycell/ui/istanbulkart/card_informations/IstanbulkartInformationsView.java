package com.sysabex.paycell.ui.istanbulkart.card_informations;

import com.sysabex.paycell.util.Navigation.ScreenType;

/** The transit card number page as its presenter sees it. */
public interface IstanbulkartInformationsView {
    void navigate(ScreenType screenType, Object... args);

    void showLoading();

    void hideLoading();

    void showMessage(String message, String title, boolean full);
}
