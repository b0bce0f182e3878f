/*
 * Wires the ButterKnife bindings for BillVerifyFragment. The constructor looks up each annotated
 * view in the inflated layout, failing when an id is missing or has the wrong type, and attaches a
 * debounced click on the back icon that calls onBackClicked. unbind reverses this: it nulls the
 * fragment's view fields, detaches the click listener and then clears the base bindings, and it
 * may run only once.
 */
package com.sysabex.paycell.ui.my_bill_verification;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment_ViewBinding;
import com.sysabex.paycell.widgets.FuturaBoldButton;
import com.sysabex.paycell.widgets.NumericInputView;
import com.sysabex.paycell.widgets.TextInputView;
import com.sysabex.paycell.widgets.picker.datepicker.DatePickerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class BillVerifyFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Held only until unbind; a null value marks the bindings as already cleared.
   */
  private BillVerifyFragment target;

  /**
   * Kept so unbind can detach the click listener set here.
   */
  private View viewBack;

  @UiThread
  public BillVerifyFragment_ViewBinding(final BillVerifyFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.nivTckn = Utils.findRequiredViewAsType(source, R.id.niv_bill_verify_tckn, "field 'nivTckn'", NumericInputView.class);
    target.tivName = Utils.findRequiredViewAsType(source, R.id.tiv_bill_verify_name, "field 'tivName'", TextInputView.class);
    target.tivSurname = Utils.findRequiredViewAsType(source, R.id.tiv_bill_verify_surname, "field 'tivSurname'", TextInputView.class);
    target.dpvDate = Utils.findRequiredViewAsType(source, R.id.dpv_bill_verify, "field 'dpvDate'", DatePickerView.class);
    target.btnVerify = Utils.findRequiredViewAsType(source, R.id.button_verify, "field 'btnVerify'", FuturaBoldButton.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The description string only feeds the error message when the id is absent.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackClicked'");
    viewBack = view;
    // The debouncing listener drops repeated clicks that arrive in quick succession, so one tap
    // triggers a single back action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
  }

  @Override
  public void unbind() {
    BillVerifyFragment target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nivTckn = null;
    target.tivName = null;
    target.tivSurname = null;
    target.dpvDate = null;
    target.btnVerify = null;
    target.toolbar = null;

    viewBack.setOnClickListener(null);
    viewBack = null;

    // Base bindings are released last, after this class has released its own.
    super.unbind();
  }
}
