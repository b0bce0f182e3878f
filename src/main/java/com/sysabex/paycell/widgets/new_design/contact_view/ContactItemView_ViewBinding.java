/*
 * Looks up the photo, name, number and bottom views inside a ContactItemView and stores them on
 * its fields, then nulls those fields on unbind. A lookup under the source throws if an id is
 * absent or the view has another type, so the layout must contain all four ids.
 */
package com.sysabex.paycell.widgets.new_design.contact_view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysabex.paycell.R;
import com.sysabex.paycell.widgets.TextCircularImageView;

public class ContactItemView_ViewBinding implements Unbinder {
  private ContactItemView target;

  @UiThread
  public ContactItemView_ViewBinding(ContactItemView target) {
    this(target, target);
  }

  @UiThread
  public ContactItemView_ViewBinding(ContactItemView target, View source) {
    this.target = target;

    target.contactImage = Utils.findRequiredViewAsType(source, R.id.item_contact_photo_img, "field 'contactImage'", TextCircularImageView.class);
    target.contactName = Utils.findRequiredViewAsType(source, R.id.item_contact_name_tv, "field 'contactName'", TextView.class);
    target.contactPhoneNumber = Utils.findRequiredViewAsType(source, R.id.item_contact_number_tv, "field 'contactPhoneNumber'", TextView.class);
    // The bottom view is found as a plain View with no type check, unlike the three fields above.
    target.contactBottomView = Utils.findRequiredView(source, R.id.contact_bottom_view, "field 'contactBottomView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any repeated unbind throw.
    this.target = null;

    target.contactImage = null;
    target.contactName = null;
    target.contactPhoneNumber = null;
    target.contactBottomView = null;
  }
}
