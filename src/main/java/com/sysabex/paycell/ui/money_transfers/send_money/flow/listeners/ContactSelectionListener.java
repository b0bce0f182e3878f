package com.sysabex.paycell.ui.money_transfers.send_money.flow.listeners;

import com.sysabex.paycell.data.models.common.Contact;
import com.sysabex.paycell.widgets.TextCircularImageView;

/** The contact list: a contact tapped, and whether a search found any. */
public interface ContactSelectionListener {
    void onContactSelected(Contact contact, TextCircularImageView image);

    void onNoContactsFound();

    void onContactsFound();
}
