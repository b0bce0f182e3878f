package com.sysabex.paycell.ui_new_design.web_page;

import com.sysabex.paycell.base.BasePresenter;

import javax.inject.Inject;

/**
 * The web page shows the HTML its transfer model carries; there is nothing to load.
 */
public class WebPagePresenter extends BasePresenter<WebPageView> {
    @Inject
    public WebPagePresenter() {
    }
}
