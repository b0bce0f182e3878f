/*
 * Binds the card-registration fragment's nine @BindView fields to views in the inflated layout.
 * The constructor passes target and source to the base binding, then resolves each id, checks the
 * view's type and assigns it to the matching field. A missing id or a wrong type raises an
 * exception that names the field. No click listeners are set, so unbind only nulls the nine fields
 * before the base binding unbinds, and a second call throws because target was already cleared.
 */
package com.sysabex.paycell.ui.istanbulkart.card_registration;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.internal.Utils;

import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment_ViewBinding;
import com.sysabex.paycell.widgets.FuturaBoldButton;
import com.sysabex.paycell.widgets.FuturaBoldTextView;
import com.sysabex.paycell.widgets.NumericInputView;
import com.sysabex.paycell.widgets.RobotoTextView;
import com.sysabex.paycell.widgets.SingleHeaderView;
import com.sysabex.paycell.widgets.TextInputView;
import com.sysabex.paycell.widgets.picker.datepicker.DatePickerView;

public final class IstanbulkartCardRegistrationFragment_ViewBinding extends BaseFragment_ViewBinding {
  private IstanbulkartCardRegistrationFragment target;

  @UiThread
  public IstanbulkartCardRegistrationFragment_ViewBinding(
      IstanbulkartCardRegistrationFragment target, View source) {
    super(target, source);
    this.target = target;

    target.toolbarTextView = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'toolbarTextView'", FuturaBoldTextView.class);
    target.singleHeaderView = Utils.findRequiredViewAsType(source, R.id.single_header_view, "field 'singleHeaderView'", SingleHeaderView.class);
    target.infoMessageTextView = Utils.findRequiredViewAsType(source, R.id.tv_card_registration_info_message, "field 'infoMessageTextView'", RobotoTextView.class);
    target.nameTextInputView = Utils.findRequiredViewAsType(source, R.id.tiv_card_registration_name, "field 'nameTextInputView'", TextInputView.class);
    target.tcknNumericInputView = Utils.findRequiredViewAsType(source, R.id.niv_card_registration_tckn, "field 'tcknNumericInputView'", NumericInputView.class);
    // The birthday field must be a DatePickerView, since setBirthdayTitle and setDaySpinnerVisible
    // in the fragment call methods of that type on it.
    target.datePickerView = Utils.findRequiredViewAsType(source, R.id.dpv_card_registration_birthday, "field 'datePickerView'", DatePickerView.class);
    target.placeTextInputView = Utils.findRequiredViewAsType(source, R.id.tiv_card_registration_place_of_birth, "field 'placeTextInputView'", TextInputView.class);
    target.continueButton = Utils.findRequiredViewAsType(source, R.id.btn_card_registration_continue, "field 'continueButton'", FuturaBoldButton.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    IstanbulkartCardRegistrationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // No listeners reference these views, so clearing the fields is the only cleanup this class
    // needs before delegating to the base.
    target.toolbarTextView = null;
    target.singleHeaderView = null;
    target.infoMessageTextView = null;
    target.nameTextInputView = null;
    target.tcknNumericInputView = null;
    target.datePickerView = null;
    target.placeTextInputView = null;
    target.continueButton = null;
    target.toolbar = null;

    super.unbind();
  }
}
