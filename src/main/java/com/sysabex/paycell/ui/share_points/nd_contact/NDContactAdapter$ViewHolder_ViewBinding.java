/*
 * Binds the base contact row holder's name, number and photo fields to their views by id, and
 * nulls them again on unbind.
 */
package com.sysabex.paycell.ui.share_points.nd_contact;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysabex.paycell.R;
import com.sysabex.paycell.widgets.TextCircularImageView;

public class NDContactAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NDContactAdapter.ViewHolder target;

  @UiThread
  public NDContactAdapter$ViewHolder_ViewBinding(NDContactAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the row layout lacks the id or holds a view of another type there.
    target.tvContactName = Utils.findRequiredViewAsType(source, R.id.item_contact_name_tv, "field 'tvContactName'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.item_contact_number_tv, "field 'tvNumber'", TextView.class);
    target.imgPhoto = Utils.findRequiredViewAsType(source, R.id.item_contact_photo_img, "field 'imgPhoto'", TextCircularImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NDContactAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContactName = null;
    target.tvNumber = null;
    target.imgPhoto = null;
  }
}
