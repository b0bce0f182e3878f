/*
 * Wires the fragment's layout into its fields and click handlers, and later tears that wiring
 * down. The constructor first lets the base binding bind its own views, then looks up each id in
 * the inflated view and casts it to the field's type. It attaches debounced listeners that call
 * onBackIvClicked and onHelpClicked. unbind nulls the target reference first, then clears every
 * field and both listeners before handing on to the base class, so a second unbind throws
 * IllegalStateException.
 */
package com.sysabex.paycell.ui.share_points.loyalty_share_points;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment_ViewBinding;
import com.sysabex.paycell.widgets.FuturaBoldTextView;
import com.sysabex.paycell.widgets.RobotoBoldTextView;
import com.sysabex.paycell.widgets.new_design.PrimaryButton;

public class LoyaltySharePointsFragment_ViewBinding extends BaseFragment_ViewBinding {
  private LoyaltySharePointsFragment target;

  /**
   * The back and help views are kept here, apart from the fragment's fields, so unbind can still
   * remove their click listeners after those fields are nulled.
   */
  private View backView;

  private View helpView;

  @UiThread
  public LoyaltySharePointsFragment_ViewBinding(final LoyaltySharePointsFragment target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws an exception naming the field and method if the layout has no view
    // with this id.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'backIv' and method 'onBackIvClicked'");
    target.backIv = Utils.castView(view, R.id.iv_back, "field 'backIv'", ImageView.class);
    backView = view;
    // DebouncingOnClickListener drops a click that arrives while the previous one is still
    // pending, so a quick double tap is handled once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackIvClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_help, "field 'info_iv' and method 'onHelpClicked'");
    target.info_iv = Utils.castView(view, R.id.iv_help, "field 'info_iv'", ImageView.class);
    helpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHelpClicked();
      }
    });
    // Views with no click handler are looked up and cast in one step; a view of another type fails
    // with an exception naming the field.
    target.gNoData = Utils.findRequiredViewAsType(source, R.id.g_no_data, "field 'gNoData'", Group.class);
    target.gNodataBtn = Utils.findRequiredViewAsType(source, R.id.g_no_data_btn, "field 'gNodataBtn'", Group.class);
    target.noDataTop = Utils.findRequiredViewAsType(source, R.id.cl_top_no_data, "field 'noDataTop'", ConstraintLayout.class);
    target.gAllItems = Utils.findRequiredViewAsType(source, R.id.g_all_items, "field 'gAllItems'", Group.class);
    target.noDataImage = Utils.findRequiredViewAsType(source, R.id.iv_no_data, "field 'noDataImage'", AppCompatImageView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", RobotoBoldTextView.class);
    target.btnNoData = Utils.findRequiredViewAsType(source, R.id.bt_no_data, "field 'btnNoData'", PrimaryButton.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.nd_contact_fr, "field 'container'", FrameLayout.class);
    target.toolbarTv = Utils.findRequiredViewAsType(source, R.id.paycell_loyalty_toolbar_text, "field 'toolbarTv'", FuturaBoldTextView.class);
  }

  @Override
  public void unbind() {
    LoyaltySharePointsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.info_iv = null;
    target.gNoData = null;
    target.gNodataBtn = null;
    target.noDataTop = null;
    target.gAllItems = null;
    target.noDataImage = null;
    target.tvNoData = null;
    target.btnNoData = null;
    target.container = null;
    target.toolbarTv = null;

    backView.setOnClickListener(null);
    backView = null;
    helpView.setOnClickListener(null);
    helpView = null;

    // The base class unbinds last, after this class's fields are cleared.
    super.unbind();
  }
}
