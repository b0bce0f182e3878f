package com.sysabex.paycell.ui.share_points.nd_contact;

/** Told the phone number the user chose to send to. */
public interface SendListener {
    void onPhoneNumberSelected(String number);
}
