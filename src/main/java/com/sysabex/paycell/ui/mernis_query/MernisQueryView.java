/*
 * The contract a query screen implements: setting up fields, listeners and input limits, filling
 * each field with a title, value and enabled state, toggling the verify button and the loading
 * state, showing messages, navigating, and returning a MernisResultModel with a cancelled flag.
 */
package com.sysabex.paycell.ui.mernis_query;

import com.sysabex.paycell.util.Navigation.ScreenType;

import java.util.Calendar;

public interface MernisQueryView {
    void setDefaultDate();

    void showDaySpinner();

    void hideTcknInfoIcon();

    void setDateHint();

    void setupVerifyButton();

    void setupDateListener();

    void setNameAlphanumericOnly();

    void setSurnameAlphanumericOnly();

    void setNameMaxLength(int maxLength);

    void setSurnameMaxLength(int maxLength);

    void disableVerifyButton();

    void enableVerifyButton();

    void configureTckn(String tckn, boolean isEnabled);

    void configureName(String title, String name, boolean isEnabled);

    void configureSurname(String title, String surname, boolean isEnabled);

    void configureDate(String title, Calendar calendar, boolean isEnabled);

    void setDateRange(Calendar maxRange);

    /**
     * The model carries only a success flag, and isCancelled travels beside it.
     */
    void returnResult(MernisResultModel mernisResultModel, boolean isCancelled);

    void closeFragment();

    void setNameText(String text);

    void setSurnameText(String text);

    void setupNameListener();

    void setupSurnameListener();

    void setupTcknListener();

    void showClearIcons();

    void showLoading();

    void hideLoading();

    void showMessage(String message, String title, boolean full);

    void navigate(ScreenType screenType, Object... args);
}
