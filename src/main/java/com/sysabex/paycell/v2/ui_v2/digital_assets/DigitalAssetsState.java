package com.sysabex.paycell.v2.ui_v2.digital_assets;

import com.sysabex.paycell.data.models.response.GetHoldingsResponse;
import com.sysabex.paycell.data.models.response.GetMarketOverviewResponse;

/**
 * What the digital-assets pages share: the last holdings and market answers, the holding chosen
 * and whether the user's identity still has to be verified (MERNIS query, then the TCKN).
 */
public final class DigitalAssetsState {
    public static final DigitalAssetsState current = new DigitalAssetsState();
    public static final int MERNIS_REQUEST_CODE = 7301;
    public GetHoldingsResponse holdings;
    public GetMarketOverviewResponse market;
    String selectedCode;

    private DigitalAssetsState() {
    }

    public String getSelectedCode() {
        return selectedCode;
    }

    public void setSelectedCode(String code) {
        selectedCode = code;
    }

    public boolean isMernisRequired() {
        return holdings == null || holdings.isShowVerifyMernis();
    }

    /** The MERNIS answer is confirmed by the user typing their TCKN. */
    public boolean isTcknRequired() {
        return isMernisRequired();
    }

    /** The user holds some of the chosen holding. */
    public boolean hasBalance() {
        return selectedHolding() != null;
    }

    /** The user's row of the chosen holding, or null. */
    public com.sysabex.paycell.data.models.common.Holding selectedHolding() {
        if (holdings != null && holdings.getHoldingList() != null) {
            for (com.sysabex.paycell.data.models.common.Holding holding : holdings.getHoldingList()) {
                if (holding.getCode().equals(selectedCode)) {
                    return holding;
                }
            }
        }
        return null;
    }
}
