/*
 * Binds and unbinds the fields of the share-points row holder. The parent binding runs first and
 * fills the base holder's name, number and photo fields. This binding then fills the subclass's
 * same-named fields from the same ids, so both sets point at the same views, and adds the bottom
 * view. unbind clears the subclass fields before the parent clears its own.
 */
package com.sysabex.paycell.ui.share_points.nd_contact;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.sysabex.paycell.R;
import com.sysabex.paycell.widgets.TextCircularImageView;

public class NDContactAdapter$SharePointsContactViewHolder_ViewBinding extends NDContactAdapter$ViewHolder_ViewBinding {
  private NDContactAdapter.SharePointsContactViewHolder target;

  @UiThread
  public NDContactAdapter$SharePointsContactViewHolder_ViewBinding(
      NDContactAdapter.SharePointsContactViewHolder target, View source) {
    super(target, source);

    this.target = target;

    target.imgPhoto = Utils.findRequiredViewAsType(source, R.id.item_contact_photo_img, "field 'imgPhoto'", TextCircularImageView.class);
    target.tvContactName = Utils.findRequiredViewAsType(source, R.id.item_contact_name_tv, "field 'tvContactName'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.item_contact_number_tv, "field 'tvNumber'", TextView.class);
    // contact_bottom_view is bound as a plain View, so no cast is applied.
    target.contactBottomView = Utils.findRequiredView(source, R.id.contact_bottom_view, "field 'contactBottomView'");
  }

  @Override
  public void unbind() {
    NDContactAdapter.SharePointsContactViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgPhoto = null;
    target.tvContactName = null;
    target.tvNumber = null;
    target.contactBottomView = null;

    super.unbind();
  }
}
