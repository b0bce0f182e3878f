/*
 * Presenter for the NFC card-information page; it takes no dependencies and sends the view
 * nothing.
 */
package com.sysabex.paycell.ui.istanbulkart.card_informations_with_nfc;

import com.sysabex.paycell.base.BasePresenter;

import javax.inject.Inject;

public class IstanbulkartInformationsWithNFCPresenter extends BasePresenter<IstanbulkartInformationsWithNFCView> {
    @Inject
    public IstanbulkartInformationsWithNFCPresenter() {
    }
}
