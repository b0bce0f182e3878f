/*
 * Binds the input view's editor, underline, helper text, text input layout and overlay layer to
 * its fields, and clears them in unbind. Lookups run inside the input view itself after its layout
 * is inflated. Any missing id or mismatched class makes them throw.
 */
package com.sysabex.paycell.widgets;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.sysabex.paycell.R;

public final class PaycellInputView_ViewBinding implements Unbinder {
  private PaycellInputView target;

  @UiThread
  public PaycellInputView_ViewBinding(PaycellInputView target) {
    // The input view is the root searched for its own child ids.
    this(target, target);
  }

  @UiThread
  public PaycellInputView_ViewBinding(PaycellInputView target, View source) {
    this.target = target;

    target.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", TextInputEditText.class);
    // The underline and the layer are bound as plain Views, so any view class with these ids is
    // accepted.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.tvHelper = Utils.findRequiredViewAsType(source, R.id.helper_text, "field 'tvHelper'", TextView.class);
    target.textInputLayout = Utils.findRequiredViewAsType(source, R.id.text_input_layout, "field 'textInputLayout'", TextInputLayout.class);
    target.layerView = Utils.findRequiredView(source, R.id.layer, "field 'layerView'");
  }

  @Override
  public void unbind() {
    // Nulling target before clearing fields makes a second unbind throw.
    PaycellInputView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etInput = null;
    target.line = null;
    target.tvHelper = null;
    target.textInputLayout = null;
    target.layerView = null;
  }
}
