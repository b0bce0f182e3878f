package com.sysabex.paycell.ui.share_points.nd_contact;

import com.sysabex.paycell.data.models.common.Contact;
import com.sysabex.paycell.widgets.TextCircularImageView;

/** Goes on with the contact and the number of it that the user chose. */
public interface NDContactNavigator {
    void openContact(Contact contact, String phoneNumber, TextCircularImageView imageView, boolean showNDAlert);
}
