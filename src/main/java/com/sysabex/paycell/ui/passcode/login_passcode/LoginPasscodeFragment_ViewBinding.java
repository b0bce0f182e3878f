/*
 * Wires LoginPasscodeFragment to its layout. The constructor looks up seven required views,
 * assigns them to the fragment's fields, and attaches debounced click listeners that forward taps
 * on the forgot-passcode text and the QR code image to the fragment's handlers. The two clicked
 * views are also kept in this object's own fields, so unbind can detach their listeners after
 * nulling the fragment fields and then hand off to the base unbind. A second unbind finds fragment
 * already null and throws.
 */
package com.sysabex.paycell.ui.passcode.login_passcode;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment_ViewBinding;
import com.sysabex.paycell.widgets.PasswordView;

public final class LoginPasscodeFragment_ViewBinding extends BaseFragment_ViewBinding {
  private LoginPasscodeFragment fragment;

  private View forgotPasscodeView;

  private View qrCodeView;

  @UiThread
  public LoginPasscodeFragment_ViewBinding(final LoginPasscodeFragment fragment, View source) {
    super(fragment, source);
    this.fragment = fragment;

    fragment.passwordView = Utils.findRequiredViewAsType(source, R.id.fragment_login_passcode_pswd, "field 'passwordView'", PasswordView.class);
    fragment.loginPasscodeInfoTv = Utils.findRequiredViewAsType(source, R.id.fragmen_login_passcode_text_tv, "field 'loginPasscodeInfoTv'", TextView.class);
    View view;


    // findRequiredView returns an untyped View, so the same instance can be cast into the field
    // and also used as the click target. The description string names both bindings for the
    // exception raised when the id is missing.
    view = Utils.findRequiredView(source, R.id.fragment_login_passcode_forgot_password_tv, "field 'tvForgotPasscode' and method 'forgotPasscodeClicked'");
    fragment.tvForgotPasscode = Utils.castView(view, R.id.fragment_login_passcode_forgot_password_tv, "field 'tvForgotPasscode'", TextView.class);
    forgotPasscodeView = view;
    // ButterKnife's debouncing listener ignores a click that arrives before clicks are re-enabled
    // after the previous one, so a quick double tap calls forgotPasscodeClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.forgotPasscodeClicked();
      }
    });

    fragment.tvLastTwoDigit2 = Utils.findRequiredViewAsType(source, R.id.fragment_login_phone_number_warning2, "field 'tvLastTwoDigit2'", TextView.class);
    fragment.rootFl = Utils.findRequiredViewAsType(source, R.id.fragment_login_passcode_root_fl, "field 'rootFl'", ViewGroup.class);

    view = Utils.findRequiredView(source, R.id.fragment_login_qr_code, "field 'qrCodeIv' and method 'loginQrCodeClicked'");
    fragment.qrCodeIv = Utils.castView(view, R.id.fragment_login_qr_code, "field 'qrCodeIv'", ImageView.class);
    qrCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.loginQrCodeClicked();
      }
    });

    fragment.qrCodeTv = Utils.findRequiredViewAsType(source, R.id.fragment_login_qr_code_tv, "field 'qrCodeTv'", TextView.class);
  }

  @Override
  public void unbind() {
    LoginPasscodeFragment fragment = this.fragment;
    if (fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.fragment = null;

    fragment.passwordView = null;
    fragment.loginPasscodeInfoTv = null;
    fragment.tvForgotPasscode = null;
    fragment.tvLastTwoDigit2 = null;
    fragment.rootFl = null;
    fragment.qrCodeIv = null;
    fragment.qrCodeTv = null;

    // Each anonymous listener captures the fragment, so leaving them set would keep the fragment
    // reachable through these views after unbind.
    forgotPasscodeView.setOnClickListener(null);
    forgotPasscodeView = null;
    qrCodeView.setOnClickListener(null);
    qrCodeView = null;

    super.unbind();
  }
}
