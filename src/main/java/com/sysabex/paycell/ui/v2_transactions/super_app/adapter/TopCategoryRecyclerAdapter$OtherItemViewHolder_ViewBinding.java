/*
 * Binds a TopCategoryRecyclerAdapter.OtherItemViewHolder to its logo image and bold title by id,
 * and findRequiredViewAsType fails at once if either view is missing or has another type. unbind
 * clears the holder reference and both fields. It throws if the bindings were already cleared, so
 * it may run only once per binding.
 */
package com.sysabex.paycell.ui.v2_transactions.super_app.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sysabex.paycell.R;
import com.sysabex.paycell.widgets.RobotoBoldTextView;

public class TopCategoryRecyclerAdapter$OtherItemViewHolder_ViewBinding implements Unbinder {
    private TopCategoryRecyclerAdapter.OtherItemViewHolder target;

    @UiThread
    public TopCategoryRecyclerAdapter$OtherItemViewHolder_ViewBinding(TopCategoryRecyclerAdapter.OtherItemViewHolder target, View source) {
        this.target = target;
        target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", RobotoBoldTextView.class);
    }

    @Override  // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        TopCategoryRecyclerAdapter.OtherItemViewHolder target = this.target;
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Nulling the target first is what makes a repeat call fail.
        this.target = null;
        target.ivLogo = null;
        target.tvTitle = null;
    }
}
