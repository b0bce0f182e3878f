/*
 * Connects LoadBalanceFragment's fields to its layout views, and routes the continue and back
 * clicks to fragment methods. The constructor finds each required view in source, casting it where
 * the field is typed. It keeps the two clickable views so unbind can detach their listeners after
 * clearing the fragment's fields. The base binding is built first and unbound last. A view that is
 * missing or of the wrong type makes construction throw.
 */
package com.sysabex.paycell.ui.istanbulkart.load_balance;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment_ViewBinding;
import com.sysabex.paycell.widgets.CardRowListView;
import com.sysabex.paycell.widgets.FuturaBoldTextView;
import com.sysabex.paycell.widgets.MoneyInputView;
import com.sysabex.paycell.widgets.SingleHeaderView;

public final class LoadBalanceFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Null after unbind; a second unbind sees that and throws.
   */
  private LoadBalanceFragment target;

  /**
   * Held only to remove the back arrow's click listener in unbind; the fragment has no field for
   * this view.
   */
  private View backButtonView;

  @UiThread
  public LoadBalanceFragment_ViewBinding(final LoadBalanceFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The toolbar title must be a FuturaBoldTextView here, otherwise findRequiredViewAsType throws
    // and names field 'titleTextView'.
    target.titleTextView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'titleTextView'", FuturaBoldTextView.class);
    target.singleHeaderView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.fragment_load_balance_single_headerview, "field 'singleHeaderView'", SingleHeaderView.class);
    target.crlvPaymentDetails = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.fragment_load_balance_payment_details_crlv, "field 'crlvPaymentDetails'", CardRowListView.class);
    target.tvLoadMessage = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.fragment_load_balance_load_message_tv, "field 'tvLoadMessage'", TextView.class);
    target.rvLoadOptions = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.fragment_load_balance_load_options_rv, "field 'rvLoadOptions'", RecyclerView.class);
    target.mivOtherAmountOption = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.fragment_load_balance_other_amount_option_aiv, "field 'mivOtherAmountOption'", MoneyInputView.class);
    // Found once and then cast, so the button stored in btnContinue is the same view that gets the
    // click listener.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.fragment_load_balance_continue_btn, "field 'btnContinue' and method 'onClickedContinue'");
    target.btnContinue = butterknife.internal.Utils.castView(view, R.id.fragment_load_balance_continue_btn, "field 'btnContinue'", Button.class);
    continueButtonView = view;
    // Debounced, so several taps in quick succession call onClickedContinue once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedContinue();
      }
    });
    target.toolbar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.iv_back, "method 'onClickBackButton'");
    backButtonView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBackButton();
      }
    });
  }

  /**
   * Declared after the constructor yet assigned in it; kept so unbind can detach the continue
   * listener.
   */
  private View continueButtonView;

  @Override
  public void unbind() {
    // The local copy lets this.target be nulled first while the fields are still cleared through
    // it.
    LoadBalanceFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.titleTextView = null;
    target.singleHeaderView = null;
    target.crlvPaymentDetails = null;
    target.tvLoadMessage = null;
    target.rvLoadOptions = null;
    target.mivOtherAmountOption = null;
    target.btnContinue = null;
    target.toolbar = null;

    // The anonymous listeners capture target, so clearing them stops clicks reaching the fragment
    // after unbind.
    continueButtonView.setOnClickListener(null);
    continueButtonView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;

    super.unbind();
  }
}
