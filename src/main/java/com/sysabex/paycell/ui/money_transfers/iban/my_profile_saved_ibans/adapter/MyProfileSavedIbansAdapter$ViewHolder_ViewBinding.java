/*
 * Looks up the eight views of one saved-IBAN row under the row root and stores them in the
 * holder's fields; ButterKnife.bind in the holder's constructor reaches this class. No click
 * listeners are attached here; the adapter sets them each time a row is bound. unbind nulls the
 * same fields and works once, because it clears target and throws on a second call.
 */
package com.sysabex.paycell.ui.money_transfers.iban.my_profile_saved_ibans.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.daimajia.swipe.SwipeLayout;
import com.sysabex.paycell.R;

public class MyProfileSavedIbansAdapter$ViewHolder_ViewBinding implements Unbinder {
    private MyProfileSavedIbansAdapter.ViewHolder target;

    @UiThread
    public MyProfileSavedIbansAdapter$ViewHolder_ViewBinding(MyProfileSavedIbansAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the row layout or the view has the wrong
        // type, so a layout without one of these ids fails when the holder is created.
        target.swipeLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.swipe_item, "field 'swipeLayout'", SwipeLayout.class);
        target.swipeButtonsRl = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.bottom_wrapper, "field 'swipeButtonsRl'", RelativeLayout.class);
        target.tvAlias = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_saved_iban_alias, "field 'tvAlias'", TextView.class);
        target.tvFullName = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_saved_iban_fullname, "field 'tvFullName'", TextView.class);
        target.tvIban = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_saved_iban_iban, "field 'tvIban'", TextView.class);
        target.editSavedIban = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.edit_saved_iban, "field 'editSavedIban'", Button.class);
        target.deleteSavedIban = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.delete_saved_iban, "field 'deleteSavedIban'", Button.class);
        target.rbSelection = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rb_saved_iban_profile_selection, "field 'rbSelection'", CheckBox.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyProfileSavedIbansAdapter.ViewHolder target = this.target;
        // target doubles as the bound flag; it is null only after a first unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swipeLayout = null;
        target.swipeButtonsRl = null;
        target.tvAlias = null;
        target.tvFullName = null;
        target.tvIban = null;
        target.editSavedIban = null;
        target.deleteSavedIban = null;
        target.rbSelection = null;
    }
}
