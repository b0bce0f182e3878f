/*
 * Binds the debt-inquiry fragment to its layout. It fills the header, numeric input, picker, query
 * button and toolbar fields, and attaches debounced click handlers for the query button and the
 * back icon. unbind clears every field and listener once and then lets the base class release its
 * own views.
 */
package com.sysabex.paycell.ui.manage_account.new_ui_financell_transactions.debt_inquiry;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment_ViewBinding;
import com.sysabex.paycell.widgets.FuturaBoldButton;
import com.sysabex.paycell.widgets.NumericInputView;
import com.sysabex.paycell.widgets.PickerInputView;
import com.sysabex.paycell.widgets.SingleHeaderView;

public class FinancellDebtInquiryFragment_ViewBinding extends BaseFragment_ViewBinding {
  private FinancellDebtInquiryFragment target;
  private View queryBillClickView;

  private View backClickView;

  @UiThread
  public FinancellDebtInquiryFragment_ViewBinding(final FinancellDebtInquiryFragment target,
      View source) {
    super(target, source);
    this.target = target;

    target.singleHeaderView = Utils.findRequiredViewAsType(source, R.id.shv_financell_debt_inquiry, "field 'singleHeaderView'", SingleHeaderView.class);
    target.numericInputView = Utils.findRequiredViewAsType(source, R.id.niv_financell_debt_inquiry, "field 'numericInputView'", NumericInputView.class);
    target.pickerInputView = Utils.findRequiredViewAsType(source, R.id.piv_financell_debt_inquiry, "field 'pickerInputView'", PickerInputView.class);
    // One lookup serves both the query button field and its click handler; castView then checks
    // that the view is a FuturaBoldButton.
    View queryBillClick = Utils.findRequiredView(source, R.id.button_query_bill, "field 'queryBillButton' and method 'onQueryBillButtonClick'");
    target.queryBillButton = Utils.castView(queryBillClick, R.id.button_query_bill, "field 'queryBillButton'", FuturaBoldButton.class);
    this.queryBillClickView = queryBillClick;
    // The debouncing listener filters rapid repeated taps, so a double tap does not send two
    // queries.
    queryBillClick.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onQueryBillButtonClick();
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    View backClick = Utils.findRequiredView(source, R.id.iv_back, "method 'backPressed'");
    backClickView = backClick;
    backClick.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backPressed();
      }
    });
  }

  @Override
  public void unbind() {
    FinancellDebtInquiryFragment target = this.target;
    // A second unbind fails, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.singleHeaderView = null;
    target.numericInputView = null;
    target.pickerInputView = null;
    target.queryBillButton = null;
    target.toolbar = null;

    // Removing the click listeners releases the anonymous classes that still reference the
    // fragment.
    queryBillClickView.setOnClickListener(null);
    queryBillClickView = null;

    backClickView.setOnClickListener(null);
    backClickView = null;

    // The base class releases its bindings after this class's fields and listeners are cleared.
    super.unbind();
  }
}
