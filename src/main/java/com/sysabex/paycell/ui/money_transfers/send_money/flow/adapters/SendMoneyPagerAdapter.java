/*
 * Builds and binds the four send-money pages and holds the flow's state: the chosen card id, the
 * contact's number and the last fee quote. Changing the card or the contact drops the quote.
 * refresh then asks the FeeRequester for a new one once a card, a number and a non-empty amount
 * all exist. showFee stores the answer for the summary. Button taps and contact picks go out to
 * the step listeners and the presenter without being handled here.
 */
package com.sysabex.paycell.ui.money_transfers.send_money.flow.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.sysabex.paycell.R;
import com.sysabex.paycell.data.models.common.PaymentMethod;
import com.sysabex.paycell.data.models.response.MoneyTransferFeeResponse;
import com.sysabex.paycell.ui.money_transfers.TransferPagesAdapter;
import com.sysabex.paycell.ui.money_transfers.send_money.flow.listeners.AmountStepListener;
import com.sysabex.paycell.ui.money_transfers.send_money.flow.listeners.CardStepListener;
import com.sysabex.paycell.ui.money_transfers.send_money.flow.listeners.ConfirmStepListener;
import com.sysabex.paycell.ui.money_transfers.send_money.flow.listeners.ContactStepListener;
import com.sysabex.paycell.ui.payment.new_ui_recharge_package.contact.ContactFragment;
import com.sysabex.paycell.util.AmountFormatter;
import com.sysabex.paycell.util.LocalizedStrings;

import java.util.ArrayList;

/** The pages of sending money to a phone number: 0 the card, 1 the contact, 2 the amount, 3 the fee and send. */
public class SendMoneyPagerAdapter extends TransferPagesAdapter {
    /** Asks the fee of sending the amount from the card to the number. */
    public interface FeeRequester {
        void requestFee(String senderCardId, String contactPhone, String amount);
    }

    private final FragmentManager fragmentManager;
    private final CardStepListener cardListener;
    private final ContactStepListener contactListener;
    private final AmountStepListener amountListener;
    private final ConfirmStepListener confirmListener;
    private final FeeRequester feeRequester;
    private ArrayList<PaymentMethod> cards;
    private String senderCardId;
    private String contactPhone;
    private MoneyTransferFeeResponse fee;

    public SendMoneyPagerAdapter(Context context, FragmentManager fragmentManager, ArrayList<PaymentMethod> cards,
                                 CardStepListener cardListener, ContactStepListener contactListener, AmountStepListener amountListener,
                                 ConfirmStepListener confirmListener, FeeRequester feeRequester) {
        super(context);
        this.fragmentManager = fragmentManager;
        // A null list becomes empty, so binding page 0 lists no rows instead of failing.
        this.cards = cards != null ? cards : new ArrayList<>();
        this.cardListener = cardListener;
        this.contactListener = contactListener;
        this.amountListener = amountListener;
        this.confirmListener = confirmListener;
        this.feeRequester = feeRequester;
    }

    @Override
    protected View createPage(ViewGroup container, int position) {
        // Only the contact page is built here. Its FrameLayout gets the id contact_fr so the
        // fragment transaction in onPageCreated has a container to put the picker in.
        if (position != 1) {
            return super.createPage(container, position);
        }
        View page = new FrameLayout(context);
        page.setId(R.id.contact_fr);
        return page;
    }

    @Override
    protected void onPageCreated(View page, int position) {
        if (position == 1) {
            // The picker hands each pick straight to the presenter reached through
            // contactListener. replace keeps one picker in the container, and
            // commitAllowingStateLoss lets the commit go through even after the host's state was
            // saved.
            ContactFragment picker = new ContactFragment();
            picker.setOnContactSelectedListener((contact, msisdn, view, fromList) ->
                    contactListener.getPresenter().selectContact(contact, msisdn, view, fromList));
            fragmentManager.beginTransaction().replace(R.id.contact_fr, picker).commitAllowingStateLoss();
        } else if (position == 2) {
            // The card id, number and amount are read at tap time, so the card id or number can
            // still be null if no card or contact was chosen yet.
            page.findViewById(R.id.btn_transfer_continue).setOnClickListener(v -> amountListener.submitTransfer(senderCardId, contactPhone, amount()));
        } else if (position == 3) {
            page.findViewById(R.id.btn_transfer_confirm).setOnClickListener(confirmListener::onActionClicked);
        }
    }

    /**
     * Reads the live text of page 2's amount field, or "" while that page has not been created;
     * refresh relies on "" meaning no amount.
     */
    private String amount() {
        return pages[2] == null ? "" : ((EditText) pages[2].findViewById(R.id.et_transfer_amount)).getText().toString();
    }

    @Override
    protected void bind(int position) {
        View page = pages[position];
        // The contact page has nothing to bind because its content is the picker fragment, and a
        // page not created yet is skipped.
        if (page == null || position == 1) {
            return;
        }
        if (position == 0) {
            ((TextView) page.findViewById(R.id.tv_transfer_page_title)).setText(LocalizedStrings.getString("paycell_send_money_select_card"));
            LinearLayout list = page.findViewById(R.id.ll_transfer_page_items);
            list.removeAllViews();
            for (PaymentMethod card : cards) {
                // A row is marked chosen only when its id equals senderCardId, so after reset no
                // row is marked.
                addCardRow(list, card, card.getPaymentMethodId().equals(senderCardId), image -> cardListener.onCardClick(card, image));
            }
            return;
        }
        // Pages 2 and 3 share one layout, and the flag marks the summary. Both get the same line:
        // empty until a fee is known, else the formatted number, a newline, the formatted transfer
        // amount with " TL, ", then the fee label and the formatted fee with " TL".
        bindAmountPage(page, position == 3, LocalizedStrings.getString(position == 3 ? "paycell_send_money_summary_title" : "paycell_send_money_amount_title"),
                fee == null ? "" : AmountFormatter.formatPhoneNumber(contactPhone) + "\n"
                + AmountFormatter.format(fee.getTransferAmount()) + " TL, "
                + LocalizedStrings.getString("paycell_money_transfer_fee") + ": " + AmountFormatter.format(fee.getTransferFee()) + " TL");
    }

    public void updateSenderCard(String senderCardId) {
        this.senderCardId = senderCardId;
        // A quote belongs to one card, so it is dropped; rebinding page 0 moves the mark to the
        // new card.
        fee = null;
        bind(0);
    }

    public void updateContactPage(String selectedPhoneNumber) {
        contactPhone = selectedPhoneNumber;
        // The quote is dropped here too, but nothing is rebound until the next refresh.
        fee = null;
    }

    /** Starts over: no card, number, amount or fee. */
    public void reset() {
        senderCardId = null;
        contactPhone = null;
        fee = null;
        // The amount and note fields are cleared only if page 2 exists yet.
        if (pages[2] != null) {
            ((EditText) pages[2].findViewById(R.id.et_transfer_amount)).setText("");
            ((EditText) pages[2].findViewById(R.id.et_transfer_description)).setText("");
        }
        refresh();
    }

    /** Binds every page again; an amount typed before the card or number changed is quoted again. */
    @Override
    public void refresh() {
        super.refresh();
        // For example, with a card and a number chosen and "50" typed, a change of card clears the
        // fee. The next refresh then asks the fee for "50" again without the user pressing
        // continue.
        if (fee == null && senderCardId != null && contactPhone != null && !amount().isEmpty()) {
            feeRequester.requestFee(senderCardId, contactPhone, amount());
        }
    }

    public void updateCards(ArrayList<PaymentMethod> paymentMethods) {
        // senderCardId is kept, so the mark stays if the chosen card is still in the new list.
        cards = paymentMethods;
        bind(0);
    }

    public void showFee(MoneyTransferFeeResponse feeResponse) {
        fee = feeResponse;
        // Only the summary is rebound; page 2's copy of the line shows the fee after the next
        // refresh.
        bind(3);
    }
}
