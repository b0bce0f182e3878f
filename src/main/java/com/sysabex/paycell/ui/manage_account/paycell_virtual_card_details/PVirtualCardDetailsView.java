package com.sysabex.paycell.ui.manage_account.paycell_virtual_card_details;

/** The virtual card details page shows the card it is given; its presenter tells it nothing. */
public interface PVirtualCardDetailsView {
}
