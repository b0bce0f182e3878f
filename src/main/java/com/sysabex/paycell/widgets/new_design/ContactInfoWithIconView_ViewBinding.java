/*
 * Fills the receiver title, icon image and contact name fields of a ContactInfoWithIconView from
 * views found by id, and unbind sets those same three fields back to null.
 */
package com.sysabex.paycell.widgets.new_design;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysabex.paycell.R;
import com.sysabex.paycell.widgets.RobotoBoldTextView;
import com.sysabex.paycell.widgets.RobotoTextView;

public class ContactInfoWithIconView_ViewBinding implements Unbinder {
    private ContactInfoWithIconView target;

    @UiThread
    public ContactInfoWithIconView_ViewBinding(ContactInfoWithIconView target) {
        this(target, target);
    }

    @UiThread
    public ContactInfoWithIconView_ViewBinding(ContactInfoWithIconView target, View source) {
        this.target = target;

        target.receiverTitleTv = Utils.findRequiredViewAsType(source, R.id.item_contact_info_with_ic_receiver_title, "field 'receiverTitleTv'", RobotoTextView.class);
        // The image is bound as an AppCompatImageView, so the view under this id must be of that
        // type or the lookup throws.
        target.contactImage = Utils.findRequiredViewAsType(source, R.id.item_contact_info_with_ic_img, "field 'contactImage'", AppCompatImageView.class);
        target.contactNameTv = Utils.findRequiredViewAsType(source, R.id.item_contact_info_with_ic_name_tv, "field 'contactNameTv'", RobotoBoldTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ContactInfoWithIconView target = this.target;
        // Reading and nulling the target before clearing the fields lets unbind succeed once; a
        // repeated call finds null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.receiverTitleTv = null;
        target.contactImage = null;
        target.contactNameTv = null;
    }
}
