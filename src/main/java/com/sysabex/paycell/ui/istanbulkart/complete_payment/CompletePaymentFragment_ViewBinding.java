/*
 * Connects CompletePaymentFragment's fields and handlers to its inflated layout. The constructor
 * looks up each required view in source, casts it where the fragment has a typed field, and stores
 * it on the fragment. It also wires the agreement checkbox, the complete-payment button, the
 * change-card view and the back arrow to fragment methods. Those four views are kept in fields so
 * unbind can detach their listeners after it clears the fragment's view fields, and only then does
 * it hand over to the base binding. A missing view, or one of the wrong type, makes a lookup
 * throw, so the layout and the fields must stay in step.
 */
package com.sysabex.paycell.ui.istanbulkart.complete_payment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.internal.DebouncingOnClickListener;

import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment_ViewBinding;
import com.sysabex.paycell.widgets.CardInputView;
import com.sysabex.paycell.widgets.CardRowListView;
import com.sysabex.paycell.widgets.SingleHeaderView;

public final class CompletePaymentFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Fragment receiving the views; it becomes null once unbind has run, which is how a second
   * unbind is detected.
   */
  private CompletePaymentFragment target;

  /**
   * Kept only so unbind can remove the click listener set on this view; the fragment has no field
   * for it.
   */
  private View cardHolderChangeView;

  /**
   * Back arrow view, held like the change-card view so that its click listener can be detached in
   * unbind.
   */
  private View backButtonView;

  @UiThread
  public CompletePaymentFragment_ViewBinding(final CompletePaymentFragment target, View source) {
    // The base binding's constructor runs before any of this class's fields are assigned, and
    // unbind mirrors that by calling super.unbind() last.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, naming the field given in the quoted
    // text, if the id is absent from source or the view is not a TextView.
    target.tvHeader = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'tvHeader'", TextView.class);
    target.agreementLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.fragment_complete_payment_payment_agreement_ll, "field 'agreementLayout'", ViewGroup.class);
    target.singleHeaderView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.shv_complete_payment, "field 'singleHeaderView'", SingleHeaderView.class);
    target.crlvPaymentDetails = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.fragment_complete_payment_payment_details_crlv, "field 'crlvPaymentDetails'", CardRowListView.class);
    target.civCardDetails = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.fragment_complete_payment_other_amount_option_civ, "field 'civCardDetails'", CardInputView.class);
    // Views that need both a field and a handler are found once as a plain View and then cast
    // separately, so the same instance ends up in the field and gets the listener.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.fragment_complete_payment_payment_agreement_cb, "field 'cbAgreement' and method 'onAgreementStateChanged'");
    target.cbAgreement = butterknife.internal.Utils.castView(view, R.id.fragment_complete_payment_payment_agreement_cb, "field 'cbAgreement'", CheckBox.class);
    // Stored so unbind can clear the checked-change listener; unlike the buttons, the checkbox
    // uses a plain lambda, so every state change reaches onAgreementStateChanged.
    agreementCheckBoxView = view;
    ((CompoundButton) view).setOnCheckedChangeListener((buttonView, isChecked) -> target.onAgreementStateChanged(isChecked));
    target.tvAgreement = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.fragment_complete_payment_payment_agreement_tv, "field 'tvAgreement'", TextView.class);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.fragment_complete_payment_complete_payment_btn, "field 'btnCompletePayment' and method 'onClickedCompletePayment'");
    target.btnCompletePayment = butterknife.internal.Utils.castView(view, R.id.fragment_complete_payment_complete_payment_btn, "field 'btnCompletePayment'", Button.class);
    completePaymentButtonView = view;
    // DebouncingOnClickListener drops clicks that arrive before it re-enables itself, so a quick
    // double tap calls onClickedCompletePayment once.
    view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickedCompletePayment();
            }
        });
    target.toolbar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.infoPremiumLL = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.layout_information_premium, "field 'infoPremiumLL'", LinearLayout.class);
    target.tvPremiumInfo = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_premium_info, "field 'tvPremiumInfo'", TextView.class);
    // Bound only for its click, so there is no cast and no fragment field.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.tv_card_holder_change, "method 'onClickedChangeCard'");
    cardHolderChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickedChangeCard();
            }
        });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.iv_back, "method 'onClickBackButton'");
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBackButton();
            }
        });
  }

  /**
   * Declared after the constructor but assigned inside it; Java field order does not affect that.
   */
  private View agreementCheckBoxView;

  private View completePaymentButtonView;

  @Override
  public void unbind() {
    // Copied to a local so this.target can be nulled at once while the fragment's fields are still
    // cleared through the copy.
    CompletePaymentFragment target = this.target;
    if (target == null) {
      // Reached on a second unbind, because the line below has already nulled target.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // After this, the fragment no longer holds references to the views bound above.
    target.tvHeader = null;
    target.agreementLayout = null;
    target.singleHeaderView = null;
    target.crlvPaymentDetails = null;
    target.civCardDetails = null;
    target.cbAgreement = null;
    target.tvAgreement = null;
    target.btnCompletePayment = null;
    target.toolbar = null;
    target.infoPremiumLL = null;
    target.tvPremiumInfo = null;

    ((CompoundButton) agreementCheckBoxView).setOnCheckedChangeListener(null);
    agreementCheckBoxView = null;
    // The listeners capture target, so removing them stops clicks reaching the fragment after
    // unbind.
    completePaymentButtonView.setOnClickListener(null);
    completePaymentButtonView = null;
    cardHolderChangeView.setOnClickListener(null);
    cardHolderChangeView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;

    // The base binding clears its own state last, reversing the constructor's order.
    super.unbind();
  }
}
