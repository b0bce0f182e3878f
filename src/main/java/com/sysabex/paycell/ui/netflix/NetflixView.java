/*
 * Screen contract for the Netflix presenter: it receives the loaded status, service errors as
 * ServiceException, and navigation requests with their arguments.
 */
package com.sysabex.paycell.ui.netflix;

import com.sysabex.paycell.data.models.response.GetNetflixStatusResponse;
import com.sysabex.paycell.error.ServiceException;
import com.sysabex.paycell.util.Navigation.ScreenType;

public interface NetflixView {
    void onNetflixStatusLoaded(GetNetflixStatusResponse response);

    void onError(ServiceException e);

    void navigate(ScreenType screenType, Object... args);
}
