/*
 * Connects RequestAllowanceFragment to its layout. The constructor finds each bound view by id,
 * assigns it to the fragment's field, and routes the continue and back clicks through debouncing
 * listeners to the fragment's methods. unbind undoes all of this in reverse and can run only once
 * per binding.
 */
package com.sysabex.paycell.ui.allowance_request;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment_ViewBinding;
import com.sysabex.paycell.widgets.FuturaBoldButton;
import com.sysabex.paycell.widgets.FuturaBoldTextView;
import com.sysabex.paycell.widgets.MessageInputView;
import com.sysabex.paycell.widgets.MoneyInputView;
import com.sysabex.paycell.widgets.RobotoBoldTextView;
import com.sysabex.paycell.widgets.RobotoTextView;
import com.sysabex.paycell.widgets.SingleHeaderView;

public final class RequestAllowanceFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Set to null by unbind, and a null value marks the binding as already cleared.
   */
  private RequestAllowanceFragment target;

  /**
   * The click source views are kept only so unbind can remove their listeners.
   */
  private View continueButtonView;

  private View backView;

  @UiThread
  public RequestAllowanceFragment_ViewBinding(final RequestAllowanceFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has the wrong type, and the
    // quoted text names the field in that error.
    target.singleHeaderView = Utils.findRequiredViewAsType(source, R.id.fragment_request_allowance_shv, "field 'singleHeaderView'", SingleHeaderView.class);
    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'tvHeader'", FuturaBoldTextView.class);
    // One lookup serves both the continueButton field and the continueButtonClick handler.
    view = Utils.findRequiredView(source, R.id.button_amount_continue, "field 'continueButton' and method 'continueButtonClick'");
    target.continueButton = Utils.castView(view, R.id.button_amount_continue, "field 'continueButton'", FuturaBoldButton.class);
    continueButtonView = view;
    // DebouncingOnClickListener filters out rapid repeated clicks, so a double tap does not
    // navigate twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.continueButtonClick();
      }
    });
    target.etAmount = Utils.findRequiredViewAsType(source, R.id.miv_iban_amount, "field 'etAmount'", MoneyInputView.class);
    target.tvMessageTitle = Utils.findRequiredViewAsType(source, R.id.tv_message_title, "field 'tvMessageTitle'", RobotoBoldTextView.class);
    target.rvQuickMessage = Utils.findRequiredViewAsType(source, R.id.rv_quick_message, "field 'rvQuickMessage'", RecyclerView.class);
    target.etMessage = Utils.findRequiredViewAsType(source, R.id.miv_quick_message, "field 'etMessage'", MessageInputView.class);
    target.tvAmountInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvAmountInfo'", RobotoTextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The back icon is bound only to a method, so no fragment field is assigned for it.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'doDialogBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doDialogBack();
      }
    });
  }

  @Override
  public void unbind() {
    RequestAllowanceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.singleHeaderView = null;
    target.tvHeader = null;
    target.continueButton = null;
    target.etAmount = null;
    target.tvMessageTitle = null;
    target.rvQuickMessage = null;
    target.etMessage = null;
    target.tvAmountInfo = null;
    target.toolbar = null;

    continueButtonView.setOnClickListener(null);
    continueButtonView = null;
    backView.setOnClickListener(null);
    backView = null;

    super.unbind();
  }
}
