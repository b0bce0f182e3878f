/*
 * Builds and redraws the four pages of the IBAN transfer pager from fields the fragment sets:
 * cards, favourites, loading, fee, title, hint and error. onPageCreated wires each page's buttons
 * and the IBAN input to the listeners passed in. bind then redraws one page from the current
 * fields, and the setters run it directly or through refresh. Pages not yet created are skipped,
 * so a setter called before a page exists only stores its value.
 */
package com.sysabex.paycell.ui.money_transfers.iban.flow.adapter;

import android.graphics.Bitmap;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.sysabex.paycell.R;
import com.sysabex.paycell.data.models.common.FavouriteModel;
import com.sysabex.paycell.data.models.common.PaymentMethod;
import com.sysabex.paycell.data.models.response.MoneyTransferCalculateFeeResponse;
import com.sysabex.paycell.data.models.response.MoneyTransferGetFavouritesResponse;
import com.sysabex.paycell.ui.money_transfers.TransferPagesAdapter;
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
import com.sysabex.paycell.util.LocalizedStrings;

import java.util.ArrayList;

/**
 * The pages of an IBAN transfer: 0 the sender card, 1 the receiver (saved IBANs, a new IBAN typed),
 * 2 the amount and description, 3 the fee and the confirm.
 */
public class TransferPagerAdapter extends TransferPagesAdapter {
    /**
     * While the list is collapsed, page 1 shows at most this many favourites followed by a more
     * row; for 7 favourites that is the new-IBAN row, 5 favourites and the more row.
     */
    private static final int LIST_ROWS = 5;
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
    /**
     * Never null, because the constructor and setFavourites replace a missing list with an empty
     * one.
     */
    private ArrayList<FavouriteModel> favourites = new ArrayList<>();
    /**
     * Set by tapping the more row and reset by clearItems.
     */
    private boolean showAll;
    /**
     * While true, bind disables the receiver action, continue and confirm buttons.
     */
    private boolean loading;
    /**
     * Marks the chosen row on page 0 by reference and supplies the card number for the summary.
     */
    private PaymentMethod paymentMethod;
    private MoneyTransferCalculateFeeResponse fee;
    /**
     * The text fields start as empty strings so bind never writes null into the views.
     */
    private String title = "";
    private String text = "";
    private String hint = "";
    private String error = "";

    public TransferPagerAdapter(FragmentActivity activity, ArrayList<PaymentMethod> paymentMethods, MoneyTransferGetFavouritesResponse favourites,
                                PaymentMethodListener paymentMethodListener, ReceiverSelectionListener receiverSelectionListener,
                                IbanReceiverListener ibanReceiverListener, SenderSelectionListener amountListener, BetweenMyCardsListener moreListener,
                                FavouriteListener favouriteListener, ReceiverAvatarListener receiverListener, FeeListener feeListener,
                                PageStateListener emptyListener, ImageListener imageListener) {
        super(activity);
        // A null card list becomes empty, so page 0 simply shows no rows.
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
    protected void onPageCreated(View page, int position) {
        // A tap on page 0 itself goes to emptyListener.
        if (position == 0) {
            page.setOnClickListener(v -> emptyListener.onEmptyAction());
        } else if (position == 1) {
            EditText iban = page.findViewById(R.id.et_transfer_page_input);
            iban.setVisibility(View.VISIBLE);
            // Every change, including those made by clearInputs, reaches onIbanEntered with the
            // raw text, spaces included.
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
                // An empty input means keep the receiver picked earlier; any text is submitted as
                // a new IBAN together with the stored text field.
                if (iban.getText().length() == 0) {
                    receiverListener.confirmReceiver();
                } else {
                    ibanReceiverListener.submitReceiverInfo(iban.getText().toString(), text);
                }
            });
        } else if (position == 2) {
            // The continue button reads the amount and description from this page and the IBAN
            // from page 1's input when tapped.
            page.findViewById(R.id.btn_transfer_continue).setOnClickListener(v -> amountListener.submitTransfer(
                    ((EditText) page.findViewById(R.id.et_transfer_amount)).getText().toString(),
                    ((EditText) pages[1].findViewById(R.id.et_transfer_page_input)).getText().toString(),
                    ((EditText) page.findViewById(R.id.et_transfer_description)).getText().toString()));
        } else {
            // Every position past 2 is treated as the summary page.
            page.findViewById(R.id.btn_transfer_confirm).setOnClickListener(v -> feeListener.requestContinue());
        }
    }

    @Override
    protected void bind(int position) {
        View page = pages[position];
        // A page not yet created has nothing to redraw.
        if (page == null) {
            return;
        }
        // Pages 0 and 1 share the list layout; only page 1 gets the title field and the error.
        if (position < 2) {
            ((TextView) page.findViewById(R.id.tv_transfer_page_title)).setText(position == 0
                    ? LocalizedStrings.getString("paycell_mt_iban_sender_title") : title);
            ((TextView) page.findViewById(R.id.tv_transfer_page_error)).setText(position == 1 ? error : "");
            LinearLayout list = page.findViewById(R.id.ll_transfer_page_items);
            // Rows are rebuilt from scratch on every bind, so repeated binds do not stack
            // duplicates.
            list.removeAllViews();
            if (position == 0) {
                for (PaymentMethod method : paymentMethods) {
                    // The chosen flag compares by identity, so only the same PaymentMethod object
                    // passed to setPaymentMethod is marked.
                    addCardRow(list, method, method == paymentMethod, image -> paymentMethodListener.onPaymentMethodSelected(method, image));
                }
            } else {
                ((EditText) page.findViewById(R.id.et_transfer_page_input)).setHint(hint);
                page.findViewById(R.id.btn_transfer_page_action).setEnabled(!loading);
                // The new-IBAN row always comes first, ahead of the favourites.
                addRow(list, LocalizedStrings.getString("paycell_mt_iban_new_iban"), "", R.drawable.nd_profile_icon, false,
                        image -> receiverSelectionListener.onClickNewIbanButton());
                for (int i = 0; i < favourites.size() && (showAll || i < LIST_ROWS); i++) {
                    FavouriteModel favourite = favourites.get(i);
                    addRow(list, favourite.getAlias(), favourite.getFullName(), 0, false,
                            image -> favouriteListener.onFavouriteSelected(favourite, image));
                }
                // The more row appears only while the list is collapsed and holds more than
                // LIST_ROWS favourites; with exactly 5 there is none.
                if (!showAll && favourites.size() > LIST_ROWS) {
                    addRow(list, LocalizedStrings.getString("paycell_mt_iban_more"), "", 0, false, image -> {
                        // Set before the listener runs, so any rebind that the listener causes
                        // draws the full list.
                        showAll = true;
                        moreListener.onMoreClicked(image);
                    });
                }
            }
            return;
        }
        ((TextView) page.findViewById(R.id.tv_transfer_page_error)).setText(position == 3 ? "" : error);
        page.findViewById(R.id.btn_transfer_continue).setEnabled(!loading);
        page.findViewById(R.id.btn_transfer_confirm).setEnabled(!loading);
        // The summary stays null until both a fee and a card are known. Otherwise it reads as the
        // formatted card number, a line break, then "<amount> TL, <fee label>: <fee> TL".
        bindAmountPage(page, position == 3, LocalizedStrings.getString(position == 3 ? "paycell_mt_iban_summary_title" : "paycell_mt_iban_amount_title"),
                fee == null || paymentMethod == null ? null : AmountFormatter.formatCardNumber(paymentMethod.getPaymentMethodNumber()) + "\n"
                + AmountFormatter.format(fee.getTransferAmount().getAmount()) + " TL, "
                + LocalizedStrings.getString("paycell_money_transfer_fee") + ": " + AmountFormatter.format(fee.getTransactionFee().getAmount()) + " TL");
    }

    public void setLoadingVisible(boolean loading) {
        // Refreshes the pages so the buttons follow the flag.
        this.loading = loading;
        refresh();
    }

    public void clearFavourites() {
        // Does not rebind, so page 1 keeps its rows until its next bind.
        favourites = new ArrayList<>();
    }

    public void refreshFavourites() {
        bind(1);
    }

    public void setFavourites(ArrayList<FavouriteModel> favourites) {
        // A null list is stored as empty.
        this.favourites = favourites != null ? favourites : new ArrayList<>();
        bind(1);
    }

    /** The error under the current step's input. */
    public void showError(String message) {
        // A null message is stored as empty; bind shows it on pages 1 and 2 only.
        error = message != null ? message : "";
        refresh();
    }

    public void setPaymentMethod(PaymentMethod paymentMethod) {
        // Rebinds only the summary page; page 0's mark follows on its next bind.
        this.paymentMethod = paymentMethod;
        bind(3);
    }

    public void clearState() {
        // Only the fields change; the pages show the new values on their next bind or refresh.
        fee = null;
        error = "";
        loading = false;
    }

    public void resetPages() {
        clearAllInputs();
        refresh();
    }

    public void clearItems() {
        // Collapses the favourites back to LIST_ROWS from the next bind of page 1.
        showAll = false;
    }

    public void notifyDataChanged() {
        notifyDataSetChanged();
        refresh();
    }

    public void setFee(MoneyTransferCalculateFeeResponse fee) {
        // Rebinds the summary so the fee line appears once a card is set as well.
        this.fee = fee;
        bind(3);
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
        // Not rebound; the value is only read when the receiver action button is tapped.
        this.text = text;
    }

    public void setHint(String hint) {
        this.hint = hint;
        bind(1);
    }

    /** Clears the receiver page's input. */
    public void clearInputs() {
        error = "";
        // Clearing the text runs the IBAN watcher, so the listener's onIbanEntered receives an
        // empty string.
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
