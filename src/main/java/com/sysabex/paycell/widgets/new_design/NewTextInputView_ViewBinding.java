/*
 * Binds the single EditText that a NewTextInputView holds under R.id.edit_input and releases it on
 * unbind, so inputEditText is null between unbind and any new binding.
 */
package com.sysabex.paycell.widgets.new_design;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysabex.paycell.R;

public class NewTextInputView_ViewBinding implements Unbinder {
  private NewTextInputView target;

  @UiThread
  public NewTextInputView_ViewBinding(NewTextInputView target) {
    this(target, target);
  }

  @UiThread
  public NewTextInputView_ViewBinding(NewTextInputView target, View source) {
    this.target = target;

    target.inputEditText = Utils.findRequiredViewAsType(source, R.id.edit_input, "field 'inputEditText'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewTextInputView target = this.target;
    // After the first unbind the stored target is null, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inputEditText = null;
  }
}
