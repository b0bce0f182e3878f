/*
 * Lets the tracking presenter show tracking data and its animation, open the add-card dialog, move
 * to the empty page and show help or errors.
 */
package com.sysabex.paycell.ui.paycell_card_application.track;

import com.sysabex.paycell.data.models.common.TransferModel;
import com.sysabex.paycell.util.Navigation.ScreenType;
import com.sysabex.paycell.util.config.model.TrackData;

/** The card application's tracking page as its presenter sees it. */
public interface PCATrackView {
    void showTrackData(TrackData trackData);

    void openDialog(TransferModel transferModel);

    void playAnimation();

    void navigate(ScreenType screenType, Object... args);

    String getText(String key);

    void showMessage(String message, String title, boolean full);
}
