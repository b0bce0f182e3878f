package com.sysabex.paycell.ui.v2_transactions.super_app.all_operations;

import com.sysabex.paycell.base.BasePresenter;
import com.sysabex.paycell.data.models.response.Category;
import com.sysabex.paycell.ui.v2_transactions.super_app.transactions_main.TransactionsPresenter;
import com.sysabex.paycell.util.Navigation.ScreenType;

import javax.inject.Inject;

/** Opens the operation the user found, as home opens it. */
public class AllOperations2Presenter extends BasePresenter<AllOperations2View> {
    @Inject
    public AllOperations2Presenter() {
    }

    /** An operation the app has no page for stays on this list. */
    public void openCategory(Category category) {
        ScreenType screen = category.getScreen();
        if (screen == ScreenType.TRANSACTION_AND_TICKETS) {
            getView().navigate(screen, "BILL_PAYMENT", "");
        } else if (screen == ScreenType.MARKET_PLACE) {
            // The market place's site opens with the user's token, which home asks for.
            getView().openOnHome(category);
        } else if (screen != null) {
            getView().navigate(screen, TransactionsPresenter.operationArgs(category));
        }
    }
}
