/*
 * Wires a CategoryRecyclerAdapter.OtherItemViewHolder to its item views and later releases them.
 * The constructor fills ivLogo and tvTitle from the item view by id, and ButterKnife's
 * findRequiredViewAsType fails at once if a view is missing or has another type. unbind drops the
 * holder reference and nulls both fields, and a second call throws.
 */
package com.sysabex.paycell.ui.v2_transactions.super_app.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysabex.paycell.R;
import com.sysabex.paycell.widgets.RobotoTextView;

public class CategoryRecyclerAdapter$OtherItemViewHolder_ViewBinding implements Unbinder {
    private CategoryRecyclerAdapter.OtherItemViewHolder target;

    @UiThread
    public CategoryRecyclerAdapter$OtherItemViewHolder_ViewBinding(CategoryRecyclerAdapter.OtherItemViewHolder target, View source) {
        this.target = target;
        target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", RobotoTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CategoryRecyclerAdapter.OtherItemViewHolder target = this.target;
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Cleared before the fields so that any later unbind finds null and throws.
        this.target = null;
        target.ivLogo = null;
        target.tvTitle = null;
    }
}
