package com.sysabex.paycell.ui.card_selection_p_add_card.card_type;

import com.sysabex.paycell.data.models.common.TransferModel;
import com.sysabex.paycell.util.Navigation.ScreenType;

/** The card type choice as its presenter sees it. */
public interface CardTypeView {
    void showAddCardPage();

    void showVerifyFailDialog();

    void startDialog(TransferModel transferModel);

    int getRequestCode();

    int getSecondRequestCode();

    /** False when the last server error was one this page handles itself. */
    boolean shouldContinue();

    void navigate(ScreenType screenType, Object... args);

    void navigateBack();

    void showMessage(String message, String title, boolean full);
}
