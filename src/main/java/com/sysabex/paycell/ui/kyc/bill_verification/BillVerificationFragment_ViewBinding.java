/*
 * Binds the bill verification fragment's address, name, date, verify button and toolbar fields
 * from the root view, and sends back-icon clicks to onBackClicked. unbind nulls those fields,
 * removes the back listener and then calls the base unbind; a second call throws.
 */
package com.sysabex.paycell.ui.kyc.bill_verification;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment_ViewBinding;
import com.sysabex.paycell.widgets.AddressInputView;
import com.sysabex.paycell.widgets.FuturaBoldButton;
import com.sysabex.paycell.widgets.TextInputView;
import com.sysabex.paycell.widgets.picker.datepicker.DatePickerView;

public class BillVerificationFragment_ViewBinding extends BaseFragment_ViewBinding {
  private BillVerificationFragment target;

  private View backButtonView;

  @UiThread
  public BillVerificationFragment_ViewBinding(final BillVerificationFragment target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    target.txtAdress = Utils.findRequiredViewAsType(source, R.id.niv_bill_verification_address, "field 'txtAdress'", AddressInputView.class);
    target.tivName = Utils.findRequiredViewAsType(source, R.id.tiv_bill_verification_name, "field 'tivName'", TextInputView.class);
    target.dpvDate = Utils.findRequiredViewAsType(source, R.id.dpv_bill_verification, "field 'dpvDate'", DatePickerView.class);
    target.btnVerify = Utils.findRequiredViewAsType(source, R.id.button_verify, "field 'btnVerify'", FuturaBoldButton.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The back icon has no fragment field. It is held only in backButtonView, so unbind can detach
    // its listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackClicked'");
    backButtonView = view;
    // Debouncing stops a quick double tap on back from calling onBackClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
  }

  @Override
  public void unbind() {
    BillVerificationFragment target = this.target;
    // target also serves as the bound flag. It is cleared before any field, so a repeated call
    // fails before touching the nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtAdress = null;
    target.tivName = null;
    target.dpvDate = null;
    target.btnVerify = null;
    target.toolbar = null;

    backButtonView.setOnClickListener(null);
    backButtonView = null;

    super.unbind();
  }
}
