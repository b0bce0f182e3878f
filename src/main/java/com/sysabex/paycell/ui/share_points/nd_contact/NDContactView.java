/*
 * Lists what the contact picker page must do for its presenter: open the scan page, fill the
 * search field, show errors and empty states, and open a chosen contact with one of its numbers.
 */
package com.sysabex.paycell.ui.share_points.nd_contact;

import com.sysabex.paycell.data.models.common.TransferModel;
import com.sysabex.paycell.data.models.common.Contact;
import com.sysabex.paycell.widgets.TextCircularImageView;

public interface NDContactView {
    void showConnectionError();

    void showTransferPage(TransferModel model);

    void disableArrow();

    void setSearchText(String text);

    void showEmptyState();

    void hideEmptyState();

    void openContact(Contact contact, String phoneNumber, TextCircularImageView imageView, boolean showNDAlert);
}
