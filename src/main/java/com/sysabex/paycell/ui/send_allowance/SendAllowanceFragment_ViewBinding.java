/*
 * Connects SendAllowanceFragment's view fields to views in its layout, and sends clicks on the
 * continue button and the back icon to the fragment's handler methods. The constructor looks up
 * each view by id in the given source through ButterKnife's Utils. Utils fails with the quoted
 * field description if a view is missing or has the wrong type. Views that get a listener are also
 * kept in this object's own fields, so unbind can detach those listeners later. unbind may run
 * only once after the constructor: it clears every bound fragment field, removes both click
 * listeners and then calls the base unbind.
 */
package com.sysabex.paycell.ui.send_allowance;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;

import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment_ViewBinding;
import com.sysabex.paycell.widgets.CardInputView;
import com.sysabex.paycell.widgets.CardRowListView;
import com.sysabex.paycell.widgets.RobotoTextView;
import com.sysabex.paycell.widgets.SingleHeaderView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class SendAllowanceFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Held until unbind, where nulling it marks the bindings as cleared, so a second unbind sees
   * null and throws.
   */
  private SendAllowanceFragment target;

  /**
   * The same view as target.continueBt, kept here so unbind can still remove its listener after
   * the fragment field has been nulled.
   */
  private View continueButtonView;

  private View backView;

  @UiThread
  public SendAllowanceFragment_ViewBinding(final SendAllowanceFragment target, View source) {
    // The base binding gets the target and source before this class assigns any of its own fields.
    super(target, source);

    this.target = target;

    View view;
    target.paymentCiv = Utils.findRequiredViewAsType(source, R.id.fragment_send_allowance_civ, "field 'paymentCiv'", CardInputView.class);
    target.agreementComponent = Utils.findRequiredView(source, R.id.fragment_send_allowance_payment_agreement_ll, "field 'agreementComponent'");
    target.eulaTv = Utils.findRequiredViewAsType(source, R.id.fragment_send_allowance_payment_agreement_tv, "field 'eulaTv'", RobotoTextView.class);
    // Looked up once as a plain View because it is used twice: it is cast into continueBt and also
    // given the click listener.
    view = Utils.findRequiredView(source, R.id.fragment_send_allowance_continue_btn, "field 'continueBt' and method 'onContinueBtnClicked'");
    target.continueBt = Utils.castView(view, R.id.fragment_send_allowance_continue_btn, "field 'continueBt'", Button.class);
    continueButtonView = view;
    // A debouncing listener drops a click that arrives before the previous one has been released,
    // so a fast double tap reaches onContinueBtnClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContinueBtnClicked();
      }
    });
    target.senderMessage = Utils.findRequiredViewAsType(source, R.id.tv_confirm_message, "field 'senderMessage'", RobotoTextView.class);
    target.singleHeaderView = Utils.findRequiredViewAsType(source, R.id.fragment_send_allowance_shv, "field 'singleHeaderView'", SingleHeaderView.class);
    target.weakCrl = Utils.findRequiredViewAsType(source, R.id.fragment_send_allowance_crlv, "field 'weakCrl'", CardRowListView.class);
    target.eulaCb = Utils.findRequiredViewAsType(source, R.id.fragment_send_allowance_payment_agreement_cb, "field 'eulaCb'", AppCompatCheckBox.class);
    target.messageAreaLl = Utils.findRequiredViewAsType(source, R.id.layout_message_area_confirm, "field 'messageAreaLl'", ViewGroup.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The back icon has no fragment field, only a click handler, so backView is the only reference
    // this class keeps to it.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackIvClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackIvClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SendAllowanceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.paymentCiv = null;
    target.agreementComponent = null;
    target.eulaTv = null;
    target.continueBt = null;
    target.senderMessage = null;
    target.singleHeaderView = null;
    target.weakCrl = null;
    target.eulaCb = null;
    target.messageAreaLl = null;
    target.toolbar = null;

    // Both anonymous listeners capture target, so leaving them attached would keep the fragment
    // reachable from its views after unbind.
    continueButtonView.setOnClickListener(null);
    continueButtonView = null;
    backView.setOnClickListener(null);
    backView = null;

    super.unbind();
  }
}
