/*
 * Binds the icon, title, arrow and row container of an icon-and-title list row to its view
 * holder's fields, then clears them on unbind. Each lookup is by resource id and is cast to the
 * stated widget class. A missing id or a wrong class throws during construction, naming the field
 * concerned.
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

public class MyProfileListAdapter$IconTitleItemViewHolder_ViewBinding implements Unbinder {
    private MyProfileListAdapter.IconTitleItemViewHolder target;

    @UiThread
    public MyProfileListAdapter$IconTitleItemViewHolder_ViewBinding(MyProfileListAdapter.IconTitleItemViewHolder target, View source) {
        this.target = target;

        // The icon, title and container ids are also used by the notification, verification and
        // switch rows, and the arrow id by the notification and verification rows. Renaming one of
        // them in a layout affects those holders too.
        target.profileIcon = Utils.findRequiredViewAsType(source, R.id.item_profile_list_icon_iv, "field 'profileIcon'", ImageView.class);
        target.profileTitle = Utils.findRequiredViewAsType(source, R.id.item_profile_list_title_tv, "field 'profileTitle'", TextView.class);
        target.profileArrow = Utils.findRequiredViewAsType(source, R.id.item_profile_list_arrow, "field 'profileArrow'", ImageView.class);
        target.profileRl = Utils.findRequiredViewAsType(source, R.id.item_profile_list_rl, "field 'profileRl'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyProfileListAdapter.IconTitleItemViewHolder target = this.target;
        // unbind may run only once; target becomes null after the first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.profileIcon = null;
        target.profileTitle = null;
        target.profileArrow = null;
        target.profileRl = null;
    }
}
