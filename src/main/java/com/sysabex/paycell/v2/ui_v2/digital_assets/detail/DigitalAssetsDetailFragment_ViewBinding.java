/*
 * Binds DigitalAssetsDetailFragment's six view fields by id and wires three click targets (buy,
 * sell and back) to the fragment's handlers. unbind clears the fields, detaches the listeners and
 * releases the stored views. Every lookup is required, so a layout without one of these ids fails
 * at bind time.
 */
package com.sysabex.paycell.v2.ui_v2.digital_assets.detail;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment_ViewBinding;
import com.sysabex.paycell.widgets.DigitalAssetHeaderView;
import com.sysabex.paycell.widgets.PaycellButton;
import com.sysabex.paycell.widgets.PaycellTextView;

public class DigitalAssetsDetailFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Non-null only between construction and unbind; unbind uses it to detect a second call.
   */
  private DigitalAssetsDetailFragment target;

  /**
   * The clickable views are kept separately from the fragment's fields so unbind can detach their
   * listeners after clearing those fields.
   */
  private View buyButtonView;

  private View sellButtonView;

  private View backButtonView;

  @UiThread
  public DigitalAssetsDetailFragment_ViewBinding(final DigitalAssetsDetailFragment target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tvToolbar = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'tvToolbar'", PaycellTextView.class);
    target.headerView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'headerView'", DigitalAssetHeaderView.class);
    // Buy is looked up once as a plain view to take the listener, then cast to PaycellButton for
    // the fragment's field. A view of another type fails the cast at bind time.
    view = Utils.findRequiredView(source, R.id.buy_button, "field 'buyButton' and method 'onBuyButtonClicked'");
    target.buyButton = Utils.castView(view, R.id.buy_button, "field 'buyButton'", PaycellButton.class);
    buyButtonView = view;
    // ButterKnife's debouncing listener filters rapid repeat clicks before calling the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBuyButtonClicked();
      }
    });
    // Sell is bound the same way as buy: one required lookup, a cast for the field, and a
    // debounced click handler.
    view = Utils.findRequiredView(source, R.id.sell_button, "field 'sellButton' and method 'onSellButtonClicked'");
    target.sellButton = Utils.castView(view, R.id.sell_button, "field 'sellButton'", PaycellButton.class);
    sellButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSellButtonClicked();
      }
    });
    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tv_header, "field 'tvHeader'", PaycellTextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", PaycellTextView.class);
    // The back icon is bound only as a click target; the fragment has no field for it.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'doDialogBack'");
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doDialogBack();
      }
    });
  }

  @Override
  public void unbind() {
    DigitalAssetsDetailFragment target = this.target;
    // A second call throws because the target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvToolbar = null;
    target.headerView = null;
    target.buyButton = null;
    target.sellButton = null;
    target.tvHeader = null;
    target.tvDesc = null;

    // Detaches each listener so the views no longer call into the fragment after unbinding.
    buyButtonView.setOnClickListener(null);
    buyButtonView = null;
    sellButtonView.setOnClickListener(null);
    sellButtonView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;

    // The base class's bindings are released last, after this class's own.
    super.unbind();
  }
}
