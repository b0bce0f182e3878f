/*
 * An empty view contract for the offers page with no methods.
 */
package com.sysabex.paycell.ui.my_offers;

public interface MyOffersView {
}
