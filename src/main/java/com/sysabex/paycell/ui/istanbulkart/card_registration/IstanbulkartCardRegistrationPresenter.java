/*
 * Fills every label on the registration form from LocalizedStrings in one pass each time
 * initialize is called, and switches the day spinner on.
 */
package com.sysabex.paycell.ui.istanbulkart.card_registration;

import android.content.Context;

import com.sysabex.paycell.base.BasePresenter;
import com.sysabex.paycell.util.LocalizedStrings;

import javax.inject.Inject;

/** Gives the registration form its labels; the birthday is asked as a full date. */
public class IstanbulkartCardRegistrationPresenter extends BasePresenter<IstanbulkartCardRegistrationView> {

    @Inject
    public IstanbulkartCardRegistrationPresenter() {
    }

    public void initialize(Context context) {
        // getView is used without an attachment check, so initialize must only run while the view
        // is attached.
        IstanbulkartCardRegistrationView view = getView();
        view.setToolbarTitle(LocalizedStrings.getString("paycell_istanbulkart_registration_toolbar"));
        // The header and subheader are passed in one call, so the view receives both together.
        view.setHeader(LocalizedStrings.getString("paycell_istanbulkart_registration_header"),
                LocalizedStrings.getString("paycell_istanbulkart_registration_subheader"));
        view.setInfoMessage(LocalizedStrings.getString("paycell_istanbulkart_registration_info"));
        view.setNameTitle(LocalizedStrings.getString("paycell_istanbulkart_registration_name"));
        view.setTcknTitle(LocalizedStrings.getString("paycell_istanbulkart_registration_tckn"));
        view.setBirthdayTitle(LocalizedStrings.getString("paycell_istanbulkart_registration_birthday"));
        // Switched on unconditionally each time the form is initialized, between the birthday and
        // place-of-birth labels.
        view.setDaySpinnerVisible(true);
        view.setPlaceOfBirthTitle(LocalizedStrings.getString("paycell_istanbulkart_registration_place_of_birth"));
        view.setContinueButtonText(LocalizedStrings.getString("paycell_istanbulkart_registration_continue"));
    }
}
