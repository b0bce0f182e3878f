package com.sysabex.paycell.ui.testEmptyUi;

import android.content.Context;

import com.sysabex.paycell.base.BasePresenter;

import javax.inject.Inject;

/**
 * The card stack demo has no data of its own; the presenter only keeps the screen's context.
 */
public class TestEmptyPresenter extends BasePresenter<TestEmptyView> {
    private Context context;

    @Inject
    public TestEmptyPresenter() {
    }

    public void setContext(Context context) {
        this.context = context;
    }
}
