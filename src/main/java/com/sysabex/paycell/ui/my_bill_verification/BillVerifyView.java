/*
 * What the bill verification presenter drives: field titles, the shown identity number, a
 * birth-date picker with a day spinner and its bounds and default, the verify button's binding,
 * and navigation.
 */
package com.sysabex.paycell.ui.my_bill_verification;

import com.sysabex.paycell.util.Navigation.ScreenType;

import java.util.Calendar;

public interface BillVerifyView {
    void setNameTitle(String strName);

    void setSurnameTitle(String strSurname);

    void setDateTitle(String strTitle);

    void showTckn(String strTckn);

    void showDaySpinner();

    void showDefaultDate(Calendar defaultDate);

    void showMinDate(Calendar minDate);

    void showMaxDate(Calendar maxDate);

    void bindVerifyClick();

    void navigate(ScreenType screenType, Object... args);
}
