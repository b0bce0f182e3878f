/*
 * Binds one payment method to an expanded card row and builds a horizontal list of operations for
 * it. The constructor binds the views, sets the list's layout and hides the views this row never
 * uses. bind then fills texts and visibilities and creates a fresh operations adapter whose items
 * call the PageOpener supplied by the owner. Operation names and actions are kept in two lists
 * with matching indexes.
 */
package com.sysabex.paycell.v2.ui_v2.my_payment_methods.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.sysabex.paycell.data.models.common.PaymentMethod;
import com.sysabex.paycell.data.models.common.PaymentMethodType;
import com.sysabex.paycell.data.models.common.TransferModel;
import com.sysabex.paycell.util.AmountFormatter;
import com.sysabex.paycell.util.LocalizedStrings;
import com.sysabex.paycell.util.Navigation.ScreenType;
import com.sysabex.paycell.widgets.PaycellButton;
import com.sysabex.paycell.widgets.PaycellTextView;
import com.sysabex.paycell.widgets.RobotoMedTextView;

import java.util.ArrayList;
import java.util.List;

/** One card of the wallet, opened out: its name, number and limit, and the operations that open its pages. */
public class ExpandedPaymentMethodsViewHolder extends RecyclerView.ViewHolder {
    View fakeShadow;
    CardView root;
    ConstraintLayout rootCardView;
    TextView tvCardName;
    TextView tvIbanName;
    TextView tvRemainingLimit;
    TextView tvCardNumber;
    TextView tvSkt;
    TextView tvCurrency;
    RecyclerView operationsRv;
    PaycellTextView shareCardApproveText;
    PaycellButton shareCardApprovePositiveBtn;
    PaycellButton shareCardApproveNegativeBtn;
    RobotoMedTextView relatedCardLabel;
    ImageView closedCardLockIc;
    TextView tvCvvLabel;
    TextView tvCvvValue;
    TextView tvSktLabelVirtual;
    TextView tvSktValueVirtual;
    private final PageOpener opener;

    /** Opens a page of the app for an operation. */
    public interface PageOpener {
        /**
         * Receives the page and the arguments that page needs, such as the card's model or its
         * type and id.
         */
        void open(ScreenType page, Object... args);
    }

    public ExpandedPaymentMethodsViewHolder(View view, PageOpener opener) {
        super(view);
        this.opener = opener;
        // ButterKnife fills the view fields here, so this must come before operationsRv or any
        // other field is touched.
        ButterKnife.bind(this, view);
        operationsRv.setLayoutManager(new LinearLayoutManager(view.getContext(), LinearLayoutManager.HORIZONTAL, false));
        // These eight views are hidden once and bind never shows them again, so they stay hidden
        // for the holder's whole life.
        for (View hidden : new View[]{tvIbanName, shareCardApproveText, shareCardApprovePositiveBtn, shareCardApproveNegativeBtn,
                tvCvvLabel, tvCvvValue, tvSktLabelVirtual, tvSktValueVirtual}) {
            hidden.setVisibility(View.GONE);
        }
    }

    public void bind(PaymentMethod card) {
        tvCardName.setText(card.getAlias());
        tvCardNumber.setText(card.getPaymentMethodNumber());
        // An empty or null remaining limit leaves the limit text blank and hides the currency next
        // to it.
        boolean hasLimit = !TextUtils.isEmpty(card.getRemainingLimit());
        tvRemainingLimit.setText(hasLimit ? AmountFormatter.format(card.getRemainingLimit()) : "");
        tvCurrency.setVisibility(hasLimit ? View.VISIBLE : View.GONE);
        tvSkt.setText(card.getStatementDate());
        tvSkt.setVisibility(TextUtils.isEmpty(card.getStatementDate()) ? View.GONE : View.VISIBLE);
        relatedCardLabel.setVisibility(card.getPaymentMethodType() == PaymentMethodType.SHARED_CARD ? View.VISIBLE : View.GONE);
        relatedCardLabel.setText(LocalizedStrings.getString("paycell_wallet_card_shared"));
        closedCardLockIc.setVisibility(card.isExpired() ? View.VISIBLE : View.GONE);

        List<String> names = new ArrayList<>();
        List<Runnable> actions = new ArrayList<>();
        // A PAYE_CARD gets the detail and ISTANBULKART_LIST pages whether or not it has expired.
        // Any other card gets only the alias page, and an expired one gets no operations, leaving
        // the list empty.
        if (card.getPaymentMethodType() == PaymentMethodType.PAYE_CARD) {
            TransferModel model = new TransferModel();
            model.setPaymentMethod(card);
            names.add("paycell_wallet_card_paye_detail");
            // The detail page gets a TransferModel that carries this card.
            actions.add(() -> opener.open(ScreenType.PAYE_CARD_DETAIL, model));
            names.add("paycell_wallet_card_istanbulkart");
            actions.add(() -> opener.open(ScreenType.ISTANBULKART_LIST));
        } else if (!card.isExpired()) {
            names.add("paycell_wallet_card_alias");
            actions.add(() -> opener.open(ScreenType.CARD_ALIAS, card.getPaymentMethodType().name(), card.getPaymentMethodId()));
        }
        // A new adapter on each bind means a recycled holder never keeps the previous card's
        // operations.
        operationsRv.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                TextView operation = new TextView(parent.getContext());
                // The padding values are in pixels, as setPadding takes them.
                operation.setPadding(24, 16, 24, 16);
                return new RecyclerView.ViewHolder(operation) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(LocalizedStrings.getString(names.get(position)));
                holder.itemView.setOnClickListener(v -> actions.get(position).run());
            }

            @Override
            public int getItemCount() {
                return names.size();
            }
        });
    }
}
