/*
 * Assigns the number row's icon and number text views by id when a row holder is created; unbind
 * nulls them, and a second unbind throws IllegalStateException.
 */
package com.sysabex.paycell.ui.share_points.nd_contact;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class NDDialogContactNumberAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NDDialogContactNumberAdapter.ViewHolder target;

  @UiThread
  public NDDialogContactNumberAdapter$ViewHolder_ViewBinding(NDDialogContactNumberAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivRight = Utils.findRequiredViewAsType(source, com.sysabex.paycell.R.id.nd_ivRight, "field 'ivRight'", ImageView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, com.sysabex.paycell.R.id.nd_tvNumber, "field 'tvNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NDDialogContactNumberAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivRight = null;
    target.tvNumber = null;
  }
}
