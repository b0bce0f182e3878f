/*
 * Fills the nine view fields of a GiftMoneyProductAdapter.ViewHolder from one row view and clears
 * them again in unbind. Every lookup is required: a missing id, or a view that is not of the
 * requested type, throws during construction, and the quoted field name appears in the error. The
 * target reference is the only state, and unbind clears it before the fields, so a second unbind
 * call throws.
 */
package com.sysabex.paycell.ui.pcard_gift.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysabex.paycell.R;

public class GiftMoneyProductAdapter$ViewHolder_ViewBinding implements Unbinder {

    private GiftMoneyProductAdapter.ViewHolder target;

    @UiThread
    public GiftMoneyProductAdapter$ViewHolder_ViewBinding(final GiftMoneyProductAdapter.ViewHolder viewHolder, View view) {
        this.target = viewHolder;
        viewHolder.productItemLogo = Utils.findRequiredViewAsType(view, R.id.iv_product_logo, "field 'productItemLogo'", ImageView.class);
        viewHolder.tvProductName = Utils.findRequiredViewAsType(view, R.id.tv_product_name, "field 'tvProductName'", TextView.class);
        viewHolder.tvAmount = Utils.findRequiredViewAsType(view, R.id.product_amount_tv, "field 'tvAmount'", TextView.class);
        viewHolder.tvAmountCurrency = Utils.findRequiredViewAsType(view, R.id.product_amount_currency_tv, "field 'tvAmountCurrency'", TextView.class);
        // line and overlayView are looked up as plain Views, so no type check is made for them.
        viewHolder.line = Utils.findRequiredView(view, R.id.item_gm_campaign_product_line, "field 'line'");
        viewHolder.radioButton = Utils.findRequiredViewAsType(view, R.id.product_radio_btn, "field 'radioButton'", RadioButton.class);
        // The container is checked only against ViewGroup, matching the holder's field type, so
        // any layout class will do.
        viewHolder.llContainer = Utils.findRequiredViewAsType(view, R.id.item_gm_campaign_container_ll, "field 'llContainer'", ViewGroup.class);
        viewHolder.tvTimePeriod = Utils.findRequiredViewAsType(view, R.id.product_time_period_tv, "field 'tvTimePeriod'", TextView.class);
        viewHolder.overlayView = Utils.findRequiredView(view, R.id.item_gm_campaign_not_allowed_overlay, "field 'overlayView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        GiftMoneyProductAdapter.ViewHolder target = this.target;
        // A null target means the bindings were already cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.productItemLogo = null;
        target.tvProductName = null;
        target.tvAmount = null;
        target.tvAmountCurrency = null;
        target.line = null;
        target.radioButton = null;
        target.llContainer = null;
        target.tvTimePeriod = null;
        target.overlayView = null;
    }
}
