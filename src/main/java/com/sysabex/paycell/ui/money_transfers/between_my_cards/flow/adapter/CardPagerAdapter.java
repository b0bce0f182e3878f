/*
 * Fills the four transfer pages for a move between the user's own cards. Callers push state in
 * through the setters; each one stores it and rebinds only the pages it affects, and bind skips
 * any page the pager hasn't made. Taps go back out through the four listeners: card rows go to the
 * sender or receiver listener, the continue button goes to the amount listener with the page's
 * current text, and the confirm button goes to the confirm listener.
 */
package com.sysabex.paycell.ui.money_transfers.between_my_cards.flow.adapter;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysabex.paycell.R;
import com.sysabex.paycell.data.models.common.PaymentMethod;
import com.sysabex.paycell.data.models.response.MoneyTransferFeeResponse;
import com.sysabex.paycell.ui.money_transfers.TransferPagesAdapter;
import com.sysabex.paycell.ui.money_transfers.between_my_cards.flow.listeners.AmountListener;
import com.sysabex.paycell.ui.money_transfers.between_my_cards.flow.listeners.CardSelectionListener;
import com.sysabex.paycell.ui.money_transfers.between_my_cards.flow.listeners.ReceiverCardListener;
import com.sysabex.paycell.ui.money_transfers.send_money.flow.listeners.SendMoneyFlowListener;
import com.sysabex.paycell.util.AmountFormatter;
import com.sysabex.paycell.util.LocalizedStrings;

import java.util.ArrayList;

/** The four pages of a transfer between the user's own cards: sender card, receiver card, amount, summary. */
public class CardPagerAdapter extends TransferPagesAdapter {
    private final CardSelectionListener senderListener;
    private final ReceiverCardListener receiverListener;
    private final AmountListener amountListener;
    private final SendMoneyFlowListener confirmListener;
    /**
     * Both lists start empty, so pages made before any data arrives show no rows.
     */
    private ArrayList<PaymentMethod> senders = new ArrayList<>();
    private ArrayList<PaymentMethod> receivers = new ArrayList<>();
    /**
     * Marked rows are found by identity, so a card object that isn't from the current lists is
     * never shown as selected.
     */
    private PaymentMethod sender;
    private PaymentMethod receiver;
    /**
     * Null until a fee arrives; while it is null, the summary text is left as it was.
     */
    private MoneyTransferFeeResponse fee;
    private String title = "";

    public CardPagerAdapter(Context context, CardSelectionListener senderListener, ReceiverCardListener receiverListener,
                            AmountListener amountListener, SendMoneyFlowListener confirmListener) {
        super(context);
        this.senderListener = senderListener;
        this.receiverListener = receiverListener;
        this.amountListener = amountListener;
        this.confirmListener = confirmListener;
    }

    @Override
    protected void onPageCreated(View page, int position) {
        // Listeners are set once, when the page is made; the amount and note are read at tap time,
        // so the page's current text is what gets submitted.
        if (position == 2) {
            page.findViewById(R.id.btn_transfer_continue).setOnClickListener(v -> amountListener.submitTransfer(
                    ((EditText) page.findViewById(R.id.et_transfer_amount)).getText().toString(),
                    ((EditText) page.findViewById(R.id.et_transfer_description)).getText().toString()));
        } else if (position == 3) {
            page.findViewById(R.id.btn_transfer_confirm).setOnClickListener(confirmListener::onConfirmClick);
        }
    }

    @Override
    protected void bind(int position) {
        // Pages the pager has not made, or has destroyed, are null and skipped; instantiateItem
        // binds them when it makes them.
        View page = pages[position];
        if (page == null) {
            return;
        }
        if (position < 2) {
            boolean senderPage = position == 0;
            ((TextView) page.findViewById(R.id.tv_transfer_page_title)).setText(LocalizedStrings.getString(senderPage
                    ? "paycell_mt_between_my_cards_sender_title" : "paycell_mt_between_my_cards_receiver_title"));
            LinearLayout list = page.findViewById(R.id.ll_transfer_page_items);
            // Rows are rebuilt from scratch on every bind, so a refresh never leaves duplicate
            // rows.
            list.removeAllViews();
            for (PaymentMethod card : senderPage ? senders : receivers) {
                addCardRow(list, card, card == (senderPage ? sender : receiver), image -> {
                    if (senderPage) {
                        senderListener.selectSenderCard(card, image);
                    } else {
                        receiverListener.selectReceiverCard(card, image);
                    }
                });
            }
            return;
        }
        // Page 2 shows the inputs and page 3 the summary, both with the same title. The summary
        // text needs the fee and both cards: cards A and B with amount 100 and fee 2 give "A > B",
        // a new line, then "100 TL, <fee label>: 2 TL", as AmountFormatter prints them.
        bindAmountPage(page, position == 3, title, fee == null || sender == null || receiver == null ? null
                : AmountFormatter.formatCardNumber(sender.getPaymentMethodNumber()) + " > "
                + AmountFormatter.formatCardNumber(receiver.getPaymentMethodNumber()) + "\n"
                + AmountFormatter.format(fee.getTransferAmount()) + " TL, "
                + LocalizedStrings.getString("paycell_money_transfer_fee") + ": " + AmountFormatter.format(fee.getTransferFee()) + " TL");
    }

    public void setSenderPaymentMethods(ArrayList<PaymentMethod> paymentMethods) {
        senders = paymentMethods;
        bind(0);
    }

    public void setReceiverPaymentMethods(ArrayList<PaymentMethod> paymentMethods) {
        receivers = paymentMethods;
        bind(1);
    }

    /**
     * refresh rebinds all four pages, though the title appears only on pages 2 and 3.
     */
    public void setTitle(String title) {
        this.title = title;
        refresh();
    }

    public void clearSelection() {
        sender = null;
        receiver = null;
        refresh();
    }

    public void setSelectedCards(PaymentMethod sender, PaymentMethod receiver) {
        this.sender = sender;
        this.receiver = receiver;
        refresh();
    }

    /**
     * Only the summary page is rebound, so page 2 keeps its inputs.
     */
    public void setFeeResponse(MoneyTransferFeeResponse fee) {
        this.fee = fee;
        bind(3);
    }
}
