/*
 * Binds PaycellCardListFragment's two payment-method lists, the my-account header, the scroll view
 * and the confirm button from the inflated layout. Debounced taps on the confirm button go to
 * onClickedContinue. unbind nulls every bound field, removes the click listener, and throws
 * IllegalStateException if the binding was already cleared.
 */
package com.sysabex.paycell.v2.ui_v2.v2_card_list;

import android.view.View;
import android.widget.Button;

import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment_ViewBinding;
import com.sysabex.paycell.v2.widgets.PaymentMethodComponent.CardPaymentMethodRowListView;
import com.sysabex.paycell.v2.widgets.PaymentMethodComponent.PaymentMethodRowListView;
import com.sysabex.paycell.widgets.PaycellTextView;

public class PaycellCardListFragment_ViewBinding extends BaseFragment_ViewBinding {
    private PaycellCardListFragment target;

    private View continueView;

    @UiThread
    public PaycellCardListFragment_ViewBinding(final PaycellCardListFragment target, View source) {
        super(target, source);

        this.target = target;

        target.otherCardsView = Utils.findRequiredViewAsType(source, R.id.recycler_other_cards, "field 'otherCardsView'", CardPaymentMethodRowListView.class);
        target.myAccountCardsView = Utils.findRequiredViewAsType(source, R.id.rowlist_my_account, "field 'myAccountCardsView'", PaymentMethodRowListView.class);
        target.tvMyAccountHeader = Utils.findRequiredViewAsType(source, R.id.tv_title_sender_my_account_tab, "field 'tvMyAccountHeader'", PaycellTextView.class);
        target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'nestedScrollView'", NestedScrollView.class);
        // One lookup serves both the btnConfirm field and the click handler, so the message names
        // both; castView then throws if that view is not a Button.
        View view = Utils.findRequiredView(source, R.id.button_confirm_sender, "field 'btnConfirm' and method 'onClickedContinue'");
        target.btnConfirm = Utils.castView(view, R.id.button_confirm_sender, "field 'btnConfirm'", Button.class);
        // Kept here so unbind can still remove the listener after the fragment's btnConfirm field
        // has been cleared.
        continueView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickedContinue();
            }
        });
    }

    @Override
    public void unbind() {
        PaycellCardListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so a second unbind fails at the check above rather than
        // touching views that were already released.
        this.target = null;

        target.otherCardsView = null;
        target.myAccountCardsView = null;
        target.tvMyAccountHeader = null;
        target.nestedScrollView = null;
        target.btnConfirm = null;
        continueView.setOnClickListener(null);
        continueView = null;

        super.unbind();
    }
}
