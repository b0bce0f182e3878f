/*
 * Butter Knife binding for the card-type fragment. On top of the base binding, it assigns the list
 * and toolbar views and wires the back icon to onClickedBack through a debouncing click listener.
 * unbind clears these fields and the listener, then calls the base class, and the target reference
 * stops a second unbind.
 */
package com.sysabex.paycell.ui.card_selection_p_add_card.card_type;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment_ViewBinding;

public final class PaycellCardTypeFragment_ViewBinding extends BaseFragment_ViewBinding {

    private PaycellCardTypeFragment target;

    /**
     * Kept so unbind can remove the click listener set on it.
     */
    private View viewBack;

    @UiThread
    public PaycellCardTypeFragment_ViewBinding(PaycellCardTypeFragment target, View source) {
        super(target, source);
        this.target = target;

        target.rvCardTypes = Utils.findRequiredViewAsType(source, R.id.rvCardTypes,
                "field 'rvCardTypes'", RecyclerView.class);

        target.tvToolbar = Utils.findRequiredViewAsType(source, R.id.tv_toolbar,
                "field 'tvToolbar'", TextView.class);

        View view;
        // The lookup throws if the layout lacks iv_back, and the message names the bound method.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickedBack'");
        viewBack = view;
        // DebouncingOnClickListener ignores rapid repeat clicks, so a fast double tap on back pops
        // the back stack only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickedBack();
            }
        });
    }

    @Override
    public void unbind() {
        PaycellCardTypeFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulled before the fields, so a second unbind throws instead of clearing twice.
        this.target = null;

        target.rvCardTypes = null;
        target.tvToolbar = null;

        // Removing the listener drops the view's reference to the fragment through the anonymous
        // class.
        viewBack.setOnClickListener(null);
        viewBack = null;
        // The base class's bindings are cleared last, after this class's own.
        super.unbind();
    }
}
