/*
 * Connects PaymentOptionsFragment to its layout. The constructor finds each required view by id,
 * casts it to the field's type and stores it on the fragment, then wires the back and go buttons
 * to closeClicked and goClicked. unbind clears each of those fields and the binding's own
 * reference to the fragment. The base binding runs first in the constructor and last in unbind, so
 * its fields are bound before and released after this class's fields.
 */
package com.sysabex.paycell.ui.payment.payment_options;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment_ViewBinding;
import com.sysabex.paycell.widgets.PCardView;

/** Binds PaymentOptionsFragment's views and clicks. */
public final class PaymentOptionsFragment_ViewBinding extends BaseFragment_ViewBinding {
  private PaymentOptionsFragment target;

  /**
   * Every view here is required. Utils.findRequiredView and findRequiredViewAsType throw
   * IllegalStateException, naming the quoted field or method, when the id isn't in the layout. A
   * layout change that drops one of these ids therefore fails as soon as the fragment binds.
   */
  public PaymentOptionsFragment_ViewBinding(final PaymentOptionsFragment target, View source) {
    super(target, source);
    this.target = target;
    target.ivMerchant = Utils.findRequiredViewAsType(source, R.id.fragment_payment_options_merchant_iv, "field 'ivMerchant'", ImageView.class);
    target.tvBrand = Utils.findRequiredViewAsType(source, R.id.fragment_payment_options_brand_tv, "field 'tvBrand'", TextView.class);
    target.tvCurrency = Utils.findRequiredViewAsType(source, R.id.fragment_payment_options_currency_tv, "field 'tvCurrency'", TextView.class);
    target.tvAmonunt = Utils.findRequiredViewAsType(source, R.id.fragment_payment_options_amount_tv, "field 'tvAmonunt'", TextView.class);
    target.tvAmountDescription = Utils.findRequiredViewAsType(source, R.id.fragment_payment_options_amount_description_tv, "field 'tvAmountDescription'", TextView.class);
    target.lvCardsFull = Utils.findRequiredViewAsType(source, R.id.fragment_payment_options_cards_lv, "field 'lvCardsFull'", ListView.class);
    target.flGo = Utils.findRequiredViewAsType(source, R.id.fragment_payment_options_go_fl, "field 'flGo'", FrameLayout.class);
    target.btnGo = Utils.findRequiredViewAsType(source, R.id.fragment_payment_options_go_btn, "field 'btnGo'", Button.class);
    target.flLvContainer = Utils.findRequiredViewAsType(source, R.id.fragment_payment_options_container_fl, "field 'flLvContainer'", FrameLayout.class);
    target.pCardViewSelected = Utils.findRequiredViewAsType(source, R.id.fragment_payment_options_pCardViewSelected, "field 'pCardViewSelected'", PCardView.class);
    target.tvService = Utils.findRequiredViewAsType(source, R.id.fragment_payment_options_service_tv, "field 'tvService'", TextView.class);
    target.llService = Utils.findRequiredViewAsType(source, R.id.fragment_payment_options_service_ll, "field 'llService'", LinearLayout.class);
    target.tvBtnGo = Utils.findRequiredViewAsType(source, R.id.fragment_payment_options_go_tv, "field 'tvBtnGo'", TextView.class);
    target.rlLogo = Utils.findRequiredViewAsType(source, R.id.fragment_payment_options_logo_rl, "field 'rlLogo'", RelativeLayout.class);
    target.rlLogoShell = Utils.findRequiredViewAsType(source, R.id.fragmentpayment_options_logo_for_shell_rl, "field 'rlLogoShell'", RelativeLayout.class);
    target.tvPaymentTxt = Utils.findRequiredViewAsType(source, R.id.fragmentpayment_options_pay_text, "field 'tvPaymentTxt'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.fragment_payment_options_back_iv, "field 'ivBack'", ImageView.class);
    target.llUpContainer = Utils.findRequiredViewAsType(source, R.id.fragment_payment_options_up_container_ll, "field 'llUpContainer'", LinearLayout.class);
    target.tvPageInstruction = Utils.findRequiredViewAsType(source, R.id.parametric_payment_page_instruction_tv, "field 'tvPageInstruction'", TextView.class);
    target.tvParametricDescFirstKey = Utils.findRequiredViewAsType(source, R.id.parametric_first_desc_key_tv, "field 'tvParametricDescFirstKey'", TextView.class);
    target.getTvParametricDescFirstValue = Utils.findRequiredViewAsType(source, R.id.parametric_first_desc_value_tv, "field 'getTvParametricDescFirstValue'", TextView.class);
    target.tvParametricDescSecondKey = Utils.findRequiredViewAsType(source, R.id.parametric_second_desc_key_tv, "field 'tvParametricDescSecondKey'", TextView.class);
    target.tvParametricDescSecondValue = Utils.findRequiredViewAsType(source, R.id.parametric_second_desc_value_tv, "field 'tvParametricDescSecondValue'", TextView.class);
    target.llParametrinDescFirst = Utils.findRequiredViewAsType(source, R.id.fragmentpayment_options_parametric_first_desc_container_ll, "field 'llParametrinDescFirst'", LinearLayout.class);
    target.llParametricDescSecond = Utils.findRequiredViewAsType(source, R.id.fragmentpayment_options_parametric_second_desc_container_ll, "field 'llParametricDescSecond'", LinearLayout.class);
    // The header back button has no field; it is looked up only to attach the close click.
    // DebouncingOnClickListener drops further clicks until a runnable it posts has run, so a fast
    // double tap calls closeClicked once.
    Utils.findRequiredView(source, R.id.newuxheaderbackbtn, "method 'closeClicked'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeClicked();
      }
    });
    // The go button is bound twice, as the btnGo field above and as the goClicked trigger; both
    // refer to the same view.
    Utils.findRequiredView(source, R.id.fragment_payment_options_go_btn, "method 'goClicked'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goClicked();
      }
    });
  }

  @Override
  public void unbind() {
    PaymentOptionsFragment target = this.target;
    // A second unbind throws here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    // Nulling each field lets the fragment drop these views once they are gone; setting a field
    // back after unbind has no effect on this binding.
    target.ivMerchant = null;
    target.tvBrand = null;
    target.tvCurrency = null;
    target.tvAmonunt = null;
    target.tvAmountDescription = null;
    target.lvCardsFull = null;
    target.flGo = null;
    target.btnGo = null;
    target.flLvContainer = null;
    target.pCardViewSelected = null;
    target.tvService = null;
    target.llService = null;
    target.tvBtnGo = null;
    target.rlLogo = null;
    target.rlLogoShell = null;
    target.tvPaymentTxt = null;
    target.ivBack = null;
    target.llUpContainer = null;
    target.tvPageInstruction = null;
    target.tvParametricDescFirstKey = null;
    target.getTvParametricDescFirstValue = null;
    target.tvParametricDescSecondKey = null;
    target.tvParametricDescSecondValue = null;
    target.llParametrinDescFirst = null;
    target.llParametricDescSecond = null;
    // Base fields are cleared last, the reverse of the constructor, where they were bound first.
    super.unbind();
  }
}
