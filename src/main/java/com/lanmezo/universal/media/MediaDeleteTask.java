/*
 * Deletes saved pictures by key on a background thread. For each key it removes the file and its
 * ".json" metadata from both the pictures folder and the upload queue. It then hands the keys that
 * were actually deleted to the listener on the main thread.
 */
package com.lanmezo.universal.media;

import android.content.Context;
import android.os.AsyncTask;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Deletes the saved pictures the agent names by key (their file names), with their metadata and
 * any copy waiting for upload.
 */
public class MediaDeleteTask extends AsyncTask<Void, Void, List<String>> {

    public interface Listener {
        void onMediaDeleted(@NonNull List<String> keys);
    }

    @NonNull
    private final Context context;
    @NonNull
    private final List<String> keys;
    @Nullable
    private final Listener listener;

    public MediaDeleteTask(@NonNull Context context, @NonNull List<String> keys, @Nullable Listener listener) {
        this.context = context.getApplicationContext();
        this.keys = new ArrayList<>(keys);
        this.listener = listener;
    }

    @Override
    protected List<String> doInBackground(Void... voids) {
        final List<String> deleted = new ArrayList<>();
        // Only the parent folder is wanted here; fileOf puts every picture in the same folder
        // whatever the metadata.
        final File pictures = BitmapSaveTask.fileOf(context, Metadata.fromJson("{}")).getParentFile();
        for (String key : keys) {
            // Only the last name part of the key is kept, so a key with path parts still points
            // inside the two folders.
            final String name = new File(key).getName();
            boolean any = false;
            for (File dir : new File[]{pictures, UploaderService.pendingDir(context)}) {
                any |= new File(dir, name).delete();
                new File(dir, name + ".json").delete();
            }
            // A key counts as deleted when its picture was removed from either folder; the results
            // of deleting the sidecars are ignored.
            if (any) {
                deleted.add(key);
            }
        }
        return deleted;
    }

    @Override
    protected void onPostExecute(List<String> deleted) {
        if (listener != null) {
            listener.onMediaDeleted(deleted);
        }
    }
}
