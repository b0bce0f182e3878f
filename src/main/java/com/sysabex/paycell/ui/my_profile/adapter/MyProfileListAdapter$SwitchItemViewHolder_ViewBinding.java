/*
 * Binds the icon, title, on/off switch and row container of a switch list row to its view holder's
 * fields, then clears them on unbind. Each view is found by resource id and cast to the declared
 * class. A missing id or a mismatched class throws during construction, naming the field.
 */
package com.sysabex.paycell.ui.my_profile.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysabex.paycell.R;

public class MyProfileListAdapter$SwitchItemViewHolder_ViewBinding implements Unbinder {
    private MyProfileListAdapter.SwitchItemViewHolder target;

    @UiThread
    public MyProfileListAdapter$SwitchItemViewHolder_ViewBinding(MyProfileListAdapter.SwitchItemViewHolder target, View source) {
        this.target = target;

        target.profileIcon = Utils.findRequiredViewAsType(source, R.id.item_profile_list_icon_iv, "field 'profileIcon'", ImageView.class);
        target.profileTitle = Utils.findRequiredViewAsType(source, R.id.item_profile_list_title_tv, "field 'profileTitle'", TextView.class);
        // The cast is to androidx SwitchCompat, not to the platform Switch, so a layout that used
        // a plain Switch at this id would fail the cast.
        target.profileTouchIdToogle = Utils.findRequiredViewAsType(source, R.id.fragment_profile_touch_id_toggle, "field 'profileTouchIdToogle'", SwitchCompat.class);
        target.profileRl = Utils.findRequiredViewAsType(source, R.id.item_profile_list_rl, "field 'profileRl'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyProfileListAdapter.SwitchItemViewHolder target = this.target;
        // A repeated unbind throws here, because target was nulled by the first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.profileIcon = null;
        target.profileTitle = null;
        target.profileTouchIdToogle = null;
        target.profileRl = null;
    }
}
