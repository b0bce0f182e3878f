/*
 * Binds the transactions main fragment's layout views into its fields and wires two click
 * handlers, then undoes all of it on unbind. The constructor looks up each view in source by
 * resource id, checks its type, and stores it directly on the target fragment, so those fields are
 * usable as soon as construction returns. The movable benefit view and the notification image also
 * get debouncing click listeners that call back into the fragment. The binding keeps its own
 * references to these two views so unbind can detach their listeners. unbind may run only once,
 * and afterwards the fragment's view fields are null again.
 */
package com.sysabex.paycell.ui.v2_transactions.super_app.transactions_main;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment_ViewBinding;
import com.sysabex.paycell.widgets.PaycellNotificationImageView;
import com.sysabex.paycell.widgets.PaycellTextView;
import com.yuyakaido.android.cardstackview.CardStackView;

public class TransactionsMain2Fragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * The fragment being filled in. unbind sets it to null, and that null is how a second unbind is
   * detected.
   */
  private TransactionsMain2Fragment target;

  /**
   * The view that carries the benefit click listener, kept only so unbind can remove that
   * listener.
   */
  private View benefitViewClickTarget;

  private View notificationViewClickTarget;

  @UiThread
  public TransactionsMain2Fragment_ViewBinding(final TransactionsMain2Fragment target, View source) {
    // The base binding runs first with the same target and source, so its bindings are in place
    // before the ones below.
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the requested
    // class, and the quoted text names the field in that error. The field and id names need not
    // match: offerLl comes from cl_banners.
    target.offerLl = Utils.findRequiredViewAsType(source, R.id.cl_banners, "field 'offerLl'", ViewGroup.class);
    target.child_frag_container = Utils.findRequiredViewAsType(source, R.id.child_frag_container, "field 'child_frag_container'", ViewGroup.class);
    target.rvCategory = Utils.findRequiredViewAsType(source, R.id.rv_fast_category, "field 'rvCategory'", RecyclerView.class);
    target.rvTopCategory = Utils.findRequiredViewAsType(source, R.id.rv_top_category, "field 'rvTopCategory'", RecyclerView.class);
    target.rvMarketPLace = Utils.findRequiredViewAsType(source, R.id.rv_market_place_group, "field 'rvMarketPLace'", RecyclerView.class);
    target.vpOffers = Utils.findRequiredViewAsType(source, R.id.vp_banners, "field 'vpOffers'", ViewPager.class);
    target.vpIndicator = Utils.findRequiredViewAsType(source, R.id.tli_banners, "field 'vpIndicator'", TabLayout.class);
    View view;
    // One lookup serves both the field and the click handler, so the description names both.
    // castView then checks that this same view is a ViewGroup.
    view = Utils.findRequiredView(source, R.id.movablefab, "field 'benefitView' and method 'onBenefitViewClicked'");
    target.benefitView = Utils.castView(view, R.id.movablefab, "field 'benefitView'", ViewGroup.class);
    benefitViewClickTarget = view;
    // The debouncing listener ignores a second click that lands before the main thread re-enables
    // clicks, so a quick double tap reaches onBenefitViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBenefitViewClicked();
      }
    });
    target.accountIv = Utils.findRequiredViewAsType(source, R.id.iv_account, "field 'accountIv'", AppCompatImageView.class);
    // Same pattern as the benefit view: one lookup is typed for the field and also receives the
    // notifications click listener.
    view = Utils.findRequiredView(source, R.id.notification_image, "field 'notificationImageView' and method 'onNotificationsClicked'");
    target.notificationImageView = Utils.castView(view, R.id.notification_image, "field 'notificationImageView'", PaycellNotificationImageView.class);
    notificationViewClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNotificationsClicked();
      }
    });
    target.searchIv = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'searchIv'", AppCompatImageView.class);
    target.tvToolbar = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'tvToolbar'", PaycellTextView.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    target.ivDown = Utils.findRequiredViewAsType(source, R.id.iv_down, "field 'ivDown'", ImageView.class);
    target.bhvMain = Utils.findRequiredViewAsType(source, R.id.bhv_main, "field 'bhvMain'", ConstraintLayout.class);
    target.tvLeftBalanceTitle = Utils.findRequiredViewAsType(source, R.id.tv_left_balance_title, "field 'tvLeftBalanceTitle'", TextView.class);
    target.tvRightBalanceTitle = Utils.findRequiredViewAsType(source, R.id.tv_right_balance_title, "field 'tvRightBalanceTitle'", TextView.class);
    target.tvLeftBalance = Utils.findRequiredViewAsType(source, R.id.tv_left_balance, "field 'tvLeftBalance'", TextView.class);
    target.tvRightBalance = Utils.findRequiredViewAsType(source, R.id.tv_right_balance, "field 'tvRightBalance'", TextView.class);
    target.tvFastCategoryTitle = Utils.findRequiredViewAsType(source, R.id.tv_fast_category_title, "field 'tvFastCategoryTitle'", TextView.class);
    target.csvDirectiveArea = Utils.findRequiredViewAsType(source, R.id.csv_directive_area, "field 'csvDirectiveArea'", CardStackView.class);
    target.clDirectiveArea = Utils.findRequiredViewAsType(source, R.id.cl_directive_area, "field 'clDirectiveArea'", ConstraintLayout.class);
    target.clPage = Utils.findRequiredViewAsType(source, R.id.cl_page, "field 'clPage'", ConstraintLayout.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.sv_page, "field 'nestedScrollView'", NestedScrollView.class);
    target.frameProgress = Utils.findRequiredViewAsType(source, R.id.fl_progress, "field 'frameProgress'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    // Reads target into a local before clearing the field, so the fragment's fields can still be
    // reset after this binding drops its reference.
    TransactionsMain2Fragment target = this.target;
    // A second call finds target null and throws here, before it could fail on the already-nulled
    // listener views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each view field stops the fragment from holding views once its hierarchy is gone.
    // Fragment code that touches these fields after unbind sees null.
    target.offerLl = null;
    target.child_frag_container = null;
    target.rvCategory = null;
    target.rvTopCategory = null;
    target.rvMarketPLace = null;
    target.vpOffers = null;
    target.vpIndicator = null;
    target.benefitView = null;
    target.accountIv = null;
    target.notificationImageView = null;
    target.searchIv = null;
    target.tvToolbar = null;
    target.tvBalance = null;
    target.ivDown = null;
    target.bhvMain = null;
    target.tvLeftBalanceTitle = null;
    target.tvRightBalanceTitle = null;
    target.tvLeftBalance = null;
    target.tvRightBalance = null;
    target.tvFastCategoryTitle = null;
    target.csvDirectiveArea = null;
    target.clDirectiveArea = null;
    target.clPage = null;
    target.nestedScrollView = null;
    target.frameProgress = null;

    // Each anonymous listener captures target. Removing them means a later click cannot reach a
    // fragment whose view fields are already null.
    benefitViewClickTarget.setOnClickListener(null);
    benefitViewClickTarget = null;
    notificationViewClickTarget.setOnClickListener(null);
    notificationViewClickTarget = null;

    // The base unbind runs last, after this class has cleared its own bindings.
    super.unbind();
  }
}
