/*
 * Server answer to generateVirtualCard, holding the created card that is passed on to the card
 * details screen.
 */
package com.sysabex.paycell.ui.card_selection_p_add_card.virtualcard;

import com.sysabex.paycell.data.models.common.VirtualPaycellCard;
import com.sysabex.paycell.data.models.response.BaseResponse;

/** The virtual card made. */
public class GenerateVirtualCardResponse extends BaseResponse {
    VirtualPaycellCard virtualCard;
}
