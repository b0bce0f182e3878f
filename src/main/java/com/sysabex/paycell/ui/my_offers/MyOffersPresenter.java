/*
 * An injectable presenter for the offers page with no behavior beyond BasePresenter.
 */
package com.sysabex.paycell.ui.my_offers;

import com.sysabex.paycell.base.BasePresenter;

import javax.inject.Inject;

public class MyOffersPresenter extends BasePresenter<MyOffersView> {
    @Inject
    public MyOffersPresenter() {
    }
}
