/*
 * Binds the payment orders list fragment to its layout. A RecyclerView, the new order button and
 * the toolbar are looked up by ID and written into the fragment. Clicks on the new order button
 * and on the back image call fragment methods through debouncing listeners. unbind clears these
 * references and listeners once, then hands off to the base binding.
 */
package com.sysabex.paycell.ui.payment.new_ui_invoice_payment.invoice_payment_orders;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment_ViewBinding;
import com.sysabex.paycell.widgets.FuturaBoldButton;

public final class InvoicePaymentOrdersFragment_ViewBinding extends BaseFragment_ViewBinding {
    private InvoicePaymentOrdersFragment target;
    private View newOrderView;
    private View backView;

    @UiThread
    public InvoicePaymentOrdersFragment_ViewBinding(final InvoicePaymentOrdersFragment invoicePaymentOrdersFragment, View view) {
        super(invoicePaymentOrdersFragment, view);
        this.target = invoicePaymentOrdersFragment;
        invoicePaymentOrdersFragment.recyclerView = Utils.findRequiredViewAsType(view, R.id.recycler_payment_orders, "field 'recyclerView'", RecyclerView.class);
        // One lookup serves both the newOrderButton field and its click handler; a missing ID or a
        // view that is not a FuturaBoldButton throws IllegalStateException.
        View newOrderView = Utils.findRequiredView(view, R.id.btn_new_order_transaction, "field 'newOrderButton' and method 'onNewBillClicked'");
        invoicePaymentOrdersFragment.newOrderButton = Utils.castView(newOrderView, R.id.btn_new_order_transaction, "field 'newOrderButton'", FuturaBoldButton.class);
        this.newOrderView = newOrderView;
        newOrderView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                invoicePaymentOrdersFragment.onNewBillClicked();
            }
        });
        invoicePaymentOrdersFragment.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // The back image is bound only for its click, so the fragment gets no field for it, and
        // backView is the only reference kept for detaching it later.
        View backView = Utils.findRequiredView(view, R.id.iv_back, "method 'onBackClicked'");
        this.backView = backView;
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                invoicePaymentOrdersFragment.onBackClicked();
            }
        });
    }

    @Override
    public void unbind() {
        InvoicePaymentOrdersFragment invoicePaymentOrdersFragment = this.target;
        // target is nulled first, so calling unbind again reaches the exception below.
        if (invoicePaymentOrdersFragment != null) {
            this.target = null;
            invoicePaymentOrdersFragment.recyclerView = null;
            invoicePaymentOrdersFragment.newOrderButton = null;
            invoicePaymentOrdersFragment.toolbar = null;
            this.newOrderView.setOnClickListener(null);
            this.newOrderView = null;
            this.backView.setOnClickListener(null);
            this.backView = null;
            super.unbind();
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
