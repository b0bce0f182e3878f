/*
 * Connects GiftMoneyMainFragment to its layout with ButterKnife. The constructor fills each view
 * field by id and attaches a debounced listener to the back icon that calls onBackClicked. unbind
 * clears the fields and the listener and then calls the base class unbind.
 */
package com.sysabex.paycell.ui.pcard_gift.main;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment_ViewBinding;

public class GiftMoneyMainFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Cleared in unbind; null means the bindings are already gone.
   */
  private GiftMoneyMainFragment target;

  private View backView;

  @UiThread
  public GiftMoneyMainFragment_ViewBinding(final GiftMoneyMainFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing from the layout or the view is not of
    // the given class.
    target.gmManageContainer = Utils.findRequiredViewAsType(source, R.id.fragment_gm_main_manage_container_rl, "field 'gmManageContainer'", ViewGroup.class);
    target.tvAmountTitle = Utils.findRequiredViewAsType(source, R.id.fragment_gm_main_amount_title_tv, "field 'tvAmountTitle'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.fragment_gm_main_amount_tv, "field 'tvAmount'", TextView.class);
    target.tvCurrency = Utils.findRequiredViewAsType(source, R.id.fragment_gm_main_currency_tv, "field 'tvCurrency'", TextView.class);
    target.tvExpireTitle = Utils.findRequiredViewAsType(source, R.id.fragment_gm_main_expire_title_tv, "field 'tvExpireTitle'", TextView.class);
    target.rvProductList = Utils.findRequiredViewAsType(source, R.id.fragment_gm_product_selection_list_rv, "field 'rvProductList'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The back icon has no field in the fragment; it is looked up only so that it can carry the
    // click listener, and backView keeps it so that unbind can remove that listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
  }

  @Override
  public void unbind() {
    GiftMoneyMainFragment target = this.target;
    // Calling unbind a second time throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gmManageContainer = null;
    target.tvAmountTitle = null;
    target.tvAmount = null;
    target.tvCurrency = null;
    target.tvExpireTitle = null;
    target.rvProductList = null;
    target.toolbar = null;

    backView.setOnClickListener(null);
    backView = null;

    super.unbind();
  }
}
