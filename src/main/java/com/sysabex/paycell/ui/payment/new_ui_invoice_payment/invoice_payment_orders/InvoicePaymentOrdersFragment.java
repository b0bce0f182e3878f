/*
 * Lists the user's standing payment orders, which the presenter loads as soon as the view is
 * ready. A tapped order is packed into a transfer model for the create-payment-order screen. A new
 * order sends the user back to the bill-payment companies screen instead.
 */
package com.sysabex.paycell.ui.payment.new_ui_invoice_payment.invoice_payment_orders;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sysabex.paycell.AppComponent;
import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment;
import com.sysabex.paycell.data.models.common.CcpoOrder;
import com.sysabex.paycell.data.models.common.TransferModel;
import com.sysabex.paycell.util.Navigation.ScreenType;
import com.sysabex.paycell.widgets.FuturaBoldButton;

import java.util.List;

/** The user's standing payment orders; one opens to be renamed or moved to another card. */
public class InvoicePaymentOrdersFragment extends BaseFragment<InvoicePaymentOrdersView, InvoicePaymentOrdersPresenter> implements InvoicePaymentOrdersView {
    RecyclerView recyclerView;
    FuturaBoldButton newOrderButton;
    Toolbar toolbar;

    private InvoicePaymentOrdersComponent component;

    public static InvoicePaymentOrdersFragment newInstance() {
        return new InvoicePaymentOrdersFragment();
    }

    @Override
    public void injectComponent(AppComponent appComponent) {
        // Must run before createPresenter, which reads this field.
        component = DaggerInvoicePaymentOrdersComponent.builder().appComponent(appComponent).build();
        component.inject(this);
    }

    @Override
    public InvoicePaymentOrdersPresenter createPresenter() {
        return component.presenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_invoice_payment_orders;
    }

    @Override
    public ScreenType getScreenType() {
        return ScreenType.INVOICE_PAYMENT_ORDERS;
    }

    @Override
    public void onViewReady(Bundle savedInstanceState) {
        newOrderButton.setText(getText("paycell_app_new_order_button"));
        getPresenter().loadOrders();
    }

    @Override
    public void showOrders(List<CcpoOrder> orders) {
        // Each call replaces the adapter with a new one bound to the list it is given.
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // Reuses the last-payments row layout; here its two text views carry the order
                // name and an order number.
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_invoice_last_payment, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                // Every order is expected to have at least one detail, because index 0 of the
                // details list is read without a check.
                CcpoOrder order = orders.get(position);
                ((TextView) holder.itemView.findViewById(R.id.tv_last_payment_corp)).setText(order.getOrderName());
                ((TextView) holder.itemView.findViewById(R.id.tv_last_payment_amount)).setText(order.getOrderDetails().get(0).getOrderNumber());
                holder.itemView.setOnClickListener(v -> {
                    // The order and its company are packed into JSON and read back by Gson as a
                    // TransferModel, which gets whichever of its fields match these keys.
                    JsonObject model = new JsonObject();
                    model.add("ccpoOrder", new Gson().toJsonTree(order));
                    // The order's company, as the pages that make an order hand it on.
                    model.add("corporationInfo", new Gson().toJsonTree(order.getCorporationInfo()));
                    // The merchant id is also set at the top level, beside the company object.
                    model.addProperty("appMerchantId", order.getCorporationInfo().getAppMerchantId());
                    navigate(ScreenType.CREATE_PAYMENT_ORDER, new Gson().fromJson(model, TransferModel.class));
                });
            }

            @Override
            public int getItemCount() {
                return orders.size();
            }
        });
    }

    /** A new order starts from the bill companies: back to them, or opened as home's Bills opens them (home's Payment orders). */
    void onNewBillClicked() {
        // With flags 0, popBackStackImmediate pops the entries above the one named
        // TRANSACTION_AND_TICKETS and returns false when nothing was popped, for example when no
        // such entry is on the stack. Only in that case is the screen opened fresh with the
        // bill-payment arguments.
        if (!getParentFragmentManager().popBackStackImmediate(ScreenType.TRANSACTION_AND_TICKETS.name(), 0)) {
            navigate(ScreenType.TRANSACTION_AND_TICKETS, "BILL_PAYMENT", "");
        }
    }

    void onBackClicked() {
        navigateBack();
    }
}
