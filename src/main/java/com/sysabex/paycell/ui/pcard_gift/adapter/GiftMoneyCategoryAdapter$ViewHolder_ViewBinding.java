/*
 * Fills the four view fields of a GiftMoneyCategoryAdapter.ViewHolder from one row view and clears
 * them again in unbind. Each lookup is required: a missing id, or a view of the wrong type, throws
 * during construction, and the quoted field name appears in the error. unbind clears the target
 * first, so calling it a second time throws instead of passing silently.
 */
package com.sysabex.paycell.ui.pcard_gift.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysabex.paycell.R;

public class GiftMoneyCategoryAdapter$ViewHolder_ViewBinding implements Unbinder {

    private GiftMoneyCategoryAdapter.ViewHolder target;

    @UiThread
    public GiftMoneyCategoryAdapter$ViewHolder_ViewBinding(final GiftMoneyCategoryAdapter.ViewHolder viewHolder, View view) {
        this.target = viewHolder;
        viewHolder.productItemLogo = Utils.findRequiredViewAsType(view, R.id.iv_product_logo, "field 'productItemLogo'", ImageView.class);
        viewHolder.tvProductName = Utils.findRequiredViewAsType(view, R.id.tv_product_name, "field 'tvProductName'", TextView.class);
        // line is looked up as a plain View, so no type check is made for it.
        viewHolder.line = Utils.findRequiredView(view, R.id.item_gm_campaign_product_line, "field 'line'");
        viewHolder.llContainer = Utils.findRequiredViewAsType(view, R.id.item_gm_product_container_ll, "field 'llContainer'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GiftMoneyCategoryAdapter.ViewHolder target = this.target;
        // A null target means the bindings were already cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.productItemLogo = null;
        target.tvProductName = null;
        target.line = null;
        target.llContainer = null;
    }
}
