/*
 * Binds the picker view's root layout, text field and text input layout to its fields by id, and
 * clears them in unbind. The picker view is its own root, so the lookups must run after its layout
 * is inflated. They throw on a missing id or wrong class.
 */
package com.sysabex.paycell.widgets;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.sysabex.paycell.R;

public final class PaycellPickerView_ViewBinding implements Unbinder {
  private PaycellPickerView target;

  @UiThread
  public PaycellPickerView_ViewBinding(PaycellPickerView target) {
    // Uses the picker view itself as the root searched for ids.
    this(target, target);
  }

  @UiThread
  public PaycellPickerView_ViewBinding(PaycellPickerView target, View source) {
    this.target = target;

    target.rootCl = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootCl'", ConstraintLayout.class);
    // The field named etInput is bound from the tv_picker id and must be a TextInputEditText
    // there.
    target.etInput = Utils.findRequiredViewAsType(source, R.id.tv_picker, "field 'etInput'", TextInputEditText.class);
    target.textInputLayout = Utils.findRequiredViewAsType(source, R.id.text_input_layout, "field 'textInputLayout'", TextInputLayout.class);
  }

  @Override
  public void unbind() {
    PaycellPickerView target = this.target;
    // Nulling target before clearing makes a repeated unbind throw rather than pass silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootCl = null;
    target.etInput = null;
    target.textInputLayout = null;
  }
}
