package com.sysabex.paycell.v2.ui_v2.paye_card_information;

/** The Paye card information page shows what it is given; its presenter tells it nothing. */
public interface PayeCardInformationView {
}
