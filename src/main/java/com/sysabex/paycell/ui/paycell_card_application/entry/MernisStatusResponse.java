package com.sysabex.paycell.ui.paycell_card_application.entry;

import com.sysabex.paycell.data.models.response.BaseResponse;

/** What the identity check still needs: 7 the identity itself, 0 nothing. */
public class MernisStatusResponse extends BaseResponse {
    int sheetType;

    /** The user's identity is not verified yet. */
    public boolean isIdentityMissing() {
        return sheetType == 7;
    }
}
