/*
 * Finds the three views of one recharge menu row by id inside the row's view, stores them in the
 * holder's fields, and nulls them again on unbind. Each lookup is required:
 * Utils.findRequiredViewAsType fails when the id is missing or the view has another type, and the
 * quoted field name only feeds that failure message.
 */
package com.sysabex.paycell.ui.simple_kyc.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysabex.paycell.R;

public class RechargeMenuAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RechargeMenuAdapter.ViewHolder target;

  @UiThread
  public RechargeMenuAdapter$ViewHolder_ViewBinding(RechargeMenuAdapter.ViewHolder target, View source) {
    this.target = target;

    target.imgAppMerchant = Utils.findRequiredViewAsType(source, R.id.iv_card_view, "field 'imgAppMerchant'", AppCompatImageView.class);
    target.tvRechargeMenuTitle = Utils.findRequiredViewAsType(source, R.id.tv_text_1, "field 'tvRechargeMenuTitle'", TextView.class);
    target.tvRechargeMenuDescription = Utils.findRequiredViewAsType(source, R.id.tv_text_2, "field 'tvRechargeMenuDescription'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeMenuAdapter.ViewHolder target = this.target;
    // target doubles as the bound flag: after the first unbind it is null, so unbind may run only
    // once per binding and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgAppMerchant = null;
    target.tvRechargeMenuTitle = null;
    target.tvRechargeMenuDescription = null;
  }
}
