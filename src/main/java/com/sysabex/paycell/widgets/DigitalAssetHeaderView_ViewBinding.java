/*
 * Butter Knife binding for a DigitalAssetHeaderView. It fills the header text views, the circular
 * image and the bottom line from a view tree, and unbind clears them. A missing view fails the
 * lookup with an error that names the field.
 */
package com.sysabex.paycell.widgets;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysabex.paycell.R;

public final class DigitalAssetHeaderView_ViewBinding implements Unbinder {
  private DigitalAssetHeaderView target;

  @UiThread
  public DigitalAssetHeaderView_ViewBinding(DigitalAssetHeaderView target) {
    // Searches the target's own children for the ids.
    this(target, target);
  }

  @UiThread
  public DigitalAssetHeaderView_ViewBinding(DigitalAssetHeaderView target, View source) {
    this.target = target;

    target.tvHeader1 = Utils.findRequiredViewAsType(source, R.id.tv_header_1, "field 'tvHeader1'", TextView.class);
    target.tvHeader2 = Utils.findRequiredViewAsType(source, R.id.tv_header_2, "field 'tvHeader2'", TextView.class);
    target.tvHeader3 = Utils.findRequiredViewAsType(source, R.id.tv_header_3, "field 'tvHeader3'", TextView.class);
    target.tvHeader4 = Utils.findRequiredViewAsType(source, R.id.tv_header_4, "field 'tvHeader4'", TextView.class);
    target.circularImageView = Utils.findRequiredViewAsType(source, R.id.circular_ic, "field 'circularImageView'", TextCircularImageView.class);
    target.tvSellHeader1 = Utils.findRequiredViewAsType(source, R.id.tv_sell_header_1, "field 'tvSellHeader1'", TextView.class);
    target.tvSellHeader2 = Utils.findRequiredViewAsType(source, R.id.tv_sell_header_2, "field 'tvSellHeader2'", TextView.class);
    // Looked up without a type cast, so the line may be any View type.
    target.bottomLine = Utils.findRequiredView(source, R.id.d1, "field 'bottomLine'");
  }

  @Override
  public void unbind() {
    DigitalAssetHeaderView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call throw above.
    this.target = null;

    // Nulling the fields drops the references to the child views.
    target.tvHeader1 = null;
    target.tvHeader2 = null;
    target.tvHeader3 = null;
    target.tvHeader4 = null;
    target.circularImageView = null;
    target.tvSellHeader1 = null;
    target.tvSellHeader2 = null;
    target.bottomLine = null;
  }
}
