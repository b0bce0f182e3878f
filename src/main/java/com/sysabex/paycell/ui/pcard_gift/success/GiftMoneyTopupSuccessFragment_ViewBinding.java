/*
 * Connects GiftMoneyTopupSuccessFragment to its layout. The constructor looks up the required
 * views by id and fills the fragment's close icon, amount, currency and card number fields. It
 * also sends clicks on the close icon to onCloseClicked and clicks on the show-bonus button to
 * onShowBonusClicked. unbind clears every field and listener it set, and may run only once.
 */
package com.sysabex.paycell.ui.pcard_gift.success;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment_ViewBinding;

public class GiftMoneyTopupSuccessFragment_ViewBinding extends BaseFragment_ViewBinding {
  private GiftMoneyTopupSuccessFragment target;

  private View closeView;

  /**
   * The show-bonus button has no field on the fragment; this reference exists only so unbind can
   * remove its listener.
   */
  private View showBonusView;

  @UiThread
  public GiftMoneyTopupSuccessFragment_ViewBinding(
      final GiftMoneyTopupSuccessFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // A missing id throws IllegalStateException whose message names the field or method, so the
    // layout must contain every view looked up here.
    view = Utils.findRequiredView(source, R.id.fragment_gm_topup_success_close_iv, "field 'ivClose' and method 'onCloseClicked'");
    target.ivClose = Utils.castView(view, R.id.fragment_gm_topup_success_close_iv, "field 'ivClose'", ImageView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClicked();
      }
    });
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.fragment_gm_topup_success_amount_tv, "field 'tvAmount'", TextView.class);
    target.tvCurrency = Utils.findRequiredViewAsType(source, R.id.fragment_gm_topup_success_currency_tv, "field 'tvCurrency'", TextView.class);
    target.tvCardNo = Utils.findRequiredViewAsType(source, R.id.fragment_gm_topup_success_card_no_tv, "field 'tvCardNo'", TextView.class);
    // Only the click handler is bound for this id, so the view is never cast to a widget type.
    view = Utils.findRequiredView(source, R.id.fragment_gm_topup_success_show_bonus_btn, "method 'onShowBonusClicked'");
    showBonusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShowBonusClicked();
      }
    });
  }

  @Override
  public void unbind() {
    GiftMoneyTopupSuccessFragment target = this.target;
    // target doubles as the bound flag: it is null after the first unbind, so a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.tvAmount = null;
    target.tvCurrency = null;
    target.tvCardNo = null;

    // Both listeners capture the fragment, so they are removed and their view references dropped
    // before the superclass unbinds.
    closeView.setOnClickListener(null);
    closeView = null;
    showBonusView.setOnClickListener(null);
    showBonusView = null;

    super.unbind();
  }
}
