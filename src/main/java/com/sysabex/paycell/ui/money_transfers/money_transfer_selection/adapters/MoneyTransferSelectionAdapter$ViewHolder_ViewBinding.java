/*
 * Fills the two view fields of a MoneyTransferSelectionAdapter.ViewHolder from an inflated row and
 * clears them again on unbind. The constructor looks up each view by id and checks its type,
 * failing if the view is absent or of another class. Unbind nulls both fields and the stored
 * target, so a second unbind throws IllegalStateException.
 */
package com.sysabex.paycell.ui.money_transfers.money_transfer_selection.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysabex.paycell.R;

public class MoneyTransferSelectionAdapter$ViewHolder_ViewBinding implements Unbinder {
    private MoneyTransferSelectionAdapter.ViewHolder target;

    @UiThread
    public MoneyTransferSelectionAdapter$ViewHolder_ViewBinding(MoneyTransferSelectionAdapter.ViewHolder target, View source) {
        this.target = target;
        target.imgAppMerchant = Utils.findRequiredViewAsType(source, R.id.img_appmerchant, "field 'imgAppMerchant'", AppCompatImageView.class);
        target.tvAppMerchantTitle = Utils.findRequiredViewAsType(source, R.id.tv_appmerchant_title, "field 'tvAppMerchantTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MoneyTransferSelectionAdapter.ViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the target first is what makes any later unbind fail fast at the null check
        // above.
        this.target = null;
        target.imgAppMerchant = null;
        target.tvAppMerchantTitle = null;
    }
}
