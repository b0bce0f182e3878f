/*
 * Serves the app's files to other apps through FileProvider content URIs and manages access to
 * those URIs. authority builds the authority string that getUriForFile needs.
 * grantReadWritePermission is called on an intent before it is started. revokeReadWritePermission
 * takes the access back afterwards.
 */
package com.lanmezo.universal.internal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

/**
 * Shares the SDK's files (the photos the camera app takes for a call) with other apps.
 */
public class UniversalFileProvider extends FileProvider {

    @NonNull
    public static String authority(@NonNull Context context) {
        // Built from the package name, so each app embedding the SDK gets its own authority: a
        // package a.b yields a.b.universal.fileprovider.
        return context.getPackageName() + ".universal.fileprovider";
    }

    /** Lets every app that can handle the intent write and read the file. */
    public static void grantReadWritePermission(@NonNull Activity activity, @NonNull Intent intent, @Nullable Uri uri) {
        // With a null URI nothing is granted, and the intent is left without the grant flags.
        if (uri == null) {
            return;
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // Besides setting the flags on the intent, each package whose activity resolves the intent
        // under MATCH_DEFAULT_ONLY is granted read and write access to the URI directly.
        for (ResolveInfo info : activity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)) {
            activity.grantUriPermission(info.activityInfo.packageName, uri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
    }

    public static void revokeReadWritePermission(@NonNull Context context, @Nullable Uri uri) {
        if (uri != null) {
            // Revokes both permissions for this URI from every package holding them; a null URI
            // does nothing.
            context.revokeUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
    }
}
