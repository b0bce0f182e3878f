package com.sysabex.paycell.ui.payment.paycell_newux_contacts;

import com.sysabex.paycell.App;
import com.sysabex.paycell.util.ContactUtils;

/** Where the contact page's numbers come from: the device's contacts when they may be read. */
public class ContactsDataManager {
    public boolean isFeatureEnabled() {
        return ContactUtils.canReadContacts(App.getContext());
    }
}
