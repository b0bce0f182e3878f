package com.sysabex.paycell.ui.paye_card_detail;

/** The two faces of a Paye card: the meal card and, on its back, the transit card. */
public enum PayeCardType {
    PayeCardTypeMeal, PayeCardTypeTransportation
}
