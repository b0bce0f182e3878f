package com.sysabex.paycell.ui.money_transfers.iban.flow.adapter;

import android.graphics.Bitmap;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;

import com.sysabex.paycell.R;
import com.sysabex.paycell.data.models.common.FavouriteModel;
import com.sysabex.paycell.data.models.common.PaymentMethod;
import com.sysabex.paycell.data.models.response.MoneyTransferCalculateFeeResponse;
import com.sysabex.paycell.data.models.response.MoneyTransferGetFavouritesResponse;
import com.sysabex.paycell.ui.money_transfers.between_my_cards.flow.callbacks.BetweenMyCardsListener;
import com.sysabex.paycell.ui.money_transfers.iban.flow.callbacks.FavouriteListener;
import com.sysabex.paycell.ui.money_transfers.iban.flow.callbacks.FeeListener;
import com.sysabex.paycell.ui.money_transfers.iban.flow.callbacks.IbanReceiverListener;
import com.sysabex.paycell.ui.money_transfers.iban.flow.callbacks.ImageListener;
import com.sysabex.paycell.ui.money_transfers.iban.flow.callbacks.PageStateListener;
import com.sysabex.paycell.ui.money_transfers.iban.flow.callbacks.PaymentMethodListener;
import com.sysabex.paycell.ui.money_transfers.iban.flow.callbacks.ReceiverAvatarListener;
import com.sysabex.paycell.ui.money_transfers.iban.flow.callbacks.ReceiverSelectionListener;
import com.sysabex.paycell.ui.money_transfers.iban.flow.callbacks.SenderSelectionListener;
import com.sysabex.paycell.util.AmountFormatter;
import com.sysabex.paycell.util.CardBinUtils;
import com.sysabex.paycell.util.LocalizedStrings;
import com.sysabex.paycell.widgets.TextCircularImageView;

import java.util.ArrayList;

/**
 * The pages of an IBAN transfer: 0 the sender card, 1 the receiver (saved IBANs, a new IBAN typed),
 * 2 the amount and description, 3 the fee and the confirm.
 */
public class TransferPagerAdapter extends PagerAdapter {
    private static final int LIST_ROWS = 5;
    private final FragmentActivity activity;
    private final ArrayList<PaymentMethod> paymentMethods;
    private final PaymentMethodListener paymentMethodListener;
    private final ReceiverSelectionListener receiverSelectionListener;
    private final IbanReceiverListener ibanReceiverListener;
    private final SenderSelectionListener amountListener;
    private final BetweenMyCardsListener moreListener;
    private final FavouriteListener favouriteListener;
    private final ReceiverAvatarListener receiverListener;
    private final FeeListener feeListener;
    private final PageStateListener emptyListener;
    private final View[] pages = new View[4];
    private ArrayList<FavouriteModel> favourites = new ArrayList<>();
    private boolean showAll;
    private boolean loading;
    private PaymentMethod paymentMethod;
    private MoneyTransferCalculateFeeResponse fee;
    private String title = "";
    private String text = "";
    private String hint = "";
    private String error = "";

    public TransferPagerAdapter(FragmentActivity activity, ArrayList<PaymentMethod> paymentMethods, MoneyTransferGetFavouritesResponse favourites,
                                PaymentMethodListener paymentMethodListener, ReceiverSelectionListener receiverSelectionListener,
                                IbanReceiverListener ibanReceiverListener, SenderSelectionListener amountListener, BetweenMyCardsListener moreListener,
                                FavouriteListener favouriteListener, ReceiverAvatarListener receiverListener, FeeListener feeListener,
                                PageStateListener emptyListener, ImageListener imageListener) {
        this.activity = activity;
        this.paymentMethods = paymentMethods != null ? paymentMethods : new ArrayList<>();
        if (favourites != null && favourites.getFavourites() != null) {
            this.favourites = favourites.getFavourites();
        }
        this.paymentMethodListener = paymentMethodListener;
        this.receiverSelectionListener = receiverSelectionListener;
        this.ibanReceiverListener = ibanReceiverListener;
        this.amountListener = amountListener;
        this.moreListener = moreListener;
        this.favouriteListener = favouriteListener;
        this.receiverListener = receiverListener;
        this.feeListener = feeListener;
        this.emptyListener = emptyListener;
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
        View page = LayoutInflater.from(activity).inflate(position < 2 ? R.layout.page_transfer_list : R.layout.page_transfer_amount, container, false);
        pages[position] = page;
        if (position == 0) {
            page.setOnClickListener(v -> emptyListener.onEmptyAction());
        } else if (position == 1) {
            EditText iban = page.findViewById(R.id.et_transfer_page_input);
            iban.setVisibility(View.VISIBLE);
            iban.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    ibanReceiverListener.onIbanEntered(s.toString());
                }
            });
            View action = page.findViewById(R.id.btn_transfer_page_action);
            action.setVisibility(View.VISIBLE);
            action.setOnClickListener(v -> {
                if (iban.getText().length() == 0) {
                    receiverListener.confirmReceiver();
                } else {
                    ibanReceiverListener.submitReceiverInfo(iban.getText().toString(), text);
                }
            });
        } else if (position == 2) {
            page.findViewById(R.id.btn_transfer_continue).setOnClickListener(v -> amountListener.submitTransfer(
                    ((EditText) page.findViewById(R.id.et_transfer_amount)).getText().toString(),
                    ((EditText) pages[1].findViewById(R.id.et_transfer_page_input)).getText().toString(),
                    ((EditText) page.findViewById(R.id.et_transfer_description)).getText().toString()));
        } else {
            page.findViewById(R.id.btn_transfer_confirm).setOnClickListener(v -> feeListener.requestContinue());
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
            ((TextView) page.findViewById(R.id.tv_transfer_page_title)).setText(position == 0
                    ? LocalizedStrings.getString("paycell_mt_iban_sender_title") : title);
            ((TextView) page.findViewById(R.id.tv_transfer_page_error)).setText(position == 1 ? error : "");
            LinearLayout list = page.findViewById(R.id.ll_transfer_page_items);
            list.removeAllViews();
            if (position == 0) {
                for (PaymentMethod method : paymentMethods) {
                    addRow(list, AmountFormatter.formatCardNumber(method.getPaymentMethodNumber()),
                            AmountFormatter.format(method.getRemainingLimit()) + " TL", CardBinUtils.getBankLogo(method),
                            image -> paymentMethodListener.onPaymentMethodSelected(method, image));
                }
            } else {
                ((EditText) page.findViewById(R.id.et_transfer_page_input)).setHint(hint);
                page.findViewById(R.id.btn_transfer_page_action).setEnabled(!loading);
                addRow(list, LocalizedStrings.getString("paycell_mt_iban_new_iban"), "", R.drawable.nd_profile_icon,
                        image -> receiverSelectionListener.onClickNewIbanButton());
                for (int i = 0; i < favourites.size() && (showAll || i < LIST_ROWS); i++) {
                    FavouriteModel favourite = favourites.get(i);
                    addRow(list, favourite.getAlias(), favourite.getFullName(), 0,
                            image -> favouriteListener.onFavouriteSelected(favourite, image));
                }
                if (!showAll && favourites.size() > LIST_ROWS) {
                    addRow(list, LocalizedStrings.getString("paycell_mt_iban_more"), "", 0, image -> {
                        showAll = true;
                        moreListener.onMoreClicked(image);
                    });
                }
            }
            return;
        }
        boolean summary = position == 3;
        int inputs = summary ? View.GONE : View.VISIBLE;
        page.findViewById(R.id.et_transfer_amount).setVisibility(inputs);
        page.findViewById(R.id.et_transfer_description).setVisibility(inputs);
        page.findViewById(R.id.btn_transfer_continue).setVisibility(inputs);
        page.findViewById(R.id.btn_transfer_continue).setEnabled(!loading);
        page.findViewById(R.id.btn_transfer_confirm).setEnabled(!loading);
        page.findViewById(R.id.tv_transfer_summary).setVisibility(summary ? View.VISIBLE : View.GONE);
        page.findViewById(R.id.btn_transfer_confirm).setVisibility(summary ? View.VISIBLE : View.GONE);
        ((TextView) page.findViewById(R.id.tv_transfer_page_error)).setText(summary ? "" : error);
        if (summary && fee != null && paymentMethod != null) {
            ((TextView) page.findViewById(R.id.tv_transfer_summary)).setText(
                    AmountFormatter.formatCardNumber(paymentMethod.getPaymentMethodNumber()) + "\n"
                    + AmountFormatter.format(fee.getTransferAmount().getAmount()) + " TL, "
                    + LocalizedStrings.getString("paycell_money_transfer_fee") + ": " + AmountFormatter.format(fee.getTransactionFee().getAmount()) + " TL");
        }
    }

    private interface RowClick {
        void onClick(TextCircularImageView image);
    }

    private void addRow(LinearLayout list, String title, String text, int icon, RowClick click) {
        View row = LayoutInflater.from(activity).inflate(R.layout.item_transfer_card, list, false);
        TextCircularImageView image = row.findViewById(R.id.iv_transfer_item);
        if (icon != 0) {
            image.setImageResource(icon);
        } else {
            image.setText(title == null || title.isEmpty() ? "" : title.substring(0, 1));
        }
        ((TextView) row.findViewById(R.id.tv_transfer_item_title)).setText(title);
        ((TextView) row.findViewById(R.id.tv_transfer_item_text)).setText(text);
        row.setOnClickListener(v -> click.onClick(image));
        list.addView(row);
    }

    public void setLoadingVisible(boolean loading) {
        this.loading = loading;
        refresh();
    }

    public void clearFavourites() {
        favourites = new ArrayList<>();
    }

    public void refreshFavourites() {
        bind(1);
    }

    public void setFavourites(ArrayList<FavouriteModel> favourites) {
        this.favourites = favourites != null ? favourites : new ArrayList<>();
        bind(1);
    }

    /** The error under the current step's input. */
    public void showError(String message) {
        error = message != null ? message : "";
        refresh();
    }

    public void setPaymentMethod(PaymentMethod paymentMethod) {
        this.paymentMethod = paymentMethod;
        bind(3);
    }

    public void clearState() {
        fee = null;
        error = "";
        loading = false;
    }

    public void resetPages() {
        clearAllInputs();
        refresh();
    }

    public void clearItems() {
        showAll = false;
    }

    public void notifyDataChanged() {
        notifyDataSetChanged();
        refresh();
    }

    public void setFee(MoneyTransferCalculateFeeResponse fee) {
        this.fee = fee;
        bind(3);
    }

    public void refresh() {
        for (int i = 0; i < pages.length; i++) {
            bind(i);
        }
    }

    public void setReceiverImage(Bitmap bitmap) {
        refresh();
    }

    public void setTitle(String title) {
        this.title = title;
        bind(1);
    }

    /** The text that goes with the receiver typed on the receiver page. */
    public void setText(String text) {
        this.text = text;
    }

    public void setHint(String hint) {
        this.hint = hint;
        bind(1);
    }

    /** Clears the receiver page's input. */
    public void clearInputs() {
        error = "";
        if (pages[1] != null) {
            ((EditText) pages[1].findViewById(R.id.et_transfer_page_input)).setText("");
        }
        refresh();
    }

    /** Clears every page's input. */
    public void clearAllInputs() {
        clearInputs();
        if (pages[2] != null) {
            ((EditText) pages[2].findViewById(R.id.et_transfer_amount)).setText("");
            ((EditText) pages[2].findViewById(R.id.et_transfer_description)).setText("");
        }
    }
}
