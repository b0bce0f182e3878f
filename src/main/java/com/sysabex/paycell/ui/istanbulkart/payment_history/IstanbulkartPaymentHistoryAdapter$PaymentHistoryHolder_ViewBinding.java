/*
 * Fills the six text and image fields of a payment-history row holder from the row view, and
 * clears them again on unbind. There are no click handlers, so unbind only nulls fields and has no
 * superclass binding to chain to.
 */
package com.sysabex.paycell.ui.istanbulkart.payment_history;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;

import com.sysabex.paycell.R;
import com.sysabex.paycell.widgets.FuturaMedTextView;
import com.sysabex.paycell.widgets.RobotoBoldTextView;
import com.sysabex.paycell.widgets.RobotoTextView;

/**
 * Implements Unbinder directly, with no base binding class above it.
 */
public class IstanbulkartPaymentHistoryAdapter$PaymentHistoryHolder_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run.
   */
  private IstanbulkartPaymentHistoryAdapter.PaymentHistoryHolder target;

  @UiThread
  public IstanbulkartPaymentHistoryAdapter$PaymentHistoryHolder_ViewBinding(
      IstanbulkartPaymentHistoryAdapter.PaymentHistoryHolder target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is missing from source or the view has
    // another type, for example a plain TextView where a RobotoTextView is expected.
    target.historyNameTextView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_istanbulkart_payment_history_name, "field 'historyNameTextView'", RobotoTextView.class);
    target.historyDateTextView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_istanbulkart_payment_history_date, "field 'historyDateTextView'", RobotoTextView.class);
    target.historyValueTextView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_istanbulkart_payment_history_value, "field 'historyValueTextView'", RobotoBoldTextView.class);
    target.historyCurrencyTextView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_istanbulkart_payment_history_currency, "field 'historyCurrencyTextView'", FuturaMedTextView.class);
    target.historyStateTextView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_istanbulkart_payment_history_state, "field 'historyStateTextView'", RobotoBoldTextView.class);
    target.historyStateImageView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.img_istanbulkart_payment_history_state, "field 'historyStateImageView'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IstanbulkartPaymentHistoryAdapter.PaymentHistoryHolder target = this.target;
    // A second unbind finds target already null and fails here.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Nulls only the holder's fields; the row views themselves are left as they are.
    target.historyNameTextView = null;
    target.historyDateTextView = null;
    target.historyValueTextView = null;
    target.historyCurrencyTextView = null;
    target.historyStateTextView = null;
    target.historyStateImageView = null;
  }
}
