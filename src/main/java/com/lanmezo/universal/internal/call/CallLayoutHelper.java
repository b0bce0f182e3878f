package com.lanmezo.universal.internal.call;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanmezo.universal.internal.UniversalFileProvider;
import com.lanmezo.universal.session.CallSession;
import com.lanmezo.universal.session.CallState;
import com.lanmezo.uvc.Device;
import com.lanmezo.uvc.DeviceManager;

import net.midanex.sdk.Call;
import net.midanex.sdk.Participant;

import java.io.File;

/**
 * Which video the call screen shows large: the peer's video fills the screen when it comes and
 * either the local camera is off or the user hosts the call (the host watches the guest); else the
 * local camera fills it and the peer's video floats as a thumbnail.
 */
public final class CallLayoutHelper {

    private CallLayoutHelper() {
    }

    public static boolean isFullScreen(@Nullable CallSession session, @Nullable Call call) {
        if (call == null) {
            return true;
        }
        final boolean host = session != null && session.config.getRole() == CallSession.CallSessionRole.HOST;
        return call.getVideo().isSending() && (host || !call.getVideo().isCapturing());
    }

    /** The local camera's view fills the screen. */
    public static boolean isExpanded(@Nullable CallSession session, @Nullable Call call) {
        return call != null && call.getVideo().isCapturing() && !isFullScreen(session, call);
    }

    /** The conference's participants include the user. */
    public static boolean includesSelf(@Nullable CallSession session, @NonNull Call call) {
        final int self = call.getNetwork().getMyself().getId();
        for (Participant participant : call.getNetwork().getParticipants()) {
            if (participant.getId() == self) {
                return true;
            }
        }
        return false;
    }

    /**
     * A share of the user starts when the call is active and the peer shares nothing.
     */
    public static boolean tryStartShare(@Nullable CallSession session, @NonNull Call call) {
        if (session == null || call.getStatus() != Call.CallStatus.ACTIVE || call.getQuality().isRemoteSharing()) {
            return false;
        }
        call.getQuality().start();
        return true;
    }

    /**
     * A plugged USB camera the user allowed is shown instead of the built-in one.
     */
    public static void refresh(@NonNull Activity activity, @NonNull Call call, @NonNull CallState state) {
        final Device device = DeviceManager.instance(activity).getDevice();
        state.waitingForDevice = device != null && device.hasPermission() && call.getVideo().isCapturing();
    }

    /** The camera app, writing its photo to a file of ours; null without a camera app. */
    @Nullable
    public static Intent createPhotoIntent(@NonNull Context context) {
        final File dir = new File(context.getCacheDir(), "universal_photos");
        dir.mkdirs();
        final Uri output = UniversalFileProvider.getUriForFile(context, UniversalFileProvider.authority(context),
                new File(dir, "photo_" + System.currentTimeMillis() + ".jpg"));
        return resolved(context, new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, output));
    }

    /** A picker of a picture of the gallery; null without one. */
    @Nullable
    public static Intent createPictureIntent(@NonNull Context context) {
        return resolved(context, new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE));
    }

    /** A picker of a video; null without one. */
    @Nullable
    public static Intent createVideoIntent(@NonNull Context context) {
        return resolved(context, new Intent(Intent.ACTION_GET_CONTENT).setType("video/*").addCategory(Intent.CATEGORY_OPENABLE));
    }

    @Nullable
    private static Intent resolved(@NonNull Context context, @NonNull Intent intent) {
        return intent.resolveActivity(context.getPackageManager()) != null ? intent : null;
    }
}
