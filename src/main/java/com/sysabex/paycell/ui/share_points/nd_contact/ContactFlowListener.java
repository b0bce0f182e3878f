package com.sysabex.paycell.ui.share_points.nd_contact;

import com.sysabex.paycell.data.models.common.Contact;
import com.sysabex.paycell.widgets.TextCircularImageView;

/** The contact list's events: a contact tapped, and whether the search found any. */
public interface ContactFlowListener {
    void onContactClicked(Contact contact, TextCircularImageView imageView);

    void showEmptyState();

    void hideEmptyState();
}
