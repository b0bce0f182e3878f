/*
 * Binds the success screen's GIF view and wires the return-home button to onClickBackHomeButton,
 * passing the clicked view on. unbind clears the field and the listener and can run only once.
 */
package com.sysabex.paycell.ui.money_transfers.between_my_cards.between_my_cards_success;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sysabex.paycell.R;
import com.sysabex.paycell.base.BaseFragment_ViewBinding;

import pl.droidsonroids.gif.GifImageView;

public class MoneyTransferBetweenMyCardsSuccessFragment_ViewBinding extends BaseFragment_ViewBinding {
    private MoneyTransferBetweenMyCardsSuccessFragment target;

    /**
     * Held so unbind can detach its click listener.
     */
    private View returnHomeButton;

    /**
     * @param target Target class for view binding.
     * @param source Source view hierarchy for view lookups.
     */
    @UiThread
    public MoneyTransferBetweenMyCardsSuccessFragment_ViewBinding(
            final MoneyTransferBetweenMyCardsSuccessFragment target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.gifImageView = Utils.findRequiredViewAsType(source,
                R.id.fragment_money_transfer_between_my_cards_success_image_iv, "field 'gifImageView'", GifImageView.class);
        view = Utils.findRequiredView(source, R.id.fragment_money_transfer_between_my_cards_success_return_home, "method 'onClickBackHomeButton'");
        returnHomeButton = view;
        // The debouncing listener ignores clicks that follow each other too closely, so a quick
        // double tap does not open home twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBackHomeButton(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MoneyTransferBetweenMyCardsSuccessFragment target = this.target;
        // Throws when an earlier unbind has already cleared the bindings.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.gifImageView = null;

        ((View) this.returnHomeButton).setOnClickListener(null);
        this.returnHomeButton = null;

        // The base binding is released after this class's field and listener.
        super.unbind();
    }
}
