/*
 * Wires QRScanFragment to its inflated layout. The constructor looks up each bound field by id in
 * source and checks its type. It registers one page listener that forwards the selected page to
 * onPageChange and three click listeners for the receiver header, the sender header and the close
 * icon. It keeps its own references to those four views, so unbind can detach the listeners after
 * clearing the fragment's fields. The binding is usable once: a second unbind throws.
 */
package com.sysabex.paycell.ui.qr_scan;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment_ViewBinding;
import com.sysabex.paycell.widgets.FuturaBoldTextView;
import com.sysabex.paycell.widgets.NonSwipeableViewPager;
import com.sysabex.paycell.widgets.TextCircularImageView;

public final class QRScanFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Non-null from construction until unbind. unbind uses it to tell whether bindings were already
   * cleared.
   */
  private QRScanFragment target;

  /**
   * The view references and the page listener are kept here because the sender header and close
   * icon have no field on the fragment, and the pager field is nulled before the listeners are
   * removed.
   */
  private View viewPagerView;

  private ViewPager.OnPageChangeListener pageChangeListener;

  private View senderHeaderView;

  private View receiverHeaderView;

  private View closeView;

  @UiThread
  public QRScanFragment_ViewBinding(final QRScanFragment target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view has the wrong
    // class. The quoted text names the field in that error.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'toolbarTitle'", FuturaBoldTextView.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.child_frag_container, "field 'frameLayout'", FrameLayout.class);
    View view;
    // The pager is looked up once as a plain View and then cast. This lets the same view receive
    // both the field and the page listener.
    view = Utils.findRequiredView(source, R.id.vp_qr_scan, "field 'viewPager' and method 'onPageChange'");
    target.viewPager = Utils.castView(view, R.id.vp_qr_scan, "field 'viewPager'", NonSwipeableViewPager.class);
    viewPagerView = view;
    // Only onPageSelected forwards. Scroll progress and scroll-state callbacks are ignored, so
    // onPageChange runs once per selected page, not during a swipe animation.
    pageChangeListener = new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int i, float v, int i1) {
      }

      @Override
      public void onPageSelected(int i) {
        target.onPageChange(i);
      }

      @Override
      public void onPageScrollStateChanged(int i) {
      }
    };
    ((ViewPager) view).addOnPageChangeListener(pageChangeListener);
    target.senderCardInfoLayout = Utils.findRequiredViewAsType(source, R.id.sender_selected_card_info_layout, "field 'senderCardInfoLayout'", ViewGroup.class);
    target.senderHeaderCardNoTv = Utils.findRequiredViewAsType(source, R.id.sender_selected_card_number_tv, "field 'senderHeaderCardNoTv'", TextView.class);
    target.senderHeaderCurrencyTv = Utils.findRequiredViewAsType(source, R.id.sender_selected_currency_tv, "field 'senderHeaderCurrencyTv'", TextView.class);
    target.senderHeaderAmountTv = Utils.findRequiredViewAsType(source, R.id.sender_selected_amount_tv, "field 'senderHeaderAmountTv'", TextView.class);
    target.senderHeaderBalanceTv = Utils.findRequiredViewAsType(source, R.id.sender_selected_balance_tv, "field 'senderHeaderBalanceTv'", TextView.class);
    target.senderHeaderTv = Utils.findRequiredViewAsType(source, R.id.sender_select_tv, "field 'senderHeaderTv'", TextView.class);
    target.receiverHeaderIv = Utils.findRequiredViewAsType(source, R.id.receiver_header_img, "field 'receiverHeaderIv'", CircularImageView.class);
    target.receiverInfoLayout = Utils.findRequiredViewAsType(source, R.id.selected_receiver_info_layout, "field 'receiverInfoLayout'", ViewGroup.class);
    target.receiverNameTv = Utils.findRequiredViewAsType(source, R.id.selected_receiver_name_tv, "field 'receiverNameTv'", TextView.class);
    target.receiverTelNoTv = Utils.findRequiredViewAsType(source, R.id.selected_receiver_telephone_number_tv, "field 'receiverTelNoTv'", TextView.class);
    target.receiverPhoneNumberTv = Utils.findRequiredViewAsType(source, R.id.receiver_number_tv, "field 'receiverPhoneNumberTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.receiver_header_cv, "field 'receiverHeaderCv' and method 'onReceiverHeaderClick'");
    target.receiverHeaderCv = Utils.castView(view, R.id.receiver_header_cv, "field 'receiverHeaderCv'", CardView.class);
    receiverHeaderView = view;
    // A debouncing listener drops repeated clicks that arrive in quick succession, so a double tap
    // does not call onReceiverHeaderClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReceiverHeaderClick();
      }
    });
    target.senderHeaderIv = Utils.findRequiredViewAsType(source, R.id.sender_header_img, "field 'senderHeaderIv'", TextCircularImageView.class);
    target.senderAmountLayout = Utils.findRequiredViewAsType(source, R.id.sender_selected_amount_layout, "field 'senderAmountLayout'", ViewGroup.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // This card has no fragment field and only triggers onSenderHeaderClick, so it is held only in
    // senderHeaderView.
    view = Utils.findRequiredView(source, R.id.sender_header_cv, "method 'onSenderHeaderClick'");
    senderHeaderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSenderHeaderClick();
      }
    });
    // The close icon triggers qrToolbarBackPressed.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'qrToolbarBackPressed'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.qrToolbarBackPressed();
      }
    });
  }

  @Override
  public void unbind() {
    QRScanFragment target = this.target;
    // A second unbind fails here, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.frameLayout = null;
    target.viewPager = null;
    target.senderCardInfoLayout = null;
    target.senderHeaderCardNoTv = null;
    target.senderHeaderCurrencyTv = null;
    target.senderHeaderAmountTv = null;
    target.senderHeaderBalanceTv = null;
    target.senderHeaderTv = null;
    target.receiverHeaderIv = null;
    target.receiverInfoLayout = null;
    target.receiverNameTv = null;
    target.receiverTelNoTv = null;
    target.receiverPhoneNumberTv = null;
    target.receiverHeaderCv = null;
    target.senderHeaderIv = null;
    target.senderAmountLayout = null;
    target.toolbar = null;

    ((ViewPager) viewPagerView).removeOnPageChangeListener(pageChangeListener);
    pageChangeListener = null;
    viewPagerView = null;
    receiverHeaderView.setOnClickListener(null);
    receiverHeaderView = null;
    senderHeaderView.setOnClickListener(null);
    senderHeaderView = null;
    closeView.setOnClickListener(null);
    closeView = null;

    // The superclass unbinds last, so the base fragment's own bindings are cleared after this
    // class's.
    super.unbind();
  }
}
