/*
 * Shows one bank's details and copies values to the clipboard. It keeps the context from
 * loadBankDetail so that a later copy can use it.
 */
package com.sysabex.paycell.ui.simple_kyc;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.sysabex.paycell.base.BasePresenter;
import com.sysabex.paycell.data.models.common.kycBankDetailModel;

import javax.inject.Inject;

/** A bank's transfer details, each copied to the clipboard on request. */
public class BankDetailPresenter extends BasePresenter<BankDetailView> {
    private Context context;

    @Inject
    public BankDetailPresenter() {
    }

    public void loadBankDetail(Context context, kycBankDetailModel bank) {
        this.context = context;
        // Registers the hosting activity with KycNavigation so pages of the flow can step back in
        // it. Any other kind of context leaves the previous host in place.
        if (context instanceof Activity) {
            KycNavigation.setHost((Activity) context);
        }
        // A null bank shows nothing.
        if (bank != null) {
            getView().showBankDetail(bank);
        }
    }

    /**
     * Must be called after loadBankDetail, because it uses the context stored there. Each copy
     * replaces the clipboard's primary clip, labelled "bank".
     */
    public void copyToClipboard(String text) {
        ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("bank", text));
    }
}
