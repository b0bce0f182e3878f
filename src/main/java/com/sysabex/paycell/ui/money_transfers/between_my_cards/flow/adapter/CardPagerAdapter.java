package com.sysabex.paycell.ui.money_transfers.between_my_cards.flow.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.PagerAdapter;

import com.sysabex.paycell.R;
import com.sysabex.paycell.data.models.common.PaymentMethod;
import com.sysabex.paycell.data.models.response.MoneyTransferFeeResponse;
import com.sysabex.paycell.ui.money_transfers.between_my_cards.flow.listeners.AddressChangeListener;
import com.sysabex.paycell.ui.money_transfers.between_my_cards.flow.listeners.CardSelectionListener;
import com.sysabex.paycell.ui.money_transfers.between_my_cards.flow.listeners.ReceiverCardListener;
import com.sysabex.paycell.ui.money_transfers.send_money.flow.listeners.SendMoneyFlowListener;
import com.sysabex.paycell.util.AmountFormatter;
import com.sysabex.paycell.util.CardBinUtils;
import com.sysabex.paycell.util.LocalizedStrings;

import java.util.ArrayList;

/** The four pages of a transfer between the user's own cards: sender card, receiver card, amount, summary. */
public class CardPagerAdapter extends PagerAdapter {
    private final Context context;
    private final CardSelectionListener senderListener;
    private final ReceiverCardListener receiverListener;
    private final AddressChangeListener amountListener;
    private final SendMoneyFlowListener confirmListener;
    private final View[] pages = new View[4];
    private ArrayList<PaymentMethod> senders = new ArrayList<>();
    private ArrayList<PaymentMethod> receivers = new ArrayList<>();
    private PaymentMethod sender;
    private PaymentMethod receiver;
    private MoneyTransferFeeResponse fee;
    private String title = "";

    public CardPagerAdapter(Context context, CardSelectionListener senderListener, ReceiverCardListener receiverListener,
                            AddressChangeListener amountListener, SendMoneyFlowListener confirmListener) {
        this.context = context;
        this.senderListener = senderListener;
        this.receiverListener = receiverListener;
        this.amountListener = amountListener;
        this.confirmListener = confirmListener;
    }

    @Override
    public int getCount() {
        return pages.length;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View page = LayoutInflater.from(context).inflate(position < 2 ? R.layout.page_transfer_list : R.layout.page_transfer_amount, container, false);
        pages[position] = page;
        if (position == 2) {
            page.findViewById(R.id.btn_transfer_continue).setOnClickListener(v -> amountListener.submitTransfer(
                    ((EditText) page.findViewById(R.id.et_transfer_amount)).getText().toString(),
                    ((EditText) page.findViewById(R.id.et_transfer_description)).getText().toString()));
        } else if (position == 3) {
            page.findViewById(R.id.btn_transfer_confirm).setOnClickListener(confirmListener::onConfirmClick);
        }
        bind(position);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
        pages[position] = null;
    }

    private void bind(int position) {
        View page = pages[position];
        if (page == null) {
            return;
        }
        if (position < 2) {
            ((TextView) page.findViewById(R.id.tv_transfer_page_title)).setText(LocalizedStrings.getString(position == 0
                    ? "paycell_mt_between_my_cards_sender_title" : "paycell_mt_between_my_cards_receiver_title"));
            showCards((LinearLayout) page.findViewById(R.id.ll_transfer_page_items), position == 0 ? senders : receivers, position == 0);
            return;
        }
        boolean summary = position == 3;
        int inputs = summary ? View.GONE : View.VISIBLE;
        page.findViewById(R.id.et_transfer_amount).setVisibility(inputs);
        page.findViewById(R.id.et_transfer_description).setVisibility(inputs);
        page.findViewById(R.id.btn_transfer_continue).setVisibility(inputs);
        page.findViewById(R.id.tv_transfer_summary).setVisibility(summary ? View.VISIBLE : View.GONE);
        page.findViewById(R.id.btn_transfer_confirm).setVisibility(summary ? View.VISIBLE : View.GONE);
        ((TextView) page.findViewById(R.id.tv_transfer_page_title)).setText(title);
        if (summary && fee != null && sender != null && receiver != null) {
            ((TextView) page.findViewById(R.id.tv_transfer_summary)).setText(
                    AmountFormatter.formatCardNumber(sender.getPaymentMethodNumber()) + " > "
                    + AmountFormatter.formatCardNumber(receiver.getPaymentMethodNumber()) + "\n"
                    + AmountFormatter.format(fee.getTransferAmount()) + " TL, "
                    + LocalizedStrings.getString("paycell_money_transfer_fee") + ": " + AmountFormatter.format(fee.getTransferFee()) + " TL");
        }
    }

    private void showCards(LinearLayout list, ArrayList<PaymentMethod> cards, boolean senderPage) {
        list.removeAllViews();
        for (PaymentMethod card : cards) {
            View row = LayoutInflater.from(context).inflate(R.layout.item_transfer_card, list, false);
            AppCompatImageView image = row.findViewById(R.id.iv_transfer_item);
            image.setImageResource(CardBinUtils.getBankLogo(card));
            ((TextView) row.findViewById(R.id.tv_transfer_item_title)).setText(AmountFormatter.formatCardNumber(card.getPaymentMethodNumber()));
            ((TextView) row.findViewById(R.id.tv_transfer_item_text)).setText(AmountFormatter.format(card.getRemainingLimit()) + " TL");
            row.setSelected(card == (senderPage ? sender : receiver));
            row.setOnClickListener(v -> {
                if (senderPage) {
                    senderListener.selectSenderCard(card, image);
                } else {
                    receiverListener.selectReceiverCard(card, image);
                }
            });
            list.addView(row);
        }
    }

    public void setSenderPaymentMethods(ArrayList<PaymentMethod> paymentMethods) {
        senders = paymentMethods;
        bind(0);
    }

    public void setReceiverPaymentMethods(ArrayList<PaymentMethod> paymentMethods) {
        receivers = paymentMethods;
        bind(1);
    }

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

    public void setFeeResponse(MoneyTransferFeeResponse fee) {
        this.fee = fee;
        bind(3);
    }

    /** Binds every page that is shown again. */
    public void refresh() {
        for (int i = 0; i < pages.length; i++) {
            bind(i);
        }
    }
}
