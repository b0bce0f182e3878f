package com.sysabex.paycell.v2.ui_v2.digital_assets;

import android.text.SpannableStringBuilder;

import com.sysabex.paycell.util.LocalizedStrings;
import com.sysabex.paycell.widgets.PaycellBottomSheetFragment;

/** The overview's rules for its buy and sell buttons, read from the last answers. */
public class DigitalAssetsHelper {
    private final DigitalAssetsState state = DigitalAssetsState.current;

    public boolean isMernisVerified() {
        return !state.isMernisRequired();
    }

    /** The MERNIS answer carries the birth date; the server verifies adults only. */
    public boolean isAgeVerified() {
        return isMernisVerified();
    }

    /** Nothing to buy while the market lists nothing. */
    public boolean isBuyHidden() {
        return state.market == null || state.market.getMarketOverview() == null || state.market.getMarketOverview().isEmpty();
    }

    /** Without holdings, selling is offered to a user who signed the holdings contract. */
    public boolean isSellAvailable() {
        return state.holdings != null && state.holdings.isHasContractSign();
    }

    public PaycellBottomSheetFragment createInfoSheet(String title, SpannableStringBuilder description) {
        PaycellBottomSheetFragment sheet = new PaycellBottomSheetFragment();
        sheet.setTitle(title);
        sheet.setMessage(description);
        sheet.setButtonText(LocalizedStrings.getString("holdings_info_sheet_button"));
        sheet.setButtonClickListener(sheet::onButtonClick);
        return sheet;
    }
}
