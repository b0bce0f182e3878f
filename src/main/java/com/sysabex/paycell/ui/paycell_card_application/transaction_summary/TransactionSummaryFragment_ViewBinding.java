/*
 * Connects the fragment's toolbar, container and confirm button views and its two click handlers
 * to the layout, then undoes this in unbind. The two click listeners are
 * DebouncingOnClickListener, which drops rapid repeat taps.
 */
package com.sysabex.paycell.ui.paycell_card_application.transaction_summary;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment_ViewBinding;
import com.sysabex.paycell.widgets.PaycellButton;
import com.sysabex.paycell.widgets.PaycellTextView;

public final class TransactionSummaryFragment_ViewBinding extends BaseFragment_ViewBinding {
    private TransactionSummaryFragment bonded;
    private View tvToolbarClickTextView;
    private View ivBackView;

    @UiThread
    public TransactionSummaryFragment_ViewBinding(TransactionSummaryFragment fragment, View view) {
        super(fragment, view);
        this.bonded = fragment;

        // The same view fills tvToolbarClickText and carries the onClickedRightText listener, and
        // it is kept so that unbind can remove the listener.
        View view2 = Utils.findRequiredView(view, R.id.toolbar_click_text, "field 'tvToolbarClickText' and method 'onClickedRightText'");
        fragment.tvToolbarClickText = Utils.castView(view2, R.id.toolbar_click_text, "field 'tvToolbarClickText'", PaycellTextView.class);
        this.tvToolbarClickTextView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onClickedRightText();
            }
        });
        fragment.tvToolbar = Utils.findRequiredViewAsType(view, R.id.tv_toolbar, "field 'tvToolbar'", PaycellTextView.class);
        fragment.llContainer = Utils.findRequiredViewAsType(view, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
        fragment.btnConfirm = Utils.findRequiredViewAsType(view, R.id.btn_confirm, "field 'btnConfirm'", PaycellButton.class);

        // The back arrow only gets a click handler and is not stored in a fragment field.
        View view3 = Utils.findRequiredView(view, R.id.iv_back, "method 'onClickedBack'");
        this.ivBackView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onClickedBack();
            }
        });
    }

    @Override
    public void unbind() {
        TransactionSummaryFragment fragment = this.bonded;
        // A second unbind finds bonded already null and throws instead of clearing the views
        // twice.
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.bonded = null;

        fragment.tvToolbarClickText = null;
        fragment.tvToolbar = null;
        fragment.llContainer = null;
        fragment.btnConfirm = null;

        // Listeners are removed so that the detached views no longer call back into the fragment.
        this.tvToolbarClickTextView.setOnClickListener(null);
        this.tvToolbarClickTextView = null;

        this.ivBackView.setOnClickListener(null);
        this.ivBackView = null;

        super.unbind();
    }
}
