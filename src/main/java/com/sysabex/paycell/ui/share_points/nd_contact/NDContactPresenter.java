/*
 * Serves the contact picker in two ways. It opens the QR scan page with the stored QR source and
 * feeds a scanned code back into the search. It also shows a dialog listing one contact's numbers.
 * Every result reaches the page through NDContactView, which opens the chosen contact.
 */
package com.sysabex.paycell.ui.share_points.nd_contact;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.paycell.base.BasePresenter;
import com.sysabex.paycell.data.models.common.ContactNumber;
import com.sysabex.paycell.data.models.common.ContactUser;
import com.sysabex.paycell.data.models.common.TransferModel;
import com.sysabex.paycell.ui.new_ux_qr.model.QRCodeSource;
import com.sysabex.paycell.util.ContactUtils;
import com.sysabex.paycell.util.PhoneNumberUtils;
import com.sysabex.paycell.util.Navigation.ScreenType;
import com.sysabex.paycell.data.models.common.Contact;
import com.sysabex.paycell.data.models.common.ContactPhone;
import com.sysabex.paycell.widgets.TextCircularImageView;

import java.util.ArrayList;

import javax.inject.Inject;

/** The contact picker's QR scan (a number read from a QR code) and the chooser of a contact's numbers. */
public class NDContactPresenter extends BasePresenter<NDContactView> {
    /**
     * Set by setQrCode and passed on to the scan page; if it was never set, the scan page gets
     * null.
     */
    private QRCodeSource qrCode;

    @Inject
    public NDContactPresenter() {
    }

    public void setQrCode(QRCodeSource qrCode) {
        this.qrCode = qrCode;
    }

    public void startQrScan() {
        // The scan opens as a transfer page whose model names the QR screen and carries the QR
        // source.
        TransferModel model = new TransferModel();
        model.setPage(ScreenType.NEW_UX_QR_CODE);
        model.setQrCodeViewModel(qrCode);
        getView().showTransferPage(model);
    }

    /** A scanned mobile number goes into the search; anything else cannot be sent to. */
    public void onBarcodeResult(String code) {
        // A null result is dropped without any message.
        if (code == null) {
            return;
        }
        // The code is normalised first, so validation and the search text see the same form of the
        // number.
        String number = ContactUtils.normalizePhoneNumber(code);
        if (PhoneNumberUtils.isValidMobileNumber(number)) {
            getView().setSearchText(number);
        } else {
            // An invalid number is reported through showConnectionError, and the search text is
            // left unchanged.
            getView().showConnectionError();
        }
    }

    /** Lets the user choose one of the contact's numbers. */
    public void showContactNumbers(Context context, Contact contact, TextCircularImageView imageView) {
        ContactUser user = new ContactUser();
        user.setContactName(contact.getDisplayName());
        // One entry is made per phone of the contact, each with null as its second value.
        ArrayList<ContactNumber> numbers = new ArrayList<>();
        for (ContactPhone phone : contact.getNumbers()) {
            numbers.add(new ContactNumber(phone.getPhone(), null));
        }
        user.setContactNumberList(numbers);
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        // The dialog is created before the adapter so the click handler can dismiss it. Its body
        // is a vertical list of the numbers.
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle(contact.getDisplayName()).setView(list).create();
        list.setAdapter(new NDDialogContactNumberAdapter(user, (position, number) -> {
            dialog.dismiss();
            // The number the user tapped is passed on with showNDAlert set to true, after the
            // dialog is closed.
            getView().openContact(contact, number.getNumber(), imageView, true);
        }));
        dialog.show();
    }
}
