/*
 * Connects the invoice order success screen's fragment to its inflated layout with ButterKnife.
 * The constructor looks up a GIF view, two buttons and a message text by resource ID, stores them
 * in the fragment's fields, and routes each button's clicks to a fragment method. unbind reverses
 * this by clearing the fragment fields and the click listeners, and it may run only once per
 * binding. The constructor is marked for the UI thread and receives the fragment's root view,
 * which it first passes to the base binding.
 */
package com.sysabex.paycell.ui.payment.new_ui_invoice_payment.invoice_order_success;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment_ViewBinding;

import pl.droidsonroids.gif.GifImageView;

public final class InvoiceOrderSuccessFragment_ViewBinding extends BaseFragment_ViewBinding {
    /**
     * Kept so unbind can tell whether it already ran; null means the bindings were cleared.
     */
    private InvoiceOrderSuccessFragment target;
    /**
     * The button views are held here as well as in the fragment so unbind can detach their
     * listeners after it has nulled the fragment's fields.
     */
    private View backToHomeView;
    private View backToInvoiceOrderListView;

    @UiThread
    public InvoiceOrderSuccessFragment_ViewBinding(final InvoiceOrderSuccessFragment invoiceOrderSuccessFragment, View view) {
        super(invoiceOrderSuccessFragment, view);
        this.target = invoiceOrderSuccessFragment;
        // Each lookup throws IllegalStateException naming the quoted field if the ID is absent or
        // the view has another type, so a layout mismatch fails at bind time.
        invoiceOrderSuccessFragment.gifImageView = Utils.findRequiredViewAsType(view, R.id.givSuccess, "field 'gifImageView'", GifImageView.class);
        View backToHomeView = Utils.findRequiredView(view, R.id.btnSecondary, "field 'backToHome' and method 'onClickBackHomeButton'");
        invoiceOrderSuccessFragment.backToHome = Utils.castView(backToHomeView, R.id.btnSecondary, "field 'backToHome'", Button.class);
        this.backToHomeView = backToHomeView;
        // The anonymous listener captures the fragment; unbind removes it so this view no longer
        // reaches the fragment.
        backToHomeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                invoiceOrderSuccessFragment.onClickBackHomeButton();
            }
        });
        View backToInvoiceOrderListView = Utils.findRequiredView(view, R.id.btnPrimary, "field 'backToInvoiceOrderList' and method 'onClickBackInvoiceOrderListButton'");
        invoiceOrderSuccessFragment.backToInvoiceOrderList = Utils.castView(backToInvoiceOrderListView, R.id.btnPrimary, "field 'backToInvoiceOrderList'", Button.class);
        this.backToInvoiceOrderListView = backToInvoiceOrderListView;
        backToInvoiceOrderListView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                invoiceOrderSuccessFragment.onClickBackInvoiceOrderListButton();
            }
        });
        invoiceOrderSuccessFragment.tvSuccessMessage = Utils.findRequiredViewAsType(view, R.id.tvSuccessMessage, "field 'tvSuccessMessage'", TextView.class);
    }

    @Override
    public void unbind() {
        InvoiceOrderSuccessFragment invoiceOrderSuccessFragment = this.target;
        if (invoiceOrderSuccessFragment != null) {
            this.target = null;
            invoiceOrderSuccessFragment.gifImageView = null;
            invoiceOrderSuccessFragment.backToHome = null;
            invoiceOrderSuccessFragment.backToInvoiceOrderList = null;
            invoiceOrderSuccessFragment.tvSuccessMessage = null;
            this.backToHomeView.setOnClickListener(null);
            this.backToHomeView = null;
            this.backToInvoiceOrderListView.setOnClickListener(null);
            this.backToInvoiceOrderListView = null;
            super.unbind();
            return;
        }
        // A second unbind lands here, because the first one set target to null.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
