package com.sysabex.paycell.util.data.helpers.balance;

/** The product whose balance is loaded; DCB is the mobile line with the wallet beside it. */
public enum ProductType {
    DCB
}
