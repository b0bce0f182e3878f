/*
 * Dagger component on AppComponent that injects the NFC card page fragment and supplies its
 * IstanbulkartInformationsWithNFCPresenter.
 */
package com.sysabex.paycell.ui.istanbulkart.card_informations_with_nfc;

import com.sysabex.paycell.AppComponent;

import dagger.Component;

@Component(dependencies = AppComponent.class)
public interface IstanbulkartInformationsWithNFCComponent {
    void inject(IstanbulkartInformationsWithNFCFragment fragment);

    IstanbulkartInformationsWithNFCPresenter presenter();
}
