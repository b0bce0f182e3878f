package com.sysabex.paycell.ui_new_design.web_page;

import com.sysabex.paycell.data.models.common.TransferModel;

public interface WebPageView {
    /** The page's title and HTML, from the model it was opened with. */
    void onTransferLoaded(TransferModel transferModel);
}
