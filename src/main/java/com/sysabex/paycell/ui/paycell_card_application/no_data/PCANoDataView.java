package com.sysabex.paycell.ui.paycell_card_application.no_data;

import com.sysabex.paycell.util.Navigation.ScreenType;
import com.sysabex.paycell.util.config.model.OverlayConfig;

/** The card application's empty page as its presenter sees it. */
public interface PCANoDataView {
    void showNoData(OverlayConfig overlayConfig);

    void navigate(ScreenType screenType, Object... args);

    String getText(String key);

    void showMessage(String message, String title, boolean full);
}
