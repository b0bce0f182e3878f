/*
 * Binds the passcode entry widget from the inflated layout into
 * ChoosePasscodeFragment.passwordView and releases it on unbind. The constructor runs the base
 * binding first and then looks up the required view. If the layout lacks that id, the lookup
 * throws an exception naming the field.
 */
package com.sysabex.paycell.ui.passcode.choose_passcode;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment_ViewBinding;
import com.sysabex.paycell.widgets.PasswordView;

public final class ChoosePasscodeFragment_ViewBinding extends BaseFragment_ViewBinding {
  private ChoosePasscodeFragment fragment;

  @UiThread
  public ChoosePasscodeFragment_ViewBinding(ChoosePasscodeFragment fragment, View source) {
    super(fragment, source);
    this.fragment = fragment;

    fragment.passwordView = Utils.findRequiredViewAsType(source, R.id.fragment_choose_passcode_pswd, "field 'passwordView'", PasswordView.class);
  }

  @Override
  public void unbind() {
    ChoosePasscodeFragment fragment = this.fragment;
    if (fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.fragment = null;

    fragment.passwordView = null;

    super.unbind();
  }
}
