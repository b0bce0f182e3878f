package com.sysabex.paycell.ui.my_profile.adapter;

/** The kinds of profile menu rows; the ordinal is the row's view type. */
public enum MyProfileItemType {
    ICONTITLE, ICONTITLESWITCH, ICONTITLENOTIF, EMPTY, ICONTITLEVERIFY
}
