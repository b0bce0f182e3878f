/*
 * Looks for a browser able to host Custom Tabs. It lists the activities that view a web URL and
 * returns the package of the first one that also resolves the Custom Tabs connection service, or
 * null when none does.
 */
package com.lanmezo.universal.internal.browser;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.browser.customtabs.CustomTabsService;

/**
 * Finds a browser that serves Custom Tabs.
 */
public final class CustomTabsResolver {

    private CustomTabsResolver() {
    }

    @Nullable
    public static String findPackage(@NonNull Context context) {
        final PackageManager pm = context.getPackageManager();
        final Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com"));
        for (ResolveInfo info : pm.queryIntentActivities(view, 0)) {
            final Intent service = new Intent(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION)
                    .setPackage(info.activityInfo.packageName);
            // A browser counts only if its own package answers the Custom Tabs service intent; the
            // first such package in queryIntentActivities order wins.
            if (pm.resolveService(service, 0) != null) {
                return info.activityInfo.packageName;
            }
        }
        return null;
    }
}
