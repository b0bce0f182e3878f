package com.sysabex.paycell.ui.my_personal_info.adapter;

/** The kinds of personal information rows; the ordinal is the row's view type. */
public enum RowType {
    ICONTITLE, MAINTITLE, SWITCHTITLE
}
