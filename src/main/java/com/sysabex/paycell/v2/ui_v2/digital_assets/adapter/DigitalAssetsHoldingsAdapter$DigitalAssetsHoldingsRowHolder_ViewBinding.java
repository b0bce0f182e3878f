/*
 * Fills the view fields of one holdings row holder from its item view and clears them in unbind.
 * Each lookup throws IllegalStateException naming the field if the row layout lacks that ID or the
 * view has a different type, so the layout and these IDs must stay in step.
 */
package com.sysabex.paycell.v2.ui_v2.digital_assets.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysabex.paycell.R;
import com.sysabex.paycell.widgets.PaycellTextView;
import com.sysabex.paycell.widgets.TextCircularImageView;

public class DigitalAssetsHoldingsAdapter$DigitalAssetsHoldingsRowHolder_ViewBinding implements Unbinder {
  private DigitalAssetsHoldingsAdapter.DigitalAssetsHoldingsRowHolder target;

  /**
   * Runs when the holder binds itself in its constructor; once it returns, all nine view fields
   * are non-null.
   */
  @UiThread
  public DigitalAssetsHoldingsAdapter$DigitalAssetsHoldingsRowHolder_ViewBinding(DigitalAssetsHoldingsAdapter.DigitalAssetsHoldingsRowHolder target, View source) {
    this.target = target;

    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.circular_ic, "field 'ivLogo'", TextCircularImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", PaycellTextView.class);
    target.tvDetailOne = Utils.findRequiredViewAsType(source, R.id.tv_detail_one, "field 'tvDetailOne'", PaycellTextView.class);
    target.tvDetailTwo = Utils.findRequiredViewAsType(source, R.id.tv_detail_two, "field 'tvDetailTwo'", PaycellTextView.class);
    target.tvDetailThree = Utils.findRequiredViewAsType(source, R.id.tv_detail_three, "field 'tvDetailThree'", PaycellTextView.class);
    target.tvDetailFour = Utils.findRequiredViewAsType(source, R.id.tv_detail_four, "field 'tvDetailFour'", PaycellTextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", PaycellTextView.class);
    // The divider is looked up without a type check because the holder only uses it as a plain
    // View.
    target.divider = Utils.findRequiredView(source, R.id.menu_item_bottom_view, "field 'divider'");
    target.tvDetailFive = Utils.findRequiredViewAsType(source, R.id.tv_detail_five, "field 'tvDetailFive'", PaycellTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DigitalAssetsHoldingsAdapter.DigitalAssetsHoldingsRowHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLogo = null;
    target.tvTitle = null;
    target.tvDetailOne = null;
    target.tvDetailTwo = null;
    target.tvDetailThree = null;
    target.tvDetailFour = null;
    target.tvAmount = null;
    target.divider = null;
    target.tvDetailFive = null;
  }
}
