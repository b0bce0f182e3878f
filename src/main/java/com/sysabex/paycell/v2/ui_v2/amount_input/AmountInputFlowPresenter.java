package com.sysabex.paycell.v2.ui_v2.amount_input;

import com.sysabex.paycell.base.BasePresenter;
import com.sysabex.paycell.util.LocalizedStrings;
import com.sysabex.paycell.util.data.model.AmountData;

import java.util.Arrays;

import javax.inject.Inject;

/** Gives the amount page its texts: the info line and the quick amounts, from the server's texts (";" between amounts). */
public class AmountInputFlowPresenter extends BasePresenter<AmountInputFlowView> {
    public final AmountData amountData;

    @Inject
    public AmountInputFlowPresenter() {
        amountData = new AmountData(LocalizedStrings.getString("paycell_amount_input_info_text"),
                Arrays.asList(LocalizedStrings.getString("paycell_amount_input_quick_amounts").split(";")));
    }
}
