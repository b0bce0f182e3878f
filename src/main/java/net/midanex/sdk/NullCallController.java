/*
 * Implements every CallController hook as a no-op: commands, stats and network updates are
 * dropped, and the quality indicator is null.
 */
package net.midanex.sdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** A controller that sends nothing, for a call with no engine behind it. */
final class NullCallController implements Call.CallController {
    /**
     * One static single-thread executor shared by all instances, so tasks from every such call run
     * in submission order on one thread.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    @NonNull
    @Override
    public ExecutorService getExecutor() {
        return executor;
    }

    @Override
    public void sendCommand(@NonNull Call.CallCommand command, int id) {
    }

    @Override
    public void fillStats(@NonNull Call.Stats stats) {
    }

    @Override
    public void updateNetwork(@NonNull String netType, String substitutionPolicy) {
    }

    @Nullable
    @Override
    public Call.QualityIndicator getQualityIndicator() {
        return null;
    }
}
