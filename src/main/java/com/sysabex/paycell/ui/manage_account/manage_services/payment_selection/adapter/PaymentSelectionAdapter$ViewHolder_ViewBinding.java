/*
 * Fills the four row views of PaymentSelectionAdapter.ViewHolder (logo, name, radio button and
 * container) from the inflated row. ButterKnife.bind in the holder's constructor creates it, and
 * unbind clears the same four fields again.
 */
package com.sysabex.paycell.ui.manage_account.manage_services.payment_selection.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysabex.paycell.R;

public class PaymentSelectionAdapter$ViewHolder_ViewBinding implements Unbinder {
    private PaymentSelectionAdapter.ViewHolder target;

    @UiThread
    public PaymentSelectionAdapter$ViewHolder_ViewBinding(PaymentSelectionAdapter.ViewHolder target, View source) {
      this.target = target;
      // Each lookup throws if the row layout lacks the id or the view has another type, so the
      // layout and these ids must stay in step.
      target.productItemLogo = Utils.findRequiredViewAsType(source, R.id.iv_product_logo, "field 'productItemLogo'", ImageView.class);
      target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tvProductName'", TextView.class);
      target.radioButton = Utils.findRequiredViewAsType(source, R.id.product_radio_btn, "field 'radioButton'", RadioButton.class);
      target.llContainer = Utils.findRequiredViewAsType(source, R.id.container_ll, "field 'llContainer'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
      PaymentSelectionAdapter.ViewHolder target = this.target;
      // Unbinding twice fails, because the first call has already cleared target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;

      target.productItemLogo = null;
      target.tvProductName = null;
      target.radioButton = null;
      target.llContainer = null;
    }
  }
