package com.sysabex.paycell.data.models.response;

import java.io.Serializable;

/** The server's answer to getBonus: the user's loyalty points. */
public class GetBonusResponse extends BaseResponse implements Serializable {
    private GetBonusBonus bonus;

    public GetBonusBonus getBonus() {
        return bonus;
    }
}
