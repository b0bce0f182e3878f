/*
 * Holds two optional callbacks that a waiting screen registers and that DialogActivity's reads are
 * passed through. getCardNumberListener never returns null: without a registered listener it
 * returns a do-nothing one, so callers can invoke it directly. onNfcCardRead checks for a listener
 * instead and drops the read when none is set.
 */
package com.sysabex.paycell.ui.dialog_activity;

import android.nfc.Tag;

import com.sysabex.paycell.base.BasePresenter;
import com.sysabex.paycell.request.CardNumberRequest;

import javax.inject.Inject;

/**
 * Hands what DialogActivity reads from NFC cards to the screen waiting for it.
 */
public class DialogPresenter extends BasePresenter<DialogView> {

    public interface CardNumberListener {
        void onCardNumberRead(CardNumberRequest request);
    }

    public interface NfcCardListener {
        void onNfcCardRead(Tag tag, String cardNumber, int screen);
    }

    /**
     * Each setter replaces the previous listener, so only one receiver gets each kind of read.
     */
    private CardNumberListener cardNumberListener;
    private NfcCardListener nfcCardListener;

    @Inject
    public DialogPresenter() {
    }

    public CardNumberListener getCardNumberListener() {
        return cardNumberListener != null ? cardNumberListener : request -> { };
    }

    public void setCardNumberListener(CardNumberListener cardNumberListener) {
        this.cardNumberListener = cardNumberListener;
    }

    public void setNfcCardListener(NfcCardListener nfcCardListener) {
        this.nfcCardListener = nfcCardListener;
    }

    public void onNfcCardRead(Tag tag, String cardNumber, int screen) {
        if (nfcCardListener != null) {
            nfcCardListener.onNfcCardRead(tag, cardNumber, screen);
        }
    }
}
