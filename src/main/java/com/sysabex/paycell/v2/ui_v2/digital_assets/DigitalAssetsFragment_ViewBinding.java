/*
 * Binds the digital assets screen's views to fields of the fragment and wires six click targets to
 * its handler methods, then undoes both in unbind. Each lookup by ID throws IllegalStateException
 * with the quoted field or method name in its message if the layout lacks that view or it has
 * another type, so the layout and these IDs must change together. Clickable views are also kept in
 * this object's own fields, because unbind nulls the fragment's fields first and still needs the
 * views to detach their listeners. unbind may run only once; a second call throws.
 */
package com.sysabex.paycell.v2.ui_v2.digital_assets;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment_ViewBinding;
import com.sysabex.paycell.widgets.DigitalAssetHeaderView;
import com.sysabex.paycell.widgets.PaycellTextView;

public final class DigitalAssetsFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Set in the constructor and cleared by unbind; null here marks the binding as already released.
   */
  private DigitalAssetsFragment target;
  /**
   * Raw references to the six views that carry click listeners, held so unbind can remove those
   * listeners; backView has no matching fragment field.
   */
  private View buyButtonView, sellButtonView, retryButtonView, backView, seeAllHoldingsView, seeAllMarketInfoView;

  @UiThread
  public DigitalAssetsFragment_ViewBinding(DigitalAssetsFragment target, View source) {
    // The base binding runs first, so the fields it fills on the target are set before this class
    // binds its own.
    super(target, source);

    this.target = target;

    View view;
    target.nsvRoot = Utils.findRequiredViewAsType(source, R.id.nsv_root, "field 'nsvRoot'", NestedScrollView.class);
    target.dataContainer = Utils.findRequiredViewAsType(source, R.id.cl_data, "field 'dataContainer'", ConstraintLayout.class);

    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", DigitalAssetHeaderView.class);

    // Looked up as a plain View and then cast, because the same view is needed both as the btnBuy
    // field and as the click target; the description string names both and appears in the error if
    // the ID is missing.
    view = Utils.findRequiredView(source, R.id.buy_button, "field 'btnBuy' and method 'buyBtnClicked'");
    target.btnBuy = Utils.castView(view, R.id.buy_button, "field 'btnBuy'", Button.class);
    buyButtonView = view;
    // ButterKnife's debouncing listener ignores further clicks until the main thread has handled
    // the earlier one, so a quick double tap reaches buyBtnClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buyBtnClicked();
      }
    });

    view = Utils.findRequiredView(source, R.id.sell_button, "field 'btnSell' and method 'sellBtnClicked'");
    target.btnSell = Utils.castView(view, R.id.sell_button, "field 'btnSell'", Button.class);
    sellButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sellBtnClicked();
      }
    });

    target.tvTitleMyDigitalAssets = Utils.findRequiredViewAsType(source, R.id.title_rv_my_digital_assets, "field 'tvTitleMyDigitalAssets'", TextView.class);
    // Same two-step lookup as the buy button: this text view is both a field and the trigger for
    // seeAllHoldingList.
    view = Utils.findRequiredView(source, R.id.text_see_all, "field 'tvSeeAllMyAssets' and method 'seeAllHoldingList'");
    target.tvSeeAllMyAssets = Utils.castView(view, R.id.text_see_all, "field 'tvSeeAllMyAssets'", TextView.class);
    seeAllHoldingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.seeAllHoldingList();
      }
    });
    target.rvMyDigitalAssets = Utils.findRequiredViewAsType(source, R.id.rv_my_digital_assets, "field 'rvMyDigitalAssets'", RecyclerView.class);
    target.rvInfo = Utils.findRequiredViewAsType(source, R.id.rv_info, "field 'rvInfo'", RecyclerView.class);
    target.tvTitleMarketInfo = Utils.findRequiredViewAsType(source, R.id.title_rv_market_info, "field 'tvTitleMarketInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.text_see_all_market_info, "field 'tvSeeAllMarketInfo' and method 'seeAllMarketOverviewList'");
    target.tvSeeAllMarketInfo = Utils.castView(view, R.id.text_see_all_market_info, "field 'tvSeeAllMarketInfo'", TextView.class);
    seeAllMarketInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.seeAllMarketOverviewList();
      }
    });
    target.rvMarketInfo = Utils.findRequiredViewAsType(source, R.id.rv_market_info, "field 'rvMarketInfo'", RecyclerView.class);

    target.frameProgress= Utils.findRequiredViewAsType(source, R.id.fl_progress, "field 'frameProgress'", FrameLayout.class);

    target.llNoDataLayout = Utils.findRequiredViewAsType(source, R.id.layout_digital_assets_no_data, "field 'llNoDataLayout'", LinearLayout.class);
    target.ivDigitalAssetsNoData = Utils.findRequiredViewAsType(source, R.id.iv_digital_assets_no_data, "field 'ivDigitalAssetsNoData'", ImageView.class);
    target.textNoDataTitle = Utils.findRequiredViewAsType(source, R.id.tv_nodata_title, "field 'textNoDataTitle'", TextView.class);
    target.textNoDataDesc = Utils.findRequiredViewAsType(source, R.id.tv_nodata_desc, "field 'textNoDataDesc'", PaycellTextView.class);

    // The retry button follows the same pattern, keeping its raw view in retryButtonView so its
    // listener can be removed in unbind.
    view = Utils.findRequiredView(source, R.id.button_retry, "field 'retryButton' and method 'onClickedRetryButton'");
    target.retryButton = Utils.castView(view, R.id.button_retry, "field 'retryButton'", Button.class);
    retryButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedRetryButton();
      }
    });

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeContainer, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);

    // The back icon is bound only for its click; the fragment gets no field for it, so backView
    // holds the only reference.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'backClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClicked();
      }
    });
  }

  /**
   * Releases every binding made by the constructor; a second call throws IllegalStateException
   * because target is already null.
   */
  @Override
  public void unbind() {
    DigitalAssetsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the guard above trips on any later call.
    this.target = null;

    target.nsvRoot = null;
    target.dataContainer = null;
    target.headerView = null;
    target.btnBuy = null;
    target.btnSell = null;
    target.tvTitleMyDigitalAssets = null;
    target.tvSeeAllMyAssets = null;
    target.rvMyDigitalAssets = null;
    target.rvInfo = null;
    target.tvTitleMarketInfo = null;
    target.tvSeeAllMarketInfo = null;
    target.rvMarketInfo = null;

    target.frameProgress= null;

    target.llNoDataLayout = null;
    target.ivDigitalAssetsNoData = null;
    target.textNoDataTitle = null;
    target.textNoDataDesc = null;
    target.retryButton = null;
    target.swipeRefreshLayout = null;

    // Removing each listener drops the anonymous listeners, which hold the fragment through the
    // captured target, so these views no longer reference it.
    buyButtonView.setOnClickListener(null);
    buyButtonView = null;
    sellButtonView.setOnClickListener(null);
    sellButtonView = null;
    seeAllHoldingsView.setOnClickListener(null);
    seeAllHoldingsView = null;
    seeAllMarketInfoView.setOnClickListener(null);
    seeAllMarketInfoView = null;
    retryButtonView.setOnClickListener(null);
    retryButtonView = null;
    backView.setOnClickListener(null);
    backView = null;

    // Base fields are cleared last, the reverse of the constructor, which bound them first.
    super.unbind();
  }
}
