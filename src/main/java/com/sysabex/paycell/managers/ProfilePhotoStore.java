package com.sysabex.paycell.managers;

import android.content.Context;

import java.io.File;

/** The user's profile photo, kept as a file in the app's own storage. */
public final class ProfilePhotoStore {
    private static final ProfilePhotoStore INSTANCE = new ProfilePhotoStore();

    public static ProfilePhotoStore getInstance() {
        return INSTANCE;
    }

    public File getFile(Context context) {
        return new File(context.getFilesDir(), "profile_photo.jpg");
    }

    public boolean hasProfilePhoto(Context context) {
        return getFile(context).exists();
    }
}
