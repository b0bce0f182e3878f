package com.sysabex.paycell.ui.phone_number;

import com.sysabex.paycell.util.Navigation.ScreenType;

/**
 * The phone entry screen as its presenter sees it.
 */
public interface PhoneNumberView {
    void enableGoButton();

    void disableGoButton();

    int getVisitCount();

    void saveMaskedPhone(String maskedPhone);

    void showMailSentDialog(String maskedEmail);

    void navigate(ScreenType screenType, Object... args);
}
