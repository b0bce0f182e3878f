package com.sysabex.paycell.util.config.model;

/** The card application's menu entries: apply for the card, or follow the application. */
public enum PcaMenuType {
    APPLY, TRACK
}
