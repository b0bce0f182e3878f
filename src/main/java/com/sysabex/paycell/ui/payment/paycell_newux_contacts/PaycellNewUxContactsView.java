package com.sysabex.paycell.ui.payment.paycell_newux_contacts;

public interface PaycellNewUxContactsView {
    void setTitle(String profileCardTitle, String headerTitle);

    /** Hands the chosen number back to the page that asked for it. */
    void returnResult();

    /** The number is not on the operator's network. */
    void showInfoDialog();
}
