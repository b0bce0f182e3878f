/*
 * Connects the send-money fragment's layout to its view fields and handlers, using ButterKnife
 * helpers. The constructor finds each view by id and stores it on the fragment. It forwards page
 * selections on the pager and clicks on the two header cards and the close icon to the fragment's
 * methods. The pager, the three clickable views and the pager listener are also kept here, because
 * the fragment's own fields are cleared before the listeners are removed. unbind may run only once
 * per instance and undoes this binding before handing off to the base class.
 */
package com.sysabex.paycell.ui.money_transfers.send_money.flow;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment_ViewBinding;
import com.sysabex.paycell.widgets.NonSwipeableViewPager;
import com.sysabex.paycell.widgets.RobotoBoldTextView;
import com.sysabex.paycell.widgets.TextCircularImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class SendMoneyFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Bound fragment. Its null state after unbind marks the bindings as cleared and makes any later
   * unbind throw.
   */
  private SendMoneyFragment fragment;

  /**
   * Pager view that unbind uses to remove the page listener, since fragment.viewPager is already
   * null at that point.
   */
  private View pagerView;

  /**
   * The exact listener instance that was added, kept so that removeOnPageChangeListener can find
   * and drop it.
   */
  private ViewPager.OnPageChangeListener pageChangeListener;

  /**
   * This field and the two below keep the clickable views so unbind can detach their click
   * listeners after the fragment's fields are cleared.
   */
  private View contactHeaderCardView;

  private View senderHeaderCardView;

  private View closeButton;

  @UiThread
  public SendMoneyFragment_ViewBinding(final SendMoneyFragment fragment, View view) {
    // The base binding runs first, so fields declared on the base fragment are bound before this
    // class's own fields.
    super(fragment, view);
    this.fragment = fragment;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type. The quoted description is used only in that error message.
    fragment.frameLayout = Utils.findRequiredViewAsType(view, R.id.child_frag_container, "field 'frameLayout'", FrameLayout.class);
    fragment.selectedCreditCardNumberTv = Utils.findRequiredViewAsType(view, R.id.sender_selected_credit_card_number, "field 'selectedCreditCardNumberTv'", RobotoBoldTextView.class);
    fragment.selectedCreditCardInfoLayout = Utils.findRequiredViewAsType(view, R.id.sender_selected_credit_card_info_layout, "field 'selectedCreditCardInfoLayout'", ViewGroup.class);
    fragment.contactHeaderIv = Utils.findRequiredViewAsType(view, R.id.contact_header_img, "field 'contactHeaderIv'", TextCircularImageView.class);
    fragment.senderHeaderIv = Utils.findRequiredViewAsType(view, R.id.sender_header_img, "field 'senderHeaderIv'", TextCircularImageView.class);
    // The view is looked up and cast in two steps because the uncast view is needed again to
    // attach the page listener and to keep as pagerView.
    View view2 = Utils.findRequiredView(view, R.id.vp_send_money, "field 'viewPager' and method 'onPageChange'");
    fragment.viewPager = Utils.castView(view2, R.id.vp_send_money, "field 'viewPager'", NonSwipeableViewPager.class);
    pagerView = view2;
    // Only onPageSelected is overridden, so scroll and state callbacks are ignored and just the
    // new page index reaches the fragment.
    pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
      @Override
      public void onPageSelected(int position) {
        fragment.onPageChange(position);
      }
    };
    ((ViewPager) view2).addOnPageChangeListener(pageChangeListener);
    fragment.senderCardInfoLayout = Utils.findRequiredViewAsType(view, R.id.sender_selected_card_info_layout, "field 'senderCardInfoLayout'", ViewGroup.class);
    fragment.senderAmountLayout = Utils.findRequiredViewAsType(view, R.id.sender_selected_amount_layout, "field 'senderAmountLayout'", ViewGroup.class);
    fragment.senderHeaderCardNoTv = Utils.findRequiredViewAsType(view, R.id.sender_selected_card_number_tv, "field 'senderHeaderCardNoTv'", TextView.class);
    fragment.senderHeaderTv = Utils.findRequiredViewAsType(view, R.id.sender_select_tv, "field 'senderHeaderTv'", TextView.class);
    fragment.senderHeaderCurrencyTv = Utils.findRequiredViewAsType(view, R.id.sender_selected_currency_tv, "field 'senderHeaderCurrencyTv'", TextView.class);
    fragment.senderHeaderBalanceTv = Utils.findRequiredViewAsType(view, R.id.sender_selected_balance_tv, "field 'senderHeaderBalanceTv'", TextView.class);
    fragment.senderHeaderAmountTv = Utils.findRequiredViewAsType(view, R.id.sender_selected_amount_tv, "field 'senderHeaderAmountTv'", TextView.class);
    fragment.contactInfoLayout = Utils.findRequiredViewAsType(view, R.id.selected_contact_info_layout, "field 'contactInfoLayout'", ViewGroup.class);
    fragment.contactHeaderTv = Utils.findRequiredViewAsType(view, R.id.contact_select_tv, "field 'contactHeaderTv'", TextView.class);
    fragment.contactNameTv = Utils.findRequiredViewAsType(view, R.id.selected_contact_name_tv, "field 'contactNameTv'", TextView.class);
    fragment.contactTelNoTv = Utils.findRequiredViewAsType(view, R.id.selected_contact_telephone_number_tv, "field 'contactTelNoTv'", TextView.class);
    fragment.contactManualNumberTv = Utils.findRequiredViewAsType(view, R.id.contact_number_tv, "field 'contactManualNumberTv'", TextView.class);
    View view3 = Utils.findRequiredView(view, R.id.contact_header_cv, "field 'contactHeaderCv' and method 'onContactHeaderClick'");
    fragment.contactHeaderCv = Utils.castView(view3, R.id.contact_header_cv, "field 'contactHeaderCv'", CardView.class);
    contactHeaderCardView = view3;
    // ButterKnife's debouncing listener ignores a click that arrives while an earlier click is
    // still being handled, and doClick forwards the rest to the fragment.
    view3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onContactHeaderClick();
      }
    });
    View view4 = Utils.findRequiredView(view, R.id.sender_header_cv, "field 'senderHeaderCv' and method 'onSenderHeaderClick'");
    fragment.senderHeaderCv = Utils.castView(view4, R.id.sender_header_cv, "field 'senderHeaderCv'", CardView.class);
    senderHeaderCardView = view4;
    view4.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onSenderHeaderClick();
      }
    });
    fragment.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The close icon has no fragment field. It is bound only for its click handler, so the view is
    // kept only in closeButton.
    View view5 = Utils.findRequiredView(view, R.id.iv_close, "method 'toolbarBackPressed'");
    closeButton = view5;
    view5.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.toolbarBackPressed();
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy is taken because this.fragment is cleared at once. A second unbind finds null
    // and throws IllegalStateException.
    SendMoneyFragment fragment = this.fragment;
    if (fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.fragment = null;

    fragment.frameLayout = null;
    fragment.selectedCreditCardNumberTv = null;
    fragment.selectedCreditCardInfoLayout = null;
    fragment.contactHeaderIv = null;
    fragment.senderHeaderIv = null;
    fragment.viewPager = null;
    fragment.senderCardInfoLayout = null;
    fragment.senderAmountLayout = null;
    fragment.senderHeaderCardNoTv = null;
    fragment.senderHeaderTv = null;
    fragment.senderHeaderCurrencyTv = null;
    fragment.senderHeaderBalanceTv = null;
    fragment.senderHeaderAmountTv = null;
    fragment.contactInfoLayout = null;
    fragment.contactHeaderTv = null;
    fragment.contactNameTv = null;
    fragment.contactTelNoTv = null;
    fragment.contactManualNumberTv = null;
    fragment.contactHeaderCv = null;
    fragment.senderHeaderCv = null;
    fragment.toolbar = null;

    ((ViewPager) pagerView).removeOnPageChangeListener(pageChangeListener);
    pageChangeListener = null;
    pagerView = null;
    contactHeaderCardView.setOnClickListener(null);
    contactHeaderCardView = null;
    senderHeaderCardView.setOnClickListener(null);
    senderHeaderCardView = null;
    closeButton.setOnClickListener(null);
    closeButton = null;

    // The base class is unbound last, after this class has released everything it bound.
    super.unbind();
  }
}
