package com.sysabex.paycell.ui.paycell_card_application.entry;

import com.sysabex.paycell.util.Navigation.ScreenType;

/** The card application's entry page as its presenter sees it. */
public interface PCAEntryView {
    void setAmountExplanation();

    void openMernisQuery();

    void navigate(ScreenType screenType, Object... args);

    String getText(String key);

    void showLoading();

    void hideLoading();

    void showMessage(String message, String title, boolean full);
}
