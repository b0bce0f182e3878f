package com.sysabex.paycell.ui.istanbulkart.card_registration;

/** The transit card registration form as its presenter sees it: the labels it shows. */
public interface IstanbulkartCardRegistrationView {
    void setToolbarTitle(String title);

    void setHeader(String title, String subtitle);

    void setInfoMessage(String message);

    void setNameTitle(String name);

    void setTcknTitle(String title);

    void setBirthdayTitle(String title);

    void setDaySpinnerVisible(boolean visible);

    void setPlaceOfBirthTitle(String placeTitle);

    void setContinueButtonText(String text);
}
