/*
 * Binds the three views of a contact list row (name text, number text and circular photo) into the
 * fields of ContactAdapter.ViewHolder. unbind clears them, and it may be called only once.
 */
package com.sysabex.paycell.ui.money_transfers.send_money.flow.adapters;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysabex.paycell.R;
import com.sysabex.paycell.widgets.RobotoTextView;
import com.sysabex.paycell.widgets.TextCircularImageView;

public class ContactAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ContactAdapter.ViewHolder target;

  /**
   * Each lookup throws if its id is missing from the row layout or the view is of another type. A
   * row must therefore contain all three views.
   */
  @UiThread
  public ContactAdapter$ViewHolder_ViewBinding(ContactAdapter.ViewHolder target, View view) {
    this.target = target;

    target.tvContactName = Utils.findRequiredViewAsType(view, R.id.item_contact_name_tv, "field 'tvContactName'", RobotoTextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(view, R.id.item_contact_number_tv, "field 'tvNumber'", RobotoTextView.class);
    target.imgPhoto = Utils.findRequiredViewAsType(view, R.id.item_contact_photo_img, "field 'imgPhoto'", TextCircularImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is cleared before its fields, so a second unbind sees null and throws instead of
    // running again.
    ContactAdapter.ViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tvContactName = null;
    target.tvNumber = null;
    target.imgPhoto = null;
  }
}
