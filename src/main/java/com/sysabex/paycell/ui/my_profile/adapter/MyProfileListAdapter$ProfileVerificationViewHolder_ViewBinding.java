/*
 * Binds the icon, title, arrow, verification status icon and row container of a verification list
 * row to its view holder's fields, then clears them on unbind. Each view is found by resource id
 * and cast to the declared class. A missing id or a mismatched class throws during construction,
 * with the field name in the message.
 */
package com.sysabex.paycell.ui.my_profile.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysabex.paycell.R;

public class MyProfileListAdapter$ProfileVerificationViewHolder_ViewBinding implements Unbinder {
    private MyProfileListAdapter.ProfileVerificationViewHolder target;

    @UiThread
    public MyProfileListAdapter$ProfileVerificationViewHolder_ViewBinding(MyProfileListAdapter.ProfileVerificationViewHolder target, View source) {
        this.target = target;

        target.profileIcon = Utils.findRequiredViewAsType(source, R.id.item_profile_list_icon_iv, "field 'profileIcon'", ImageView.class);
        target.profileTitle = Utils.findRequiredViewAsType(source, R.id.item_profile_list_title_tv, "field 'profileTitle'", TextView.class);
        target.profileArrow = Utils.findRequiredViewAsType(source, R.id.item_profile_list_arrow, "field 'profileArrow'", ImageView.class);
        // The adapter fills this icon from the item's verification status icon resource, so the
        // layout must declare this id as an ImageView or a subclass of it.
        target.profileVerificationStatusIc = Utils.findRequiredViewAsType(source, R.id.fragment_my_profile_list_verification_status_ic, "field 'profileVerificationStatusIc'", ImageView.class);
        target.profileRl = Utils.findRequiredViewAsType(source, R.id.item_profile_list_rl, "field 'profileRl'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyProfileListAdapter.ProfileVerificationViewHolder target = this.target;
        // Throws on a second unbind, since the first call set target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.profileIcon = null;
        target.profileTitle = null;
        target.profileArrow = null;
        target.profileVerificationStatusIc = null;
        target.profileRl = null;
    }
}
