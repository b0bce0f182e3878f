/*
 * Builds a plain text popup under an anchor view showing the peer's last shared location, read
 * from the session's remote GPS request. When there is no request or no location it shows a none
 * message. The popup is returned so the caller can dismiss it.
 */
package com.lanmezo.universal.internal.ui;

import android.app.Activity;
import android.location.Location;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lanmezo.universal.R;
import com.lanmezo.universal.internal.model.GpsRequest;
import com.lanmezo.universal.session.CallSession;

/**
 * Shows, next to the button, where the peer is: the last location it shared, or that it shares none.
 */
public final class LocationPopupHelper {

    private LocationPopupHelper() {
    }

    @NonNull
    public static PopupWindow show(@NonNull Activity activity, @NonNull CallSession session, @NonNull View anchor) {
        final GpsRequest request = session.remoteState.getGpsRequest();
        final Location location = request != null ? request.getLocation() : null;
        final TextView text = new TextView(activity);
        // Padding is in raw pixels, and the background is a nearly opaque white.
        text.setPadding(24, 24, 24, 24);
        text.setBackgroundColor(0xEEFFFFFF);
        text.setText(location == null ? activity.getString(R.string.universal_location_none)
                : activity.getString(R.string.universal_location_remote, location.getLatitude(), location.getLongitude(), (int) location.getAccuracy()));
        final PopupWindow popup = new PopupWindow(text, android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setOutsideTouchable(true);
        popup.showAsDropDown(anchor);
        return popup;
    }
}
