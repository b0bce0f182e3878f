/*
 * Runs an upload loop as a started service. enqueue puts a copy of a picture and its metadata
 * sidecar into pendingDir, and startIfNeeded starts the service when that folder holds a picture.
 * uploadNext posts one picture at a time to the platform's "uploads" endpoint, deleting it and its
 * sidecar on success before taking the next. A network error stops the loop and leaves the
 * remaining files for a later start. The running flag keeps repeated start commands from opening a
 * second loop.
 */
package com.lanmezo.universal.media;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanmezo.universal.api.PlatformApi;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Uploads the pictures saved to CLOUD storage (each a file with its Metadata beside it in
 * {@link #pendingDir(Context)}) to the platform, one after the other; a file is removed once uploaded.
 */
public class UploaderService extends Service {

    private boolean running;

    @NonNull
    static File pendingDir(@NonNull Context context) {
        // Queued copies live in internal storage, apart from the pictures folder; mkdirs makes
        // sure the folder exists for every caller.
        final File dir = new File(context.getFilesDir(), "universal_uploads");
        dir.mkdirs();
        return dir;
    }

    /** Keeps a saved picture for upload. */
    static void enqueue(@NonNull Context context, @NonNull File file, @NonNull Metadata metadata) throws IOException {
        final File copy = new File(pendingDir(context), file.getName());
        Files.copy(file.toPath(), copy.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        Files.write(new File(copy.getPath() + ".json").toPath(), metadata.describe().getBytes());
    }

    public static void start(@NonNull Context context) {
        context.startService(new Intent(context, UploaderService.class));
    }

    /** Starts the service when pictures wait for upload. */
    public static void startIfNeeded(@NonNull Context context) {
        if (next(context) != null) {
            start(context);
        }
    }

    /** Uploads need a connection. */
    public static boolean isEnabled(@NonNull Context context) {
        final ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }

    @Nullable
    private static File next(@NonNull Context context) {
        // Sidecars are filtered out so only pictures count. The first entry listed is taken, in
        // whatever order listFiles returns, which is unspecified.
        final File[] files = pendingDir(context).listFiles((dir, name) -> !name.endsWith(".json"));
        return files == null || files.length == 0 ? null : files[0];
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!running) {
            running = true;
            uploadNext();
        }
        // The system does not restart the service if it is killed; files left in the folder wait
        // for the next start.
        return START_NOT_STICKY;
    }

    private void uploadNext() {
        final File file = next(this);
        if (file == null) {
            running = false;
            stopSelf();
            return;
        }
        final File sidecar = new File(file.getPath() + ".json");
        final String body;
        try {
            // A missing sidecar is sent as empty metadata. The body nests the filename, the
            // metadata and the whole picture, Base64-encoded without line breaks, under
            // data.attributes.
            final JSONObject metadata = new JSONObject(sidecar.exists() ? new String(Files.readAllBytes(sidecar.toPath())) : "{}");
            body = new JSONObject().put("data", new JSONObject().put("type", "uploads").put("attributes", new JSONObject()
                    .put("filename", file.getName()).put("metadata", metadata)
                    .put("content", Base64.encodeToString(Files.readAllBytes(file.toPath()), Base64.NO_WRAP)))).toString();
        } catch (IOException | JSONException e) {
            // A picture that cannot be read or encoded is dropped together with its sidecar, so
            // the loop does not stall on it.
            file.delete();
            sidecar.delete();
            uploadNext();
            return;
        }
        PlatformApi.post("uploads", body, (result, error) -> {
            if (error != null) {
                running = false;
                stopSelf();
                return;
            }
            file.delete();
            sidecar.delete();
            uploadNext();
        });
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
