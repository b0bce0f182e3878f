/*
 * Shows a transit card, lets the user pick a load amount and asks the presenter to order it.
 * onViewReady labels the page and requests the card's options. showLoadOptions sets the range for
 * a typed amount and fills a horizontal row of amount buttons. Tapping a button records
 * selectedAmount and clears the typed field. onClickedContinue prefers a positive typed amount
 * over the tapped one and passes the result, with the card number, to the presenter.
 */
package com.sysabex.paycell.ui.istanbulkart.load_balance;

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
import com.sysabex.paycell.util.Navigation.ScreenType;
import com.sysabex.paycell.widgets.CardRowListView;
import com.sysabex.paycell.widgets.FuturaBoldTextView;
import com.sysabex.paycell.widgets.MoneyInputView;
import com.sysabex.paycell.widgets.PaycellButton;
import com.sysabex.paycell.widgets.SingleHeaderView;

import java.util.List;

/** Loads money onto a transit card: one of the offered amounts, or another amount in range. */
public final class LoadBalanceFragment extends BaseFragment<LoadBalanceView, LoadBalancePresenter> implements LoadBalanceView {
    FuturaBoldTextView titleTextView;
    SingleHeaderView singleHeaderView;
    CardRowListView crlvPaymentDetails;
    TextView tvLoadMessage;
    RecyclerView rvLoadOptions;
    MoneyInputView mivOtherAmountOption;
    Button btnContinue;
    Toolbar toolbar;
    private LoadBalanceComponent component;
    /**
     * Amount of the tapped option button in whole liras; null until a button is tapped.
     */
    private Integer selectedAmount;

    public static LoadBalanceFragment newInstance(String cardNumber) {
        LoadBalanceFragment fragment = new LoadBalanceFragment();
        Bundle args = new Bundle();
        args.putString("cardNumber", cardNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_load_balance;
    }

    @Override
    public void injectComponent(@NonNull AppComponent appComponent) {
        component = DaggerLoadBalanceComponent.builder().appComponent(appComponent).build();
        component.inject(this);
    }

    @Override
    public LoadBalancePresenter createPresenter() {
        return component.presenter();
    }

    /**
     * Returns the card number given to newInstance; the header and both presenter calls read it
     * from here.
     */
    private String cardNumber() {
        return getArguments().getString("cardNumber");
    }

    @Override
    public void onViewReady(Bundle savedInstanceState) {
        titleTextView.setText(getText("paycell_istanbulkart_load_balance_toolbar"));
        singleHeaderView.setSingleHeader(getText("paycell_istanbulkart_load_balance_header"));
        crlvPaymentDetails.setHeader(getText("paycell_istanbulkart_load_balance_card"), cardNumber());
        tvLoadMessage.setText(getText("paycell_istanbulkart_load_balance_message"));
        btnContinue.setText(getText("paycell_istanbulkart_load_balance_continue"));
        rvLoadOptions.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        getPresenter().loadOptions(cardNumber());
    }

    @Override
    public void showLoadOptions(List<Integer> amounts, int min, int max) {
        // The options arrive asynchronously; if the page's view is already gone there is nothing
        // to fill.
        if (getView() == null) {
            return;
        }
        // The bounds for a typed amount come from the same response as the buttons.
        mivOtherAmountOption.setRange(min, max);
        rvLoadOptions.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // Each option is a PaycellButton created in code rather than inflated from a
                // layout.
                return new RecyclerView.ViewHolder(new PaycellButton(parent.getContext())) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                Integer amount = amounts.get(position);
                PaycellButton option = (PaycellButton) holder.itemView;
                option.setText(amount + " TL");
                // Compared with equals because both values are Integer objects; == would compare
                // references for values outside the small cached range.
                option.setSelected(amount.equals(selectedAmount));
                option.setOnClickListener(v -> {
                    // An offered amount replaces any other amount typed.
                    selectedAmount = amount;
                    // Clearing the typed field matters, because onClickedContinue prefers a
                    // positive typed amount and a leftover one would override the tapped button.
                    mivOtherAmountOption.getIntegerEditText().setText("");
                    // Rebinds every button so the previously selected one loses its highlight.
                    notifyDataSetChanged();
                });
            }

            @Override
            public int getItemCount() {
                return amounts.size();
            }
        });
    }

    public void onClickedContinue() {
        Double other = mivOtherAmountOption.getMoneyValue();
        // A positive typed amount wins; otherwise the tapped option is used. Typed 75 with 50
        // tapped gives 75.0; a null or non-positive typed value with 50 tapped gives 50.0; with
        // neither, the result is null.
        Double amount = other != null && other > 0 ? other : selectedAmount != null ? selectedAmount.doubleValue() : null;
        if (amount == null) {
            // With nothing chosen, Continue does nothing and shows no message.
            return;
        }
        getPresenter().load(cardNumber(), amount);
    }

    public void onClickBackButton() {
        navigateBack();
    }

    @Override
    public ScreenType getScreenType() {
        return ScreenType.ISTANBULKART_LOAD_BALANCE;
    }
}
