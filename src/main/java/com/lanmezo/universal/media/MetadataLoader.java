/*
 * Rewrites the ".json" sidecar of each picture that exists, finding it through
 * BitmapSaveTask.fileOf, and also the sidecar of its queued upload copy. It then starts the
 * uploader in case pictures are waiting.
 */
package com.lanmezo.universal.media;

import android.content.Context;
import android.os.AsyncTask;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Writes the metadata the agent assigned to saved pictures beside them, and beside their copies
 * waiting for upload; gives back the metadata of the pictures found.
 */
public class MetadataLoader extends AsyncTask<Void, Void, List<Metadata>> {

    @NonNull
    private final Context context;
    @NonNull
    private final List<Metadata> metadatas;

    public MetadataLoader(@NonNull Context context, @NonNull List<Metadata> metadatas) {
        this.context = context.getApplicationContext();
        this.metadatas = new ArrayList<>(metadatas);
    }

    @Override
    protected List<Metadata> doInBackground(Void... voids) {
        final List<Metadata> found = new ArrayList<>();
        for (Metadata metadata : metadatas) {
            final File file = BitmapSaveTask.fileOf(context, metadata);
            // Metadata for a picture with no saved file here is skipped and not returned.
            if (!file.exists()) {
                continue;
            }
            try {
                final byte[] json = metadata.describe().getBytes();
                Files.write(new File(file.getPath() + ".json").toPath(), json);
                final File pending = new File(UploaderService.pendingDir(context), file.getName() + ".json");
                // Only an existing queued sidecar is rewritten, so this never adds a picture to
                // the upload queue.
                if (pending.exists()) {
                    Files.write(pending.toPath(), json);
                }
                // A picture is added only when both writes succeeded; an IOException skips it
                // without stopping the loop.
                found.add(metadata);
            } catch (IOException ignored) {
                // The picture keeps its former metadata.
            }
        }
        return found;
    }

    @Override
    protected void onPostExecute(List<Metadata> result) {
        UploaderService.startIfNeeded(context);
    }
}
