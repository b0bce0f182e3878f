/*
 * Wires the payment order fragment to its layout. The constructor finds each view by id, casts it
 * to the field's type and stores it on the fragment, then attaches click listeners that call the
 * fragment's handlers. The base binding runs first, for the views it owns. unbind reverses this by
 * clearing every field and the target, and it may be called only once.
 */
package com.sysabex.paycell.ui.payment.new_ui_invoice_payment.create_payment_order;

import android.view.View;
import android.widget.LinearLayout;
import androidx.appcompat.widget.Toolbar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment_ViewBinding;
import com.sysabex.paycell.widgets.CardInputView;
import com.sysabex.paycell.widgets.FuturaBoldButton;
import com.sysabex.paycell.widgets.MultiHeaderView;
import com.sysabex.paycell.widgets.SingleHeaderView;
import com.sysabex.paycell.widgets.TextInputView;

/** Binds CreatePaymentOrderFragment's views and clicks. */
public final class CreatePaymentOrderFragment_ViewBinding extends BaseFragment_ViewBinding {
  private CreatePaymentOrderFragment target;

  public CreatePaymentOrderFragment_ViewBinding(final CreatePaymentOrderFragment target, View source) {
    super(target, source);
    this.target = target;
    // Each lookup throws if the id is missing from the layout or the view has another type; the
    // quoted text names the field in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.singleHeaderView = Utils.findRequiredViewAsType(source, R.id.shv_fragment_create_payment_order, "field 'singleHeaderView'", SingleHeaderView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.ll_invoice_input_container, "field 'container'", LinearLayout.class);
    // The continue button is held as queryButton, but its click calls onClickedCreateOrder.
    target.queryButton = Utils.findRequiredViewAsType(source, R.id.button_continue, "field 'queryButton'", FuturaBoldButton.class);
    target.addCardButton = Utils.findRequiredViewAsType(source, R.id.btnAddNewCard, "field 'addCardButton'", FuturaBoldButton.class);
    target.updateOrderButton = Utils.findRequiredViewAsType(source, R.id.button_update, "field 'updateOrderButton'", FuturaBoldButton.class);
    target.orderNameTiv = Utils.findRequiredViewAsType(source, R.id.tiv_fragment_create_payment_order, "field 'orderNameTiv'", TextInputView.class);
    target.paymentCiv = Utils.findRequiredViewAsType(source, R.id.civMakePayment, "field 'paymentCiv'", CardInputView.class);
    target.multiHeaderView = Utils.findRequiredViewAsType(source, R.id.mhv_fragment_create_payment_order, "field 'multiHeaderView'", MultiHeaderView.class);
    // Debouncing listeners drop a click that comes too soon after another, so a double tap does
    // not run the handler twice.
    Utils.findRequiredView(source, R.id.ib_fragment_header_back, "method 'backPressed'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backPressed();
      }
    });
    // The add-card button is both stored as a field and given a click handler.
    Utils.findRequiredView(source, R.id.btnAddNewCard, "method 'onClickedAddNewCard'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedAddNewCard();
      }
    });
    Utils.findRequiredView(source, R.id.button_continue, "method 'onClickedCreateOrder'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedCreateOrder();
      }
    });
    Utils.findRequiredView(source, R.id.button_update, "method 'onClickedUpdateOrder'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedUpdateOrder();
      }
    });
  }

  @Override
  public void unbind() {
    CreatePaymentOrderFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.toolbar = null;
    target.singleHeaderView = null;
    target.container = null;
    target.queryButton = null;
    target.addCardButton = null;
    target.updateOrderButton = null;
    target.orderNameTiv = null;
    target.paymentCiv = null;
    target.multiHeaderView = null;
    // The base binding's fields are cleared after this class's own.
    super.unbind();
  }
}
