/*
 * Reply with a list of kycBankDetailModel entries. The getter returns the stored list, which is
 * null when not filled.
 */
package com.sysabex.paycell.data.models.response;

import com.sysabex.paycell.data.models.common.kycBankDetailModel;
import java.io.Serializable;
import java.util.ArrayList;

public class GetKycBankDetailResponse extends BaseResponse implements Serializable {
    private ArrayList<kycBankDetailModel> banks;

    public ArrayList<kycBankDetailModel> getBanks() {
        return banks;
    }
}
