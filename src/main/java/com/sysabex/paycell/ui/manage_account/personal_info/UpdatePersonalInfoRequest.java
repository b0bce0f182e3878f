package com.sysabex.paycell.ui.manage_account.personal_info;

import com.sysabex.paycell.data.models.request.BaseRequest;

/** A new e-mail (empty: unchanged) and address of the user. */
public class UpdatePersonalInfoRequest extends BaseRequest {
    private final String email;
    private final String address;

    public UpdatePersonalInfoRequest(String email, String address) {
        this.email = email;
        this.address = address;
    }
}
