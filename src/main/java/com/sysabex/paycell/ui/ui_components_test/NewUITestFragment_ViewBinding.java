/*
 * Binds the eleven widget fields of NewUITestFragment from the inflated view and clears them again
 * in unbind. No click listeners are attached here; the fragment sets the button listeners in
 * setupButtons. The base binding is constructed first and unbound last.
 */
package com.sysabex.paycell.ui.ui_components_test;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment_ViewBinding;
import com.sysabex.paycell.widgets.MoneyInputView;
import com.sysabex.paycell.widgets.CardInputView;
import com.sysabex.paycell.widgets.CardRowListView;
import com.sysabex.paycell.widgets.FuturaBoldButton;
import com.sysabex.paycell.widgets.MoneyInputView;
import com.sysabex.paycell.widgets.MultiHeaderView;
import com.sysabex.paycell.widgets.NumericInputView;
import com.sysabex.paycell.widgets.PickerInputView;
import com.sysabex.paycell.widgets.TextInputView;
import com.sysabex.paycell.widgets.picker.datepicker.DatePickerView;

public class NewUITestFragment_ViewBinding extends BaseFragment_ViewBinding
{
  private NewUITestFragment target;

  /**
   * Each lookup throws if its id is missing from the layout or the view is not of the expected
   * class, so the layout must provide all eleven views; the quoted field name appears in that
   * error. amountInputView and moneyInputView share the MoneyInputView type but are bound to
   * separate ids.
   */
  @UiThread
  public NewUITestFragment_ViewBinding(NewUITestFragment paramNewUITestFragment, View paramView)
  {
    super(paramNewUITestFragment, paramView);
    target = paramNewUITestFragment;
    paramNewUITestFragment.multiHeaderView = Utils.findRequiredViewAsType(paramView, R.id.multi_header_view, "field 'multiHeaderView'", MultiHeaderView.class);
    paramNewUITestFragment.textInputView = Utils.findRequiredViewAsType(paramView, R.id.text_inputview, "field 'textInputView'", TextInputView.class);
    paramNewUITestFragment.numericInputView = Utils.findRequiredViewAsType(paramView, R.id.numeric_inputview, "field 'numericInputView'", NumericInputView.class);
    paramNewUITestFragment.cardInputView = Utils.findRequiredViewAsType(paramView, R.id.card_inputview, "field 'cardInputView'", CardInputView.class);
    paramNewUITestFragment.amountInputView = Utils.findRequiredViewAsType(paramView, R.id.amount_inputview, "field 'amountInputView'", MoneyInputView.class);
    paramNewUITestFragment.pickerInputView = Utils.findRequiredViewAsType(paramView, R.id.picker_inputview, "field 'pickerInputView'", PickerInputView.class);
    paramNewUITestFragment.buttonShow = Utils.findRequiredViewAsType(paramView, R.id.button_show, "field 'buttonShow'", FuturaBoldButton.class);
    paramNewUITestFragment.buttonHide = Utils.findRequiredViewAsType(paramView, R.id.button_hide, "field 'buttonHide'", FuturaBoldButton.class);
    paramNewUITestFragment.rowListView = Utils.findRequiredViewAsType(paramView, R.id.card_rowlist, "field 'rowListView'", CardRowListView.class);
    paramNewUITestFragment.datePickerView = Utils.findRequiredViewAsType(paramView, R.id.date_pickerview, "field 'datePickerView'", DatePickerView.class);
    paramNewUITestFragment.moneyInputView = Utils.findRequiredViewAsType(paramView, R.id.money_input_view, "field 'moneyInputView'", MoneyInputView.class);
  }

  /**
   * Nulls the same eleven fields the constructor set, so the fragment holds no view references
   * after unbind; any field added to the constructor needs a matching line here.
   */
  @Override
  public void unbind()
  {
    NewUITestFragment localNewUITestFragment = target;
    if (localNewUITestFragment == null)
      throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding as released, so the guard above rejects any repeat
    // call.
    target = null;
    localNewUITestFragment.multiHeaderView = null;
    localNewUITestFragment.textInputView = null;
    localNewUITestFragment.numericInputView = null;
    localNewUITestFragment.cardInputView = null;
    localNewUITestFragment.amountInputView = null;
    localNewUITestFragment.pickerInputView = null;
    localNewUITestFragment.buttonShow = null;
    localNewUITestFragment.buttonHide = null;
    localNewUITestFragment.rowListView = null;
    localNewUITestFragment.datePickerView = null;
    localNewUITestFragment.moneyInputView = null;
    super.unbind();
  }
}
