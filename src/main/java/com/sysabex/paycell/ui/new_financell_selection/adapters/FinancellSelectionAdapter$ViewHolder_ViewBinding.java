/*
 * Wires the three views of a FinancellSelectionAdapter row into the holder's fields and clears
 * them again. The constructor looks up each view by id in the inflated row and assigns it, failing
 * if a view is absent or of another type. unbind nulls the fields and the stored target, so it can
 * run once per binding.
 */
package com.sysabex.paycell.ui.new_financell_selection.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysabex.paycell.R;

public class FinancellSelectionAdapter$ViewHolder_ViewBinding implements Unbinder {
    private FinancellSelectionAdapter.ViewHolder target;

    @UiThread
    public FinancellSelectionAdapter$ViewHolder_ViewBinding(FinancellSelectionAdapter.ViewHolder target, View source) {
        this.target = target;
        target.imgAppMerchant = Utils.findRequiredViewAsType(source, R.id.iv_card_view, "field 'imgAppMerchant'", AppCompatImageView.class);
        target.tvFinancellTitle = Utils.findRequiredViewAsType(source, R.id.tv_text_1, "field 'tvFinancellTitle'", TextView.class);
        target.tvFinancellDescription = Utils.findRequiredViewAsType(source, R.id.tv_text_2, "field 'tvFinancellDescription'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FinancellSelectionAdapter.ViewHolder target = this.target;
        // A second unbind finds target already null and throws, rather than silently clearing
        // nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.imgAppMerchant = null;
        target.tvFinancellTitle = null;
        target.tvFinancellDescription = null;
    }
}
