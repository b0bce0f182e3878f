package com.sysabex.paycell.ui.money_transfers.send_money.flow.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;

import com.sysabex.paycell.R;
import com.sysabex.paycell.data.models.common.PaymentMethod;
import com.sysabex.paycell.data.models.response.MoneyTransferFeeResponse;
import com.sysabex.paycell.ui.money_transfers.send_money.flow.listeners.AmountStepListener;
import com.sysabex.paycell.ui.money_transfers.send_money.flow.listeners.CardStepListener;
import com.sysabex.paycell.ui.money_transfers.send_money.flow.listeners.ConfirmStepListener;
import com.sysabex.paycell.ui.money_transfers.send_money.flow.listeners.ContactStepListener;
import com.sysabex.paycell.ui.payment.new_ui_recharge_package.contact.ContactFragment;
import com.sysabex.paycell.util.AmountFormatter;
import com.sysabex.paycell.util.CardBinUtils;
import com.sysabex.paycell.util.LocalizedStrings;

import java.util.ArrayList;

/** The pages of sending money to a phone number: 0 the card, 1 the contact, 2 the amount, 3 the fee and send. */
public class SendMoneyPagerAdapter extends PagerAdapter {
    /** Asks the fee of sending the amount from the card to the number. */
    public interface FeeRequester {
        void requestFee(String senderCardId, String contactPhone, String amount);
    }

    private final Context context;
    private final FragmentManager fragmentManager;
    private final CardStepListener cardListener;
    private final ContactStepListener contactListener;
    private final AmountStepListener amountListener;
    private final ConfirmStepListener confirmListener;
    private final FeeRequester feeRequester;
    private final View[] pages = new View[4];
    private ArrayList<PaymentMethod> cards;
    private String senderCardId;
    private String contactPhone;
    private MoneyTransferFeeResponse fee;

    public SendMoneyPagerAdapter(Context context, FragmentManager fragmentManager, ArrayList<PaymentMethod> cards,
                                 CardStepListener cardListener, ContactStepListener contactListener, AmountStepListener amountListener,
                                 ConfirmStepListener confirmListener, FeeRequester feeRequester) {
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.cards = cards != null ? cards : new ArrayList<>();
        this.cardListener = cardListener;
        this.contactListener = contactListener;
        this.amountListener = amountListener;
        this.confirmListener = confirmListener;
        this.feeRequester = feeRequester;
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
        View page;
        if (position == 1) {
            page = new FrameLayout(context);
            page.setId(R.id.contact_fr);
        } else {
            page = LayoutInflater.from(context).inflate(position == 0 ? R.layout.page_transfer_list : R.layout.page_transfer_amount, container, false);
        }
        pages[position] = page;
        container.addView(page);
        if (position == 1) {
            ContactFragment picker = new ContactFragment();
            picker.setOnContactSelectedListener((contact, msisdn, view, fromList) ->
                    contactListener.getPresenter().selectContact(contact, msisdn, view, fromList));
            fragmentManager.beginTransaction().replace(R.id.contact_fr, picker).commitAllowingStateLoss();
        } else if (position == 2) {
            page.findViewById(R.id.btn_transfer_continue).setOnClickListener(v -> amountListener.submitTransfer(senderCardId, contactPhone, amount()));
        } else if (position == 3) {
            page.findViewById(R.id.btn_transfer_confirm).setOnClickListener(confirmListener::onActionClicked);
        }
        bind(position);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
        pages[position] = null;
    }

    private String amount() {
        return pages[2] == null ? "" : ((EditText) pages[2].findViewById(R.id.et_transfer_amount)).getText().toString();
    }

    private void bind(int position) {
        View page = pages[position];
        if (page == null || position == 1) {
            return;
        }
        if (position == 0) {
            ((TextView) page.findViewById(R.id.tv_transfer_page_title)).setText(LocalizedStrings.getString("paycell_send_money_select_card"));
            LinearLayout list = page.findViewById(R.id.ll_transfer_page_items);
            list.removeAllViews();
            for (PaymentMethod card : cards) {
                View row = LayoutInflater.from(context).inflate(R.layout.item_transfer_card, list, false);
                AppCompatImageView image = row.findViewById(R.id.iv_transfer_item);
                image.setImageResource(CardBinUtils.getBankLogo(card));
                ((TextView) row.findViewById(R.id.tv_transfer_item_title)).setText(AmountFormatter.formatCardNumber(card.getPaymentMethodNumber()));
                ((TextView) row.findViewById(R.id.tv_transfer_item_text)).setText(AmountFormatter.format(card.getRemainingLimit()) + " TL");
                row.setSelected(card.getPaymentMethodId().equals(senderCardId));
                row.setOnClickListener(v -> cardListener.onCardClick(card, image));
                list.addView(row);
            }
            return;
        }
        boolean summary = position == 3;
        int inputs = summary ? View.GONE : View.VISIBLE;
        page.findViewById(R.id.et_transfer_amount).setVisibility(inputs);
        page.findViewById(R.id.et_transfer_description).setVisibility(inputs);
        page.findViewById(R.id.btn_transfer_continue).setVisibility(inputs);
        page.findViewById(R.id.tv_transfer_summary).setVisibility(summary ? View.VISIBLE : View.GONE);
        page.findViewById(R.id.btn_transfer_confirm).setVisibility(summary ? View.VISIBLE : View.GONE);
        ((TextView) page.findViewById(R.id.tv_transfer_page_title)).setText(LocalizedStrings.getString(summary
                ? "paycell_send_money_summary_title" : "paycell_send_money_amount_title"));
        if (summary) {
            ((TextView) page.findViewById(R.id.tv_transfer_summary)).setText(fee == null ? "" : AmountFormatter.formatPhoneNumber(contactPhone) + "\n"
                    + AmountFormatter.format(fee.getTransferAmount()) + " TL, "
                    + LocalizedStrings.getString("paycell_money_transfer_fee") + ": " + AmountFormatter.format(fee.getTransferFee()) + " TL");
        }
    }

    public void updateSenderCard(String senderCardId) {
        this.senderCardId = senderCardId;
        fee = null;
        bind(0);
    }

    public void updateContactPage(String selectedPhoneNumber) {
        contactPhone = selectedPhoneNumber;
        fee = null;
    }

    /** Starts over: no card, number, amount or fee. */
    public void reset() {
        senderCardId = null;
        contactPhone = null;
        fee = null;
        if (pages[2] != null) {
            ((EditText) pages[2].findViewById(R.id.et_transfer_amount)).setText("");
            ((EditText) pages[2].findViewById(R.id.et_transfer_description)).setText("");
        }
        refresh();
    }

    /** Binds every page again; an amount typed before the card or number changed is quoted again. */
    public void refresh() {
        for (int i = 0; i < pages.length; i++) {
            bind(i);
        }
        if (fee == null && senderCardId != null && contactPhone != null && !amount().isEmpty()) {
            feeRequester.requestFee(senderCardId, contactPhone, amount());
        }
    }

    public void updateCards(ArrayList<PaymentMethod> paymentMethods) {
        cards = paymentMethods;
        bind(0);
    }

    public void showFee(MoneyTransferFeeResponse feeResponse) {
        fee = feeResponse;
        bind(3);
    }
}
