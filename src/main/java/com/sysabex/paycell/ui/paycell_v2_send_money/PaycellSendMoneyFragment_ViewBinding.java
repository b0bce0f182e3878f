/*
 * Binds the send-money fragment's views from the layout and wires its events: each page selected
 * in the ViewPager calls onPageChange, and the cancel text, help icon and back icon call
 * closePage, onHelpClicked and onClickBackButton. unbind must follow the constructor once; it
 * clears the fields, detaches every listener and then defers to the base binding.
 */
package com.sysabex.paycell.ui.paycell_v2_send_money;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment_ViewBinding;
import com.sysabex.paycell.widgets.PaycellStepIndicator;

public final class PaycellSendMoneyFragment_ViewBinding extends BaseFragment_ViewBinding {
  private PaycellSendMoneyFragment target;

  /**
   * Kept with the listener below so unbind can remove that exact listener from this pager.
   */
  private View viewPagerView;

  private ViewPager.OnPageChangeListener viewPagerPageChangeListener;

  private View toolbarClickTextView;

  private View helpView;

  private View backView;

  @UiThread
  public PaycellSendMoneyFragment_ViewBinding(final PaycellSendMoneyFragment target,
      View source) {
    super(target, source);

    this.target = target;

    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.child_frag_container, "field 'frameLayout'", FrameLayout.class);
    View view;
    // One lookup serves both the viewPager field and the page-change listener, and the description
    // string names both in the error thrown when the id is missing.
    view = Utils.findRequiredView(source, R.id.vp_send_money, "field 'viewPager' and method 'onPageChange'");
    target.viewPager = Utils.castView(view, R.id.vp_send_money, "field 'viewPager'", ViewPager.class);
    viewPagerView = view;
    // Only onPageSelected is overridden, so scrolling and state changes do not call the fragment.
    viewPagerPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
      @Override
      public void onPageSelected(int p0) {
        target.onPageChange(p0);
      }
    };
    ((ViewPager) view).addOnPageChangeListener(viewPagerPageChangeListener);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.stepIndicator = Utils.findRequiredViewAsType(source, R.id.step_indicator, "field 'stepIndicator'", PaycellStepIndicator.class);
    target.sendMoneyInfoHeaderTv = Utils.findRequiredViewAsType(source, R.id.send_money_info_header_tv, "field 'sendMoneyInfoHeaderTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_click_text, "field 'toolbarCancelText' and method 'closePage'");
    target.toolbarCancelText = Utils.castView(view, R.id.toolbar_click_text, "field 'toolbarCancelText'", TextView.class);
    toolbarClickTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closePage();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_help, "field 'ivHelp' and method 'onHelpClicked'");
    target.ivHelp = Utils.castView(view, R.id.iv_help, "field 'ivHelp'", ImageView.class);
    helpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHelpClicked();
      }
    });
    // The back icon has no field on the fragment and is looked up only for its click listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickBackButton'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBackButton();
      }
    });
  }

  @Override
  public void unbind() {
    PaycellSendMoneyFragment target = this.target;
    // A second unbind throws instead of touching listeners that were already cleared.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.frameLayout = null;
    target.viewPager = null;
    target.toolbar = null;
    target.stepIndicator = null;
    target.sendMoneyInfoHeaderTv = null;
    target.toolbarCancelText = null;
    target.ivHelp = null;

    ((ViewPager) viewPagerView).removeOnPageChangeListener(viewPagerPageChangeListener);
    // The listener is removed from the pager before both references are dropped, so the pager no
    // longer holds the fragment through it.
    viewPagerPageChangeListener = null;
    viewPagerView = null;
    toolbarClickTextView.setOnClickListener(null);
    toolbarClickTextView = null;
    helpView.setOnClickListener(null);
    helpView = null;
    backView.setOnClickListener(null);
    backView = null;

    super.unbind();
  }
}
