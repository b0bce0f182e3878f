package com.sysabex.paycell.util.data.helpers;

/** The pages a market place merchant names: its site (host and path) and a deep link. */
public enum UrlKey {
    BASE, BASE_PATH, DEEPLINK
}
