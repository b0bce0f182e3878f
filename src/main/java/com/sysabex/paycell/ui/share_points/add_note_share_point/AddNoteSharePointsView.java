/*
 * Lists what the note page must offer its presenter: the share result, the loading state, messages
 * and a reaction to the back key.
 */
package com.sysabex.paycell.ui.share_points.add_note_share_point;

import com.sysabex.paycell.data.models.response.LoyaltyPaymentResponse;
import com.sysabex.paycell.util.data.DataResource;

public interface AddNoteSharePointsView {
    void onSharePointsResult(DataResource<LoyaltyPaymentResponse> share);

    void onActivityBackPressed();

    void showLoading();

    void hideLoading();

    void showMessage(String message, String title, boolean full);
}
