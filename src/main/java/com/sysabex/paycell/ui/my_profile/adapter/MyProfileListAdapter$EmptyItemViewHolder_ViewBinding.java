/*
 * Binds the single profile_list_empty_row view of an empty spacer row to its holder's emptyRow
 * field, and clears it again on unbind. The lookup throws if the row layout lacks that id.
 */
package com.sysabex.paycell.ui.my_profile.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysabex.paycell.R;

public class MyProfileListAdapter$EmptyItemViewHolder_ViewBinding implements Unbinder {
    private MyProfileListAdapter.EmptyItemViewHolder target;

    @UiThread
    public MyProfileListAdapter$EmptyItemViewHolder_ViewBinding(MyProfileListAdapter.EmptyItemViewHolder target, View source) {
        this.target = target;

        target.emptyRow = Utils.findRequiredView(source, R.id.profile_list_empty_row, "field 'emptyRow'");
    }

    @Override
    @CallSuper
    public void unbind() {
        MyProfileListAdapter.EmptyItemViewHolder target = this.target;
        // Throws on a second unbind, because the first call nulled target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.emptyRow = null;
    }
}
