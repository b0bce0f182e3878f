/*
 * Connects OtherOperationsFragment to its inflated layout. The constructor looks up the
 * transactions RecyclerView and the help and back icons in the source view, assigns the list to
 * the fragment field, and attaches debounced click listeners that call onHelpClicked and
 * doDialogBack. unbind reverses this, clearing the field and both listeners so the views no longer
 * point back at the fragment.
 */
package com.sysabex.paycell.v2.ui_v2.my_wallet_paycell_account_other_operations;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment_ViewBinding;

public final class OtherOperationsFragment_ViewBinding extends BaseFragment_ViewBinding {
    private OtherOperationsFragment fragment;

    private View helpView;

    private View backView;

    @UiThread
    public OtherOperationsFragment_ViewBinding(final OtherOperationsFragment fragment, View source) {
        super(fragment, source);

        this.fragment = fragment;

        fragment.rvOtherTransactions = Utils.findRequiredViewAsType(source, R.id.rv_other_transactions, "field 'rvOtherTransactions'", RecyclerView.class);

        View view;
        // findRequiredView throws, naming the bound method in its message, if the layout has no
        // view with this id.
        view = Utils.findRequiredView(source, R.id.iv_help, "method 'onHelpClicked'");
        helpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onHelpClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'doDialogBack'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.doDialogBack();
            }
        });
    }

    @Override
    public void unbind() {
        OtherOperationsFragment target = fragment;
        // A second unbind on the same binding fails here, because the first call nulled the
        // fragment reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        fragment = null;

        target.rvOtherTransactions = null;

        helpView.setOnClickListener(null);
        helpView = null;

        backView.setOnClickListener(null);
        backView = null;

        super.unbind();
    }
}
