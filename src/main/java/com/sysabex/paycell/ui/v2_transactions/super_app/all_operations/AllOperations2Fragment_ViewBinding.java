/*
 * A ButterKnife binding that fills AllOperations2Fragment's view fields and routes taps on the
 * back icon to doDialogBack. The base binding runs first in the constructor and last in unbind, so
 * the base fragment's views are bound before this class's own and released after them. unbind
 * throws if run twice, since it nulls target on the first call.
 */
package com.sysabex.paycell.ui.v2_transactions.super_app.all_operations;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment_ViewBinding;
import com.sysabex.paycell.widgets.PaycellTextView;

public final class AllOperations2Fragment_ViewBinding extends BaseFragment_ViewBinding {
    private AllOperations2Fragment target;
    /**
     * Kept so unbind can detach the click listener from the back icon.
     */
    private View view2131364167;

    @UiThread
    public AllOperations2Fragment_ViewBinding(final AllOperations2Fragment target, View source) {
        super(target, source);
        this.target = target;

        target.rvOperations = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.fragment_menu_selection_rv, "field 'rvOperations'", RecyclerView.class);
        target.searchView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.searchView, "field 'searchView'", SearchView.class);
        target.clNodata = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.cl_nodata, "field 'clNodata'", ConstraintLayout.class);
        target.tvNodataTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_nodata_title, "field 'tvNodataTitle'", PaycellTextView.class);
        target.tvNodataDesc = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_nodata_desc, "field 'tvNodataDesc'", PaycellTextView.class);
        View view = butterknife.internal.Utils.findRequiredView(source, R.id.iv_back, "method 'doDialogBack'");
        this.view2131364167 = view;
        // ButterKnife's debouncing listener ignores a tap that comes too soon after a handled one,
        // so a quick double tap triggers back once.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.doDialogBack();
            }
        });
    }

    @Override
    public void unbind() {
        AllOperations2Fragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rvOperations = null;
        target.searchView = null;
        target.clNodata = null;
        target.tvNodataTitle = null;
        target.tvNodataDesc = null;

        // Removing the listener stops a later tap from calling into a fragment whose views are
        // gone.
        this.view2131364167.setOnClickListener(null);
        this.view2131364167 = null;

        super.unbind();
    }
}
