/*
 * Binds IstanbulkartPaymentHistoryFragment's RecyclerView field to its layout view and nulls it on
 * unbind; the base binding is built before it and unbound after it.
 */
package com.sysabex.paycell.ui.istanbulkart.payment_history;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment_ViewBinding;

public final class IstanbulkartPaymentHistoryFragment_ViewBinding extends BaseFragment_ViewBinding {
  private IstanbulkartPaymentHistoryFragment target;

  @UiThread
  public IstanbulkartPaymentHistoryFragment_ViewBinding(
      IstanbulkartPaymentHistoryFragment target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.recycler_istanbulkart_payment_history, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    IstanbulkartPaymentHistoryFragment target = this.target;
    // Throws on a second unbind, because target is nulled below.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.recyclerView = null;

    super.unbind();
  }
}
