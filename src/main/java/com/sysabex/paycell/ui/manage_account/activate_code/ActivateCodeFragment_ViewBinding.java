/*
 * Binds ActivateCodeFragment's views. The constructor looks up the toolbar title, description,
 * code input and send button by id into the fragment's fields, and routes clicks on the send
 * button, back icon and help icon to sendCode, onClickedBack and onHelpClicked. unbind reverses
 * this once, clearing the four fields and three listeners before the base binding unbinds. Unlike
 * the other bindings here, this class is not final.
 */
package com.sysabex.paycell.ui.manage_account.activate_code;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment_ViewBinding;
import com.sysabex.paycell.widgets.PaycellInputView;
import com.sysabex.paycell.widgets.PaycellTextView;
import com.sysabex.paycell.widgets.new_design.PrimaryButton;

public class ActivateCodeFragment_ViewBinding extends BaseFragment_ViewBinding {
  private ActivateCodeFragment target;

  private View btnSendView;

  private View ivBackView;

  private View ivHelpView;

  @UiThread
  public ActivateCodeFragment_ViewBinding(final ActivateCodeFragment target, View source) {
    super(target, source);

    this.target = target;

    target.tvToolbar = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'tvToolbar'", TextView.class);
    target.tvActivateDesc = Utils.findRequiredViewAsType(source, R.id.tv_activate_desc, "field 'tvActivateDesc'", PaycellTextView.class);
    // edtCode and btnSend are typed as PaycellInputView and PrimaryButton, so the layout views
    // must be of those classes or subclasses, or the lookup throws.
    target.edtCode = Utils.findRequiredViewAsType(source, R.id.edt_code, "field 'edtCode'", PaycellInputView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'sendCode'");
    target.btnSend = Utils.castView(view, R.id.btn_send, "field 'btnSend'", PrimaryButton.class);
    btnSendView = view;
    // Debouncing drops quick repeat taps, so one tap sends the code once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickedBack'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedBack();
      }
    });
    // Like the back icon, the help icon has no field, and its view is stored only so unbind can
    // detach the listener.
    view = Utils.findRequiredView(source, R.id.iv_help, "method 'onHelpClicked'");
    ivHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHelpClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ActivateCodeFragment target = this.target;
    // Guards against a second unbind, which would otherwise call setOnClickListener on view
    // references that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvToolbar = null;
    target.tvActivateDesc = null;
    target.edtCode = null;
    target.btnSend = null;

    btnSendView.setOnClickListener(null);
    btnSendView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivHelpView.setOnClickListener(null);
    ivHelpView = null;

    super.unbind();
  }
}
