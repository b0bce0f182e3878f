/*
 * Binds the amount input's views to its fields by id: integer and decimal editors, separator and
 * currency text, the amount container, and the validation warning layout with its message text.
 * unbind clears them again. Lookups need the layout inflated first and throw on a missing id or an
 * unexpected view class.
 */
package com.sysabex.paycell.widgets;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysabex.paycell.R;

public final class PaycellAmountInputView_ViewBinding implements Unbinder {
  private PaycellAmountInputView target;

  @UiThread
  public PaycellAmountInputView_ViewBinding(PaycellAmountInputView target) {
    // The input view is its own root, so its ids are searched inside itself.
    this(target, target);
  }

  @UiThread
  public PaycellAmountInputView_ViewBinding(PaycellAmountInputView target, View source) {
    this.target = target;

    target.integerEditText = Utils.findRequiredViewAsType(source, R.id.edit_text_integer, "field 'integerEditText'", RxEditText.class);
    target.decimalEditText = Utils.findRequiredViewAsType(source, R.id.edit_text_decimal, "field 'decimalEditText'", RxEditText.class);
    // The separator and currency text are bound as RxEditText too, so their layout views must be
    // of that class or the cast fails.
    target.seperatorText = Utils.findRequiredViewAsType(source, R.id.text_seperator, "field 'seperatorText'", RxEditText.class);
    target.currencyText = Utils.findRequiredViewAsType(source, R.id.text_currency, "field 'currencyText'", RxEditText.class);
    target.llAmount = Utils.findRequiredViewAsType(source, R.id.ll_amount_container, "field 'llAmount'", LinearLayout.class);
    // The warning layout and its message view are bound separately, so the input view can show or
    // hide the error block as a whole.
    target.warningLayout = Utils.findRequiredViewAsType(source, R.id.layout_validation_error, "field 'warningLayout'", LinearLayout.class);
    target.warningMessageTextView = Utils.findRequiredViewAsType(source, R.id.tv_warning_message, "field 'warningMessageTextView'", PaycellTextView.class);
  }

  @Override
  public void unbind() {
    // Taking target into a local and nulling the field before clearing makes a repeated unbind
    // throw.
    PaycellAmountInputView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.integerEditText = null;
    target.decimalEditText = null;
    target.seperatorText = null;
    target.currencyText = null;
    target.llAmount = null;
    target.warningLayout = null;
    target.warningMessageTextView = null;
  }
}
