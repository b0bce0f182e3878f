package com.sysabex.paycell.ui.istanbulkart.card_informations_with_nfc;

/** The read-by-NFC page shows what it is given; its presenter tells it nothing. */
public interface IstanbulkartInformationsWithNFCView {
}
