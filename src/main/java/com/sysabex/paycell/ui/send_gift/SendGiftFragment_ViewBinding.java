/*
 * Binds SendGiftFragment's view fields to views in its layout and routes four kinds of events back
 * to the fragment: page selection on the view pager, clicks on the contact and sender header
 * cards, and clicks on the close icon. Each lookup goes through ButterKnife's Utils, which fails
 * with the quoted field description when an id is missing or the view has another type. The pager,
 * both header cards and the close icon are also kept in this object's fields, along with the page
 * listener. This lets unbind detach exactly what the constructor attached. unbind may run only
 * once: it nulls all 21 fragment fields, removes the listeners and then calls the base unbind.
 */
package com.sysabex.paycell.ui.send_gift;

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

public final class SendGiftFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Held until unbind, where nulling it first marks the bindings as cleared.
   */
  private SendGiftFragment target;

  private View viewPagerView;

  /**
   * The exact listener instance added to the pager is kept because removeOnPageChangeListener
   * needs that same object; a new instance would leave the original registered.
   */
  private ViewPager.OnPageChangeListener pageChangeListener;

  private View contactHeaderView;

  private View senderHeaderView;

  private View closeView;

  @UiThread
  public SendGiftFragment_ViewBinding(final SendGiftFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.child_frag_container, "field 'frameLayout'", FrameLayout.class);
    target.selectedCreditCardNumberTv = Utils.findRequiredViewAsType(source, R.id.sender_selected_credit_card_number, "field 'selectedCreditCardNumberTv'", RobotoBoldTextView.class);
    target.selectedCreditCardInfoLayout = Utils.findRequiredViewAsType(source, R.id.sender_selected_credit_card_info_layout, "field 'selectedCreditCardInfoLayout'", ViewGroup.class);
    target.contactHeaderIv = Utils.findRequiredViewAsType(source, R.id.contact_header_img, "field 'contactHeaderIv'", TextCircularImageView.class);
    target.senderHeaderIv = Utils.findRequiredViewAsType(source, R.id.sender_header_img, "field 'senderHeaderIv'", TextCircularImageView.class);
    // The pager fills target.viewPager, typed as NonSwipeableViewPager, and also receives the page
    // listener, so it is fetched once as a View and reused.
    view = Utils.findRequiredView(source, R.id.vp_send_gift, "field 'viewPager' and method 'onPageChange'");
    target.viewPager = Utils.castView(view, R.id.vp_send_gift, "field 'viewPager'", NonSwipeableViewPager.class);
    viewPagerView = view;
    // Only onPageSelected forwards to the fragment, passing the index of the newly selected page;
    // scroll progress and scroll state changes are ignored. For example, selecting page 2 calls
    // onPageChange(2), and nothing is reported while the pages scroll.
    pageChangeListener = new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset,
          int positionOffsetPixels) {
      }

      @Override
      public void onPageSelected(int position) {
        target.onPageChange(position);
      }

      @Override
      public void onPageScrollStateChanged(int state) {
      }
    };
    ((ViewPager) view).addOnPageChangeListener(pageChangeListener);
    target.senderCardInfoLayout = Utils.findRequiredViewAsType(source, R.id.sender_selected_card_info_layout, "field 'senderCardInfoLayout'", ViewGroup.class);
    target.senderAmountLayout = Utils.findRequiredViewAsType(source, R.id.sender_selected_amount_layout, "field 'senderAmountLayout'", ViewGroup.class);
    target.senderHeaderCardNoTv = Utils.findRequiredViewAsType(source, R.id.sender_selected_card_number_tv, "field 'senderHeaderCardNoTv'", TextView.class);
    target.senderHeaderTv = Utils.findRequiredViewAsType(source, R.id.sender_select_tv, "field 'senderHeaderTv'", TextView.class);
    target.senderHeaderCurrencyTv = Utils.findRequiredViewAsType(source, R.id.sender_selected_currency_tv, "field 'senderHeaderCurrencyTv'", TextView.class);
    target.senderHeaderBalanceTv = Utils.findRequiredViewAsType(source, R.id.sender_selected_balance_tv, "field 'senderHeaderBalanceTv'", TextView.class);
    target.senderHeaderAmountTv = Utils.findRequiredViewAsType(source, R.id.sender_selected_amount_tv, "field 'senderHeaderAmountTv'", TextView.class);
    target.contactInfoLayout = Utils.findRequiredViewAsType(source, R.id.selected_contact_info_layout, "field 'contactInfoLayout'", ViewGroup.class);
    target.contactHeaderTv = Utils.findRequiredViewAsType(source, R.id.contact_select_tv, "field 'contactHeaderTv'", TextView.class);
    target.contactNameTv = Utils.findRequiredViewAsType(source, R.id.selected_contact_name_tv, "field 'contactNameTv'", TextView.class);
    target.contactTelNoTv = Utils.findRequiredViewAsType(source, R.id.selected_contact_telephone_number_tv, "field 'contactTelNoTv'", TextView.class);
    target.contactManualNumberTv = Utils.findRequiredViewAsType(source, R.id.contact_number_tv, "field 'contactManualNumberTv'", TextView.class);
    // Both header cards follow the same steps: each is stored as a typed CardView field, kept for
    // unbinding and given a debounced click listener that calls the fragment's handler with no
    // arguments.
    view = Utils.findRequiredView(source, R.id.contact_header_cv, "field 'contactHeaderCv' and method 'onContactHeaderClick'");
    target.contactHeaderCv = Utils.castView(view, R.id.contact_header_cv, "field 'contactHeaderCv'", CardView.class);
    contactHeaderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContactHeaderClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.sender_header_cv, "field 'senderHeaderCv' and method 'onSenderHeaderClick'");
    target.senderHeaderCv = Utils.castView(view, R.id.sender_header_cv, "field 'senderHeaderCv'", CardView.class);
    senderHeaderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSenderHeaderClick();
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The close icon has no fragment field and is bound only to route its clicks to
    // toolbarBackPressed.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'toolbarBackPressed'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toolbarBackPressed();
      }
    });
  }

  @Override
  public void unbind() {
    SendGiftFragment target = this.target;
    // Because this.target is cleared before anything else, a repeated unbind stops at this check
    // instead of calling setOnClickListener on the already nulled view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frameLayout = null;
    target.selectedCreditCardNumberTv = null;
    target.selectedCreditCardInfoLayout = null;
    target.contactHeaderIv = null;
    target.senderHeaderIv = null;
    target.viewPager = null;
    target.senderCardInfoLayout = null;
    target.senderAmountLayout = null;
    target.senderHeaderCardNoTv = null;
    target.senderHeaderTv = null;
    target.senderHeaderCurrencyTv = null;
    target.senderHeaderBalanceTv = null;
    target.senderHeaderAmountTv = null;
    target.contactInfoLayout = null;
    target.contactHeaderTv = null;
    target.contactNameTv = null;
    target.contactTelNoTv = null;
    target.contactManualNumberTv = null;
    target.contactHeaderCv = null;
    target.senderHeaderCv = null;
    target.toolbar = null;

    ((ViewPager) viewPagerView).removeOnPageChangeListener(pageChangeListener);
    // The removal just above has to use the stored listener, because the pager keeps a list of
    // listeners and would otherwise go on calling onPageChange on a fragment whose fields are now
    // null.
    pageChangeListener = null;
    viewPagerView = null;
    contactHeaderView.setOnClickListener(null);
    contactHeaderView = null;
    senderHeaderView.setOnClickListener(null);
    senderHeaderView = null;
    closeView.setOnClickListener(null);
    closeView = null;

    // The base unbind runs last, after this class has released everything it bound.
    super.unbind();
  }
}
