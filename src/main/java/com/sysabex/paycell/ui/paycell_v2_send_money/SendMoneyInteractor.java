package com.sysabex.paycell.ui.paycell_v2_send_money;

import android.text.TextUtils;

import com.sysabex.paycell.data.models.common.PaymentMethod;
import com.sysabex.paycell.data.models.common.PushData;
import com.sysabex.paycell.data.models.common.SendAllowancePushData;
import com.sysabex.paycell.managers.PaycellManagerHub;
import com.sysabex.paycell.util.LocalizedStrings;
import com.sysabex.paycell.widgets.PaycellBottomSheetFragment;

/**
 * The wizard's state outside its pages: a receiver a deep link named (a contact push), an
 * allowance request being paid, and the texts of its sheet and confirmation.
 */
public class SendMoneyInteractor {
    PushData pushContact;
    private SendAllowancePushData allowancePushData;
    private boolean summaryShown;

    /** Takes the receiver a deep link left, once. */
    public void initialize() {
        String number = PaycellManagerHub.getInstance().getPendingPhoneNumber();
        if (pushContact == null && !TextUtils.isEmpty(number)) {
            pushContact = new PushData();
            pushContact.setMsisdn(number);
            pushContact.setAmount(PaycellManagerHub.getInstance().getPendingAmount());
        }
    }

    public void setAllowancePushData(SendAllowancePushData data) {
        allowancePushData = data;
    }

    public SendAllowancePushData getAllowancePushData() {
        return allowancePushData;
    }

    public boolean isAllowancePush() {
        return allowancePushData != null;
    }

    public boolean isContactPush() {
        initialize();
        return pushContact != null;
    }

    /** The allowance request's message is told in a sheet as the wizard opens. */
    public boolean shouldShowBottomSheet() {
        return isAllowancePush() && !TextUtils.isEmpty(allowancePushData.getMessage());
    }

    public PaycellBottomSheetFragment getBottomSheet() {
        PaycellBottomSheetFragment sheet = new PaycellBottomSheetFragment();
        sheet.setTitle(LocalizedStrings.getString("paycell_send_money_allowance_title"));
        sheet.setMessage(allowancePushData.getMessage());
        return sheet;
    }

    public String getConfirmationText(PaymentMethod paymentMethod) {
        return LocalizedStrings.getString("paycell_send_money_dcb_confirmation").replace("[X]", String.valueOf(paymentMethod.getPaymentMethodNumber()));
    }

    public void onSummaryPageShown() {
        summaryShown = true;
    }

    public boolean isSummaryShown() {
        return summaryShown;
    }

    public void clearData() {
        pushContact = null;
        allowancePushData = null;
        summaryShown = false;
    }
}
