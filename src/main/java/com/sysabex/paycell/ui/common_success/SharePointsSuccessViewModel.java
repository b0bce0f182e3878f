/*
 * Builds a single-button success screen for shared points, with the points and the recipient's
 * name filled into the localized message. Its button keeps the inherited action that leads to the
 * transactions screen.
 */
package com.sysabex.paycell.ui.common_success;

import com.sysabex.paycell.util.LocalizedStrings;

/** The points were shared with the named person. */
public final class SharePointsSuccessViewModel extends SuccessViewModel {
    public SharePointsSuccessViewModel(String points, String name) {
        setToolbarTitle(LocalizedStrings.getString("paycell_share_point_title"));
        setHeader(LocalizedStrings.getString("paycell_share_point_success_header"));
        setMessage(LocalizedStrings.format("paycell_share_point_success_message", points, name));
        setPrimaryButtonText(LocalizedStrings.getString("paycell_return_home"));
        applySingleButtonLayout();
    }
}
