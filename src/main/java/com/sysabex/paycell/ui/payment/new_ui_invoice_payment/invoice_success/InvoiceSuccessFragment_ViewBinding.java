/*
 * Binds the invoice success screen to its fragment. Seven views, including text views, the GIF
 * image, the button row layout and the toolbar, are assigned straight into the fragment, and five
 * buttons are both assigned and wired to fragment click methods. The normal and dark receipt
 * buttons call the same handler, so either one triggers onShowReceiptButtonClicked. Each button
 * view is also held here so unbind can detach its listener after the fragment's fields are nulled.
 * The constructor throws IllegalStateException if any ID is missing from the layout or resolves to
 * an unexpected type, and unbind throws if it runs twice.
 */
package com.sysabex.paycell.ui.payment.new_ui_invoice_payment.invoice_success;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment_ViewBinding;
import com.sysabex.paycell.widgets.RobotoBoldTextView;
import com.sysabex.paycell.widgets.RobotoTextView;

import pl.droidsonroids.gif.GifImageView;

public class InvoiceSuccessFragment_ViewBinding extends BaseFragment_ViewBinding {
    /**
     * Null once unbind has run; used as the guard against a second unbind.
     */
    private InvoiceSuccessFragment target;
    /**
     * One field per clickable button, each holding the exact view its listener was set on.
     */
    private View saveInvoiceView;
    private View createOrderView;
    private View returnHomeView;
    private View showReceiptView;
    private View showReceiptDarkView;

    @UiThread
    public InvoiceSuccessFragment_ViewBinding(final InvoiceSuccessFragment invoiceSuccessFragment, View view) {
        super(invoiceSuccessFragment, view);
        this.target = invoiceSuccessFragment;
        // The title and message views are cast to the app's Roboto text widgets; if the layout
        // declares another class at these IDs, binding fails with an IllegalStateException naming
        // the field.
        invoiceSuccessFragment.titleTextView = Utils.findRequiredViewAsType(view, R.id.fragment_invoice_success_header_tv, "field 'titleTextView'", RobotoBoldTextView.class);
        invoiceSuccessFragment.subTitleTextView = Utils.findRequiredViewAsType(view, R.id.fragment_invoice_success_message_tv, "field 'subTitleTextView'", RobotoTextView.class);
        invoiceSuccessFragment.descriptionTextView = Utils.findRequiredViewAsType(view, R.id.fragment_invoice_success_description_tv, "field 'descriptionTextView'", RobotoTextView.class);
        // returnHomeButtonTv is a plain TextView bound separately from returnHomeBtn, which sits
        // at btnSecondary.
        invoiceSuccessFragment.returnHomeButtonTv = Utils.findRequiredViewAsType(view, R.id.fragment_invoice_success_return_home, "field 'returnHomeButtonTv'", TextView.class);
        invoiceSuccessFragment.gifImageView = Utils.findRequiredViewAsType(view, R.id.fragment_invoice_success_image_iv, "field 'gifImageView'", GifImageView.class);
        View saveInvoiceView = Utils.findRequiredView(view, R.id.fragment_invoice_success_save_invoice_button, "field 'saveInvoice' and method 'saveInvoiceButtonClicked'");
        invoiceSuccessFragment.saveInvoice = Utils.castView(saveInvoiceView, R.id.fragment_invoice_success_save_invoice_button, "field 'saveInvoice'", Button.class);
        this.saveInvoiceView = saveInvoiceView;
        // DebouncingOnClickListener ignores a tap that arrives before its re-enable has run; that
        // re-enable is posted to the main thread after each handled tap.
        saveInvoiceView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                invoiceSuccessFragment.saveInvoiceButtonClicked();
            }
        });
        View createOrderView = Utils.findRequiredView(view, R.id.fragment_invoice_success_create_order_button, "field 'createOrderBtn' and method 'onCreateOrderButtonClicked'");
        invoiceSuccessFragment.createOrderBtn = Utils.castView(createOrderView, R.id.fragment_invoice_success_create_order_button, "field 'createOrderBtn'", Button.class);
        this.createOrderView = createOrderView;
        createOrderView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                invoiceSuccessFragment.onCreateOrderButtonClicked();
            }
        });
        // returnHomeBtn uses the shared btnSecondary ID, the same ID the order success binding
        // uses for its back-to-home button.
        View returnHomeView = Utils.findRequiredView(view, R.id.btnSecondary, "field 'returnHomeBtn' and method 'returnHome'");
        invoiceSuccessFragment.returnHomeBtn = Utils.castView(returnHomeView, R.id.btnSecondary, "field 'returnHomeBtn'", Button.class);
        this.returnHomeView = returnHomeView;
        returnHomeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                invoiceSuccessFragment.returnHome();
            }
        });
        View showReceiptView = Utils.findRequiredView(view, R.id.fragment_invoice_success_show_receipt_button, "field 'btShowReceipt' and method 'onShowReceiptButtonClicked'");
        invoiceSuccessFragment.btShowReceipt = Utils.castView(showReceiptView, R.id.fragment_invoice_success_show_receipt_button, "field 'btShowReceipt'", Button.class);
        this.showReceiptView = showReceiptView;
        showReceiptView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                invoiceSuccessFragment.onShowReceiptButtonClicked();
            }
        });
        // The dark receipt button reuses onShowReceiptButtonClicked, and the listener ignores its
        // View argument, so the handler cannot tell which of the two buttons was tapped.
        View showReceiptDarkView = Utils.findRequiredView(view, R.id.fragment_invoice_success_show_receipt_button_dark, "field 'btShowReceiptDark' and method 'onShowReceiptButtonClicked'");
        invoiceSuccessFragment.btShowReceiptDark = Utils.castView(showReceiptDarkView, R.id.fragment_invoice_success_show_receipt_button_dark, "field 'btShowReceiptDark'", Button.class);
        this.showReceiptDarkView = showReceiptDarkView;
        showReceiptDarkView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                invoiceSuccessFragment.onShowReceiptButtonClicked();
            }
        });
        invoiceSuccessFragment.buttonsLl = Utils.findRequiredViewAsType(view, R.id.fragment_invoice_success_button_ll, "field 'buttonsLl'", LinearLayout.class);
        invoiceSuccessFragment.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        InvoiceSuccessFragment invoiceSuccessFragment = this.target;
        // Fields are nulled before listeners are detached; this order works because detaching goes
        // through this class's own view copies, not the fragment fields.
        if (invoiceSuccessFragment != null) {
            this.target = null;
            invoiceSuccessFragment.titleTextView = null;
            invoiceSuccessFragment.subTitleTextView = null;
            invoiceSuccessFragment.descriptionTextView = null;
            invoiceSuccessFragment.returnHomeButtonTv = null;
            invoiceSuccessFragment.gifImageView = null;
            invoiceSuccessFragment.saveInvoice = null;
            invoiceSuccessFragment.createOrderBtn = null;
            invoiceSuccessFragment.returnHomeBtn = null;
            invoiceSuccessFragment.btShowReceipt = null;
            invoiceSuccessFragment.btShowReceiptDark = null;
            invoiceSuccessFragment.buttonsLl = null;
            invoiceSuccessFragment.toolbar = null;
            // Clearing each listener drops the anonymous class that holds the fragment, so a view
            // that outlives the binding no longer keeps the fragment reachable.
            this.saveInvoiceView.setOnClickListener(null);
            this.saveInvoiceView = null;
            this.createOrderView.setOnClickListener(null);
            this.createOrderView = null;
            this.returnHomeView.setOnClickListener(null);
            this.returnHomeView = null;
            this.showReceiptView.setOnClickListener(null);
            this.showReceiptView = null;
            this.showReceiptDarkView.setOnClickListener(null);
            this.showReceiptDarkView = null;
            // The base binding's own cleanup runs last, after all of this class's references are
            // gone.
            super.unbind();
            return;
        }
        // Reached on a second call, since the first call cleared target.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
