package com.sysabex.paycell.ui.ui_components_test;

import android.content.Context;

import com.sysabex.paycell.base.BasePresenter;

import javax.inject.Inject;

/**
 * The widget demo has no data of its own; the presenter only keeps the screen's context.
 */
public class NewUIPresenter extends BasePresenter<NewUIView> {
    private Context context;

    @Inject
    public NewUIPresenter() {
    }

    public void setContext(Context context) {
        this.context = context;
    }
}
