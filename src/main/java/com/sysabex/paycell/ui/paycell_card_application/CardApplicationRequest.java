package com.sysabex.paycell.ui.paycell_card_application;

import com.sysabex.paycell.data.models.request.BaseRequest;
import com.sysabex.paycell.util.config.model.PcaMenuType;

/** The menu the card application is asked for, or a new application. */
public class CardApplicationRequest extends BaseRequest {
    private final PcaMenuType menuType;
    private final Boolean noNameCard;

    public CardApplicationRequest(PcaMenuType menuType, Boolean noNameCard) {
        this.menuType = menuType;
        this.noNameCard = noNameCard;
    }
}
