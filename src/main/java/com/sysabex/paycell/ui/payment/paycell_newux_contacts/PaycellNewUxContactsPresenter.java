package com.sysabex.paycell.ui.payment.paycell_newux_contacts;

import com.sysabex.paycell.base.BasePresenter;
import com.sysabex.paycell.util.ContactUtils;

import javax.inject.Inject;

/** The contact page of a payment: for whom (which merchant) it picks, and whether a number is on the operator's network. */
public class PaycellNewUxContactsPresenter extends BasePresenter<PaycellNewUxContactsView> {
    /** Numbers of the operator's lines start with this. */
    static final String OPERATOR_PREFIX = "53";
    public final ContactsDataManager dataManager = new ContactsDataManager();
    private int merchantId;

    @Inject
    public PaycellNewUxContactsPresenter() {
    }

    public void setMerchantId(int merchantId) {
        this.merchantId = merchantId;
    }

    public int getMerchantId() {
        return merchantId;
    }

    /** A line of the operator goes back to the page that asked; another number is refused. */
    public void validateMsisdn(String msisdn) {
        if (ContactUtils.normalizePhoneNumber(msisdn).startsWith(OPERATOR_PREFIX)) {
            getView().returnResult();
        } else {
            getView().showInfoDialog();
        }
    }
}
