/*
 * Binds the icon, title, count badge, arrow and row container of a notification list row to its
 * view holder's fields, then clears them on unbind. Each view is found by resource id and cast to
 * the stated widget class. A missing id or a mismatched class throws during construction, with the
 * field name in the error.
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

public class MyProfileListAdapter$NotificationItemViewHolder_ViewBinding implements Unbinder {
    private MyProfileListAdapter.NotificationItemViewHolder target;

    @UiThread
    public MyProfileListAdapter$NotificationItemViewHolder_ViewBinding(MyProfileListAdapter.NotificationItemViewHolder target, View source) {
        this.target = target;

        target.profileIcon = Utils.findRequiredViewAsType(source, R.id.item_profile_list_icon_iv, "field 'profileIcon'", ImageView.class);
        target.profileTitle = Utils.findRequiredViewAsType(source, R.id.item_profile_list_title_tv, "field 'profileTitle'", TextView.class);
        // profileNotif is the count badge that the adapter shows or hides. Its id uses a different
        // name prefix from the other four, but it must still exist in the notification row layout
        // as a TextView.
        target.profileNotif = Utils.findRequiredViewAsType(source, R.id.fragment_my_profile_list_notification_number, "field 'profileNotif'", TextView.class);
        target.profileArrow = Utils.findRequiredViewAsType(source, R.id.item_profile_list_arrow, "field 'profileArrow'", ImageView.class);
        target.profileRl = Utils.findRequiredViewAsType(source, R.id.item_profile_list_rl, "field 'profileRl'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyProfileListAdapter.NotificationItemViewHolder target = this.target;
        // Throws if unbind is called again after target has been cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.profileIcon = null;
        target.profileTitle = null;
        target.profileNotif = null;
        target.profileArrow = null;
        target.profileRl = null;
    }
}
