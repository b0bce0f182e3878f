/*
 * Fills a merchant row's ViewHolder with its image and title views, and clears them again on
 * unbind. findRequiredViewAsType fails at binding time if either id is missing from the row or
 * names a view of another type.
 */
package com.sysabex.paycell.ui.payment.new_ui_invoice_payment.sysabex_bill_transaction_selection.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysabex.paycell.R;

public class SysabexBillTransactionSelectionAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SysabexBillTransactionSelectionAdapter.ViewHolder target;

  @UiThread
  public SysabexBillTransactionSelectionAdapter$ViewHolder_ViewBinding(
      SysabexBillTransactionSelectionAdapter.ViewHolder target, View source) {
    this.target = target;

    target.imgAppMerchant = Utils.findRequiredViewAsType(source, R.id.img_appmerchant, "field 'imgAppMerchant'", AppCompatImageView.class);
    target.tvAppMerchantTitle = Utils.findRequiredViewAsType(source, R.id.tv_appmerchant_title, "field 'tvAppMerchantTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SysabexBillTransactionSelectionAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the cleanup makes a repeated unbind throw above instead of running the
    // cleanup a second time.
    this.target = null;

    target.imgAppMerchant = null;
    target.tvAppMerchantTitle = null;
  }
}
