/*
 * Reply with a list of CreditInfoNew. The getter returns the stored list directly, null when not
 * filled.
 */
package com.sysabex.paycell.data.models.response;

import com.sysabex.paycell.data.models.common.CreditInfoNew;
import java.io.Serializable;
import java.util.ArrayList;

public class GetCreditsInDetailResponse extends BaseResponse implements Serializable {
    private ArrayList<CreditInfoNew> credits;

    public ArrayList<CreditInfoNew> getCredits() {
        return credits;
    }
}
