/*
 * Fills InvoiceSuccessFragment's view fields from its inflated layout and routes taps on the close
 * icon to closeClicked, then clears them again in unbind. The base binding runs first in the
 * constructor and last in unbind, so the base class's bindings wrap this class's. Every lookup is
 * required, so a missing or mistyped view throws an IllegalStateException while the fragment's
 * view is being bound.
 */
package com.sysabex.paycell.ui.payment.invoice_payment.invoice_success;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment_ViewBinding;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class InvoiceSuccessFragment_ViewBinding extends BaseFragment_ViewBinding {
  private InvoiceSuccessFragment target;

  /**
   * Held so unbind can remove the close listener; the close icon has no field in the fragment.
   */
  private View closeView;

  @UiThread
  public InvoiceSuccessFragment_ViewBinding(final InvoiceSuccessFragment target, View source) {
    super(target, source);

    this.target = target;

    // Lookups run in order, and the description string is what the exception quotes if this view
    // is missing or is not a TextView.
    target.tvBrand = Utils.findRequiredViewAsType(source, R.id.fragment_invoice_success_name_tv, "field 'tvBrand'", TextView.class);
    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.fragment_invoice_product, "field 'tvProductName'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.fragment_invoice_result_amount_tv, "field 'tvAmount'", TextView.class);
    target.tvCurrency = Utils.findRequiredViewAsType(source, R.id.fragment_invoice_result_currency_tv, "field 'tvCurrency'", TextView.class);
    target.tvSubNo = Utils.findRequiredViewAsType(source, R.id.fragment_invoice_result_subscriber_number_tv, "field 'tvSubNo'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.fragment_invoice_success_logo_iv, "field 'imageView'", ImageView.class);
    target.labelSubscriberName = Utils.findRequiredViewAsType(source, R.id.fragment_invoice_number, "field 'labelSubscriberName'", TextView.class);
    target.tvTransactionFeeTitle = Utils.findRequiredViewAsType(source, R.id.fragment_invoice_product_transaction_fee, "field 'tvTransactionFeeTitle'", TextView.class);
    target.llTransactionFeeContainer = Utils.findRequiredViewAsType(source, R.id.fragment_invoice_product_transaction_fee_ll, "field 'llTransactionFeeContainer'", LinearLayout.class);
    target.tvTransacTionFeeAmount = Utils.findRequiredViewAsType(source, R.id.fragment_invoice_result_transaction_fee_amount_tv, "field 'tvTransacTionFeeAmount'", TextView.class);
    target.tvTransactionFeeCurrency = Utils.findRequiredViewAsType(source, R.id.fragment_invoice_result_transaction_fee_currency_tv, "field 'tvTransactionFeeCurrency'", TextView.class);
    // The separator field is a plain View, so it is found without a type check.
    target.seperator = Utils.findRequiredView(source, R.id.view_seperator, "field 'seperator'");
    View view = Utils.findRequiredView(source, R.id.fragment_invoice_success_close_iv, "method 'closeClicked'");
    closeView = view;
    // Debounced, so a repeat tap that comes before the main thread runs the listener's reset does
    // not call closeClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
            target.closeClicked();
        }
    });
  }

  @Override
  public void unbind() {
    InvoiceSuccessFragment target = this.target;
    // target is nulled before the fields are cleared, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBrand = null;
    target.tvProductName = null;
    target.tvAmount = null;
    target.tvCurrency = null;
    target.tvSubNo = null;
    target.imageView = null;
    target.labelSubscriberName = null;
    target.tvTransactionFeeTitle = null;
    target.llTransactionFeeContainer = null;
    target.tvTransacTionFeeAmount = null;
    target.tvTransactionFeeCurrency = null;
    target.seperator = null;

    // Removing the listener lets go of the anonymous class that holds the fragment.
    closeView.setOnClickListener(null);
    closeView = null;

    super.unbind();
  }
}
