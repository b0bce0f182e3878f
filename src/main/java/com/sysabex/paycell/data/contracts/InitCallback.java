/*
 * Callback pair delivering an InitResponse on success or an error message.
 */
package com.sysabex.paycell.data.contracts;

import com.sysabex.paycell.data.models.response.InitResponse;

public interface InitCallback {

    void onInitSuccess(InitResponse initResponse);

    void onError(String message);
}
