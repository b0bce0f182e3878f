/*
 * Butter Knife view binding for one card-type row. The constructor finds four child views in the
 * inflated row and assigns them to the holder's fields, and unbind clears them again. The holder
 * reference kept here is the only state, and it also makes sure unbind runs only once.
 */
package com.sysabex.paycell.ui.card_selection_p_add_card.card_type;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysabex.paycell.R;

public class CardTypeAdapter$ViewHolder_ViewBinding implements Unbinder {

    private CardTypeAdapter.ViewHolder holder;

    @UiThread
    public CardTypeAdapter$ViewHolder_ViewBinding(CardTypeAdapter.ViewHolder target, View source) {
        this.holder = target;

        // Each lookup throws an exception naming the field if the view is missing or has another
        // type, so a row layout without one of these ids fails when it is bound, not later.
        target.cvRoot = Utils.findRequiredViewAsType(source, R.id.cvRoot,
                "field 'cvRoot'", ViewGroup.class);

        target.ivCardType = Utils.findRequiredViewAsType(source, R.id.ivCardType,
                "field 'ivCardType'", ImageView.class);

        target.tvCardTitle = Utils.findRequiredViewAsType(source, R.id.tvCardTitle,
                "field 'tvCardTitle'", TextView.class);

        target.tvCardDesc = Utils.findRequiredViewAsType(source, R.id.tvCardDesc,
                "field 'tvCardDesc'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        CardTypeAdapter.ViewHolder holder = this.holder;
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The reference is nulled before the fields, so a second unbind call reaches the exception
        // above.
        this.holder = null;

        holder.cvRoot = null;
        holder.ivCardType = null;
        holder.tvCardTitle = null;
        holder.tvCardDesc = null;
    }
}
