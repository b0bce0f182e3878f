package com.sysabex.paycell.ui.paycell_card_application;

import com.sysabex.paycell.data.models.response.BaseResponse;
import com.sysabex.paycell.util.config.model.OverlayConfig;
import com.sysabex.paycell.util.config.model.TrackData;

/** The user's card application: its step, or the page to show when the menu has nothing yet. */
public class CardApplicationResponse extends BaseResponse {
    public boolean hasApplication;
    public String status;
    public String applicationFee;
    public OverlayConfig overlayConfig;
    public TrackData trackData;
}
