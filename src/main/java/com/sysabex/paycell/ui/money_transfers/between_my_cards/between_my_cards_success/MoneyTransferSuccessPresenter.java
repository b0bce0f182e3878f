package com.sysabex.paycell.ui.money_transfers.between_my_cards.between_my_cards_success;

import android.content.Context;

import com.sysabex.paycell.base.BasePresenter;
import com.sysabex.paycell.helpers.events.EventBus;

import javax.inject.Inject;

/** Keeps the success page on the app's event bus while it shows; the page leaves it with its view. */
public class MoneyTransferSuccessPresenter extends BasePresenter<MoneyTransferSuccessView> {
    public final EventBus events;

    @Inject
    public MoneyTransferSuccessPresenter(EventBus events) {
        this.events = events;
    }

    public void init(Context context) {
        events.register(getView());
    }
}
