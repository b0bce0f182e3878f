/*
 * Lists the user's cards under the Paycell account balance and turns a tap on a card into a
 * top-up. onViewReady sets the texts and asks the presenter to load, and the presenter answers
 * through showCards. A tapped card is first stored in the presenter, and then the generic amount
 * screen opens for a result under REQUEST_AMOUNT. An OK result hands the amount to topUp, which
 * uses the stored card. injectComponent must run before createPresenter, because createPresenter
 * reads the component that injectComponent builds.
 */
package com.sysabex.paycell.ui.paycell_card_top_up.card_selection;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.paycell.AppComponent;
import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment;
import com.sysabex.paycell.data.models.common.PaymentMethod;
import com.sysabex.paycell.ui.generic_page.generic_amount_input.AmountLimits;
import com.sysabex.paycell.ui.generic_page.generic_amount_input.AmountResult;
import com.sysabex.paycell.util.Navigation.ScreenType;
import com.sysabex.paycell.widgets.SingleHeaderView;

import java.util.List;

/** Picks the card that tops the Paycell account up, then asks the amount; a card can be added first. */
public final class PaycellCardTopUpCardSelectionFragment extends BaseFragment<PaycellCardTopUpCardSelectionView, PaycellCardTopUpCardSelectionPresenter>
        implements PaycellCardTopUpCardSelectionView {
    /**
     * Ties the amount screen's answer back to onActivityResult; only this code together with
     * RESULT_OK starts a top-up.
     */
    static final int REQUEST_AMOUNT = 7301;
    /** Limits in kuruş: 10 to 5.000 TL. */
    static final String MIN_AMOUNT = "1000";
    /**
     * Passed with MIN_AMOUNT as the last two AmountLimits arguments, as strings.
     */
    static final String MAX_AMOUNT = "500000";
    SingleHeaderView shvPaycellCard;
    RecyclerView rvCards;
    TextView tvHeader;
    Button addCardButton;
    Toolbar toolbar;
    /**
     * Built in injectComponent and read by createPresenter; it is null until injection has run.
     */
    private PaycellCardTopUpCardSelectionComponent component;

    public static PaycellCardTopUpCardSelectionFragment newInstance() {
        return new PaycellCardTopUpCardSelectionFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_paycell_card_top_up_card_selection;
    }

    @Override
    public void injectComponent(@NonNull AppComponent appComponent) {
        component = DaggerPaycellCardTopUpCardSelectionComponent.builder().appComponent(appComponent).build();
        component.inject(this);
    }

    @Override
    public PaycellCardTopUpCardSelectionPresenter createPresenter() {
        return component.presenter();
    }

    @Override
    public void onViewReady(Bundle savedInstanceState) {
        tvHeader.setText(getText("paycell_card_top_up_toolbar"));
        addCardButton.setText(getText("paycell_card_top_up_add_card"));
        rvCards.setLayoutManager(new LinearLayoutManager(getContext()));
        // The list stays empty until both of the presenter's calls succeed and it calls showCards.
        getPresenter().loadCards();
    }

    @Override
    public void showCards(String balance, List<PaymentMethod> cards) {
        // The balance string is shown as received with " TL" appended, e.g. "125.50" shows as
        // "125.50 TL".
        shvPaycellCard.setTexts(getText("paycell_card_top_up_header"), balance + " TL");
        // Each call installs a new inline adapter that keeps a reference to the given list,
        // replacing any earlier adapter.
        rvCards.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // Rows are plain TextViews built in code with no layout resource; the padding
                // values are in pixels.
                TextView row = new TextView(parent.getContext());
                row.setPadding(32, 24, 32, 24);
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                // A null alias is left out; otherwise alias and number are joined by a space, e.g.
                // alias "Work" and number "1234" give "Work 1234", and a null alias gives "1234".
                PaymentMethod card = cards.get(position);
                ((TextView) holder.itemView).setText((card.getAlias() == null ? "" : card.getAlias() + " ") + card.getPaymentMethodNumber());
                holder.itemView.setOnClickListener(v -> {
                    // The card is stored before leaving because topUp later reads it from the
                    // presenter, not from the amount result.
                    getPresenter().onCardChosen(card);
                    // AmountLimits carries the title, the card's alias and number, the amount
                    // label, the warning, the button text, and the min and max.
                    navigateForResult(ScreenType.G_AMOUNT_INPUT, REQUEST_AMOUNT, new AmountLimits(getText("paycell_card_top_up_toolbar"),
                            card.getAlias(), card.getPaymentMethodNumber(), getText("paycell_card_top_up_amount"),
                            getText("paycell_card_top_up_amount_warning"),
                            getText("paycell_card_top_up_button"), MIN_AMOUNT, MAX_AMOUNT));
                });
            }

            @Override
            public int getItemCount() {
                return cards.size();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_AMOUNT && resultCode == Activity.RESULT_OK) {
            // The extra stored under AMOUNT_INPUT_RESULT_KEY is cast to AmountResult, and its
            // amount string goes to topUp unchanged.
            getPresenter().topUp(((AmountResult) data.getSerializableExtra("AMOUNT_INPUT_RESULT_KEY")).getAmount());
        }
    }

    public void onClickedAddCard() {
        navigate(ScreenType.ADD_CARD);
    }

    public void onClickedBack() {
        navigateBack();
    }

    @Override
    public ScreenType getScreenType() {
        return ScreenType.PAYCELL_CARD_TOP_UP_CARD_SELECTION;
    }
}
