/*
 * Connects GiftMoneyProductSuccessFragment to its layout: the constructor finds each required view
 * by id, assigns it to the fragment's fields and wires the close icon to onCloseClicked. unbind
 * reverses all of that, and it may run only once.
 */
package com.sysabex.paycell.ui.pcard_gift.product_success;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment_ViewBinding;

public final class GiftMoneyProductSuccessFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Cleared in unbind; a null value marks the bindings as already released.
   */
  private GiftMoneyProductSuccessFragment target;

  /**
   * Held only so unbind can detach the click listener.
   */
  private View closeView;

  @UiThread
  public GiftMoneyProductSuccessFragment_ViewBinding(final GiftMoneyProductSuccessFragment target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException naming the field and method when the id is
    // missing from source, so a layout lacking any of these views fails here.
    view = Utils.findRequiredView(source, R.id.fragment_gm_product_close_iv, "field 'ivClose' and method 'onCloseClicked'");
    target.ivClose = Utils.castView(view, R.id.fragment_gm_product_close_iv, "field 'ivClose'", ImageView.class);
    closeView = view;
    // The debouncing listener drops a repeat click that arrives before it re-enables itself on the
    // main thread, so a quick double tap calls onCloseClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.fragment_gm_product_success_title, "field 'tvTitle'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.fragment_gm_product_amount_tv, "field 'tvAmount'", TextView.class);
    target.tvCurrency = Utils.findRequiredViewAsType(source, R.id.fragment_gm_product_currency_tv, "field 'tvCurrency'", TextView.class);
    target.tvProductDetail = Utils.findRequiredViewAsType(source, R.id.fragment_gm_product_detail_tv, "field 'tvProductDetail'", TextView.class);
    target.tvSuccessInfo = Utils.findRequiredViewAsType(source, R.id.fragment_gm_product_success_info_tv, "field 'tvSuccessInfo'", TextView.class);
  }

  @Override
  public void unbind() {
    GiftMoneyProductSuccessFragment target = this.target;
    // A second unbind call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.tvTitle = null;
    target.tvAmount = null;
    target.tvCurrency = null;
    target.tvProductDetail = null;
    target.tvSuccessInfo = null;

    // The anonymous listener captures the fragment, so removing it stops the view from holding the
    // fragment after unbinding.
    closeView.setOnClickListener(null);
    closeView = null;

    super.unbind();
  }
}
