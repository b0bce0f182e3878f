/*
 * Screen listing payment-history entries. injectComponent builds the Dagger component, and
 * createPresenter takes the presenter from it. onViewReady asks that presenter to fetch the
 * history. showPaymentHistory sets up the RecyclerView with a divider, a vertical
 * LinearLayoutManager and an adapter over the items it receives.
 */
package com.sysabex.paycell.ui.istanbulkart.payment_history;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.sysabex.paycell.AppComponent;
import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment;
import com.sysabex.paycell.util.Navigation.ScreenType;
import com.sysabex.paycell.widgets.DrawableDividerDecoration;

import java.util.ArrayList;

public final class IstanbulkartPaymentHistoryFragment extends BaseFragment<IstanbulkartPaymentHistoryView, PaymentHistoryPresenter> implements IstanbulkartPaymentHistoryView {

    @BindView(R.id.recycler_istanbulkart_payment_history)
    RecyclerView recyclerView;

    /**
     * Set in injectComponent and read by createPresenter, so injection has to happen before the
     * presenter is created, or createPresenter dereferences null.
     */
    private PaymentHistoryComponent component;

    /**
     * Takes no arguments, so no Bundle is attached.
     */
    public static IstanbulkartPaymentHistoryFragment newInstance() {
        IstanbulkartPaymentHistoryFragment fragment = new IstanbulkartPaymentHistoryFragment();
        return fragment;
    }

    @Override
    public void onViewReady(Bundle savedInstanceState) {
        getPresenter().fetchPaymentHistory();
    }

    @Override
    public void showPaymentHistory(ArrayList<PaymentHistoryItem> items) {
        // Skipped when the fragment has no Context, since both the divider drawable and the layout
        // manager need one.
        if (getContext() == null)
        {
            return;
        }

        DrawableDividerDecoration dividerDecoration = new DrawableDividerDecoration(AppCompatResources.getDrawable(getContext(), R.drawable.divider_row_list_view));

        // Each call adds one more decoration to the same RecyclerView.
        recyclerView.addItemDecoration(dividerDecoration);

        IstanbulkartPaymentHistoryAdapter paymentHistoryAdapter = new IstanbulkartPaymentHistoryAdapter(items);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The list does not take part in nested scrolling with its parent.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(paymentHistoryAdapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_istanbulkart_payment_history;
    }

    @Override
    public void injectComponent(@NonNull AppComponent appComponent) {
        component = DaggerPaymentHistoryComponent.builder().appComponent(appComponent).build();
        // Injects this fragment's members from the component just built.
        component.inject(this);
    }

    @Override
    public
    @NonNull
    PaymentHistoryPresenter createPresenter() {
        return component.presenter();
    }

    @Override
    public ScreenType getScreenType() {
        return ScreenType.ISTANBULKART_PAYMENT_HISTORY;
    }
}
