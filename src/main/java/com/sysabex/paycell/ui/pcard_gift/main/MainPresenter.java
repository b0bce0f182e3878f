package com.sysabex.paycell.ui.pcard_gift.main;

import android.content.Context;

import com.sysabex.paycell.base.BasePresenter;

import javax.inject.Inject;

/** The gift page's categories and bonus come with the page; it has nothing to load. */
public class MainPresenter extends BasePresenter<MainView> {
    private Context context;

    @Inject
    public MainPresenter() {
    }

    public void init(Context context) {
        this.context = context;
    }
}
