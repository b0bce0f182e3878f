package com.sysabex.paycell.ui.paycell_card_application.entry;

/** The card application's terms: its fee ("" until the server tells it). */
public class ApplicationConfig {
    String applicationFee = "";

    public String getApplicationFee() {
        return applicationFee;
    }
}
