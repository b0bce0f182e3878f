package com.sysabex.paycell.util.flow.summary.request;

import java.io.Serializable;

/** Asks the address form for a new address. */
public class AddressAddRequest implements Serializable {
}
