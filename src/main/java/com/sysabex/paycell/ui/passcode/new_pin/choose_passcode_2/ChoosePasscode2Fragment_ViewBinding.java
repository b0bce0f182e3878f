/*
 * Binds ChoosePasscode2Fragment's subtitle text view and passcode widget from the inflated layout;
 * on unbind it nulls both fields before delegating to the base binding. Both lookups are required,
 * so a layout missing either id fails at construction with an exception naming the field. Calling
 * unbind twice throws because the first call clears the fragment reference.
 */
package com.sysabex.paycell.ui.passcode.new_pin.choose_passcode_2;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment_ViewBinding;
import com.sysabex.paycell.widgets.PasswordView;
import com.sysabex.paycell.widgets.RobotoTextView;

public final class ChoosePasscode2Fragment_ViewBinding extends BaseFragment_ViewBinding {
  private ChoosePasscode2Fragment fragment;

  @UiThread
  public ChoosePasscode2Fragment_ViewBinding(ChoosePasscode2Fragment fragment, View source) {
    super(fragment, source);
    this.fragment = fragment;

    fragment.tvPasscodeSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_passcode_subtitle, "field 'tvPasscodeSubtitle'", RobotoTextView.class);
    fragment.passwordView = Utils.findRequiredViewAsType(source, R.id.fragment_choose_passcode_pswd, "field 'passwordView'", PasswordView.class);
  }

  @Override
  public void unbind() {
    ChoosePasscode2Fragment fragment = this.fragment;
    if (fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.fragment = null;

    fragment.tvPasscodeSubtitle = null;
    fragment.passwordView = null;

    super.unbind();
  }
}
