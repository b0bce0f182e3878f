/*
 * Connects ConfirmPasscode2Fragment's bound fields and click methods to its layout. The passcode
 * widget and the choose-another text are assigned to fields. The choose-another text and the back
 * image forward debounced clicks to anotherPasswordClicked and onClickedBack. The back image is
 * bound only for its click, so it is held solely in backView. unbind nulls the fragment fields,
 * detaches both listeners and then calls the base unbind; because the fragment reference is
 * cleared first, a second call throws.
 */
package com.sysabex.paycell.ui.passcode.new_pin.confirm_passcode_2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment_ViewBinding;
import com.sysabex.paycell.widgets.PasswordView;

public final class ConfirmPasscode2Fragment_ViewBinding extends BaseFragment_ViewBinding {
  private ConfirmPasscode2Fragment fragment;

  private View anotherPasscodeView;

  private View backView;

  @UiThread
  public ConfirmPasscode2Fragment_ViewBinding(final ConfirmPasscode2Fragment fragment, View source) {
    super(fragment, source);
    this.fragment = fragment;

    fragment.passwordView = Utils.findRequiredViewAsType(source, R.id.fragment_confirm_passcode_pswd, "field 'passwordView'", PasswordView.class);
    View view;


    view = Utils.findRequiredView(source, R.id.fragment_confirm_passcode_another_password_tv, "field 'tvAnotherPasscode' and method 'anotherPasswordClicked'");
    fragment.tvAnotherPasscode = Utils.castView(view, R.id.fragment_confirm_passcode_another_password_tv, "field 'tvAnotherPasscode'", TextView.class);
    anotherPasscodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.anotherPasswordClicked();
      }
    });


    // The description names only the method because no field is bound to this view; it appears in
    // the exception if the id is missing.
    view = Utils.findRequiredView(source, R.id.fragment_confirm_passcode_back_iv, "method 'onClickedBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onClickedBack();
      }
    });
  }

  @Override
  public void unbind() {
    ConfirmPasscode2Fragment fragment = this.fragment;
    if (fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.fragment = null;

    fragment.passwordView = null;
    fragment.tvAnotherPasscode = null;

    anotherPasscodeView.setOnClickListener(null);
    anotherPasscodeView = null;
    backView.setOnClickListener(null);
    backView = null;

    super.unbind();
  }
}
