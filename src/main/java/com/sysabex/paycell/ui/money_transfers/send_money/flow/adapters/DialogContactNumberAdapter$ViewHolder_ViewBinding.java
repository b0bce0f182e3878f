/*
 * Binds the trailing icon, title and number views of a contact-number dialog row into
 * DialogContactNumberAdapter.ViewHolder. The title is optional and the other two are required, and
 * unbind clears all three once.
 */
package com.sysabex.paycell.ui.money_transfers.send_money.flow.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysabex.paycell.R;

public class DialogContactNumberAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DialogContactNumberAdapter.ViewHolder target;

  @UiThread
  public DialogContactNumberAdapter$ViewHolder_ViewBinding(DialogContactNumberAdapter.ViewHolder target,
      View view) {
    this.target = target;

    target.ivRight = Utils.findRequiredViewAsType(view, R.id.ivRight, "field 'ivRight'", ImageView.class);
    // findOptionalViewAsType leaves tvTitle null when the row layout has no such id, rather than
    // throwing.
    target.tvTitle = Utils.findOptionalViewAsType(view, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(view, R.id.tvNumber, "field 'tvNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind finds the target already null and throws IllegalStateException.
    DialogContactNumberAdapter.ViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.ivRight = null;
    target.tvTitle = null;
    target.tvNumber = null;
  }
}
