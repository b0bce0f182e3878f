/*
 * Looks up four child views of a ContactInfoWithCircularIconView by resource id and stores them in
 * its fields. It keeps the target until unbind. Unbind nulls the stored target first and then each
 * of those fields, so a second unbind fails instead of running again.
 */
package com.sysabex.paycell.widgets.new_design;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysabex.paycell.R;
import com.sysabex.paycell.widgets.RobotoTextView;
import com.sysabex.paycell.widgets.TextCircularImageView;

public class ContactInfoWithCircularIconView_ViewBinding implements Unbinder {
    private ContactInfoWithCircularIconView target;

    @UiThread
    public ContactInfoWithCircularIconView_ViewBinding(ContactInfoWithCircularIconView target) {
        // The target itself is the view tree that gets searched, which compiles only because the
        // target is a View.
        this(target, target);
    }

    @UiThread
    public ContactInfoWithCircularIconView_ViewBinding(ContactInfoWithCircularIconView target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from source or the view found there is not of
        // the given class. The quoted text names the field in that error.
        target.receiverTitleTv = Utils.findRequiredViewAsType(source, R.id.item_contact_info_with_circular_ic_receiver_title, "field 'receiverTitleTv'", RobotoTextView.class);
        target.contactImage = Utils.findRequiredViewAsType(source, R.id.item_contact_info_with_circular_ic_img, "field 'contactImage'", TextCircularImageView.class);
        target.contactNameTv = Utils.findRequiredViewAsType(source, R.id.item_contact_info_with_circular_ic_name_tv, "field 'contactNameTv'", TextView.class);
        target.contactNumberTv = Utils.findRequiredViewAsType(source, R.id.item_contact_info_with_circular_ic_number_tv, "field 'contactNumberTv'", RobotoTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ContactInfoWithCircularIconView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.receiverTitleTv = null;
        target.contactImage = null;
        target.contactNameTv = null;
        target.contactNumberTv = null;
    }
}
