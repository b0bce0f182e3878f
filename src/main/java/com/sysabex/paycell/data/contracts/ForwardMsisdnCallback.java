/*
 * Callback pair: success delivers a String, and onError delivers a message.
 */
package com.sysabex.paycell.data.contracts;

public interface ForwardMsisdnCallback {

    void onForwardMsisdnSuccess(String forwardMsisdn);

    void onError(String message);
}
