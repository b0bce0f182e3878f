/*
 * Hands out one shared logger per category, plus separate named ones. Each filters by its level
 * and writes surviving messages to android.util.Log through write. Changing a level tells the
 * registered listener.
 */
package net.midanex.sdk.util;

import android.util.Log;

import java.util.EnumMap;
import java.util.Map;

/**
 * One logger per category, writing to android.util.Log under the tag "Rtcc/&lt;category&gt;".
 */
public final class Logger {

    public enum LogCategory {
        ENGINE, NATIVE, CALL, CACHE, MEETING_POINT, PARTICIPANT, VIDEO, VIDEO_CONSUMER, VIDEO_PRODUCER,
        SCREENSHARE_CONSUMER, SCREENSHARE_PRODUCER
    }

    /** Told when the level of a logger changes. */
    public interface LevelListener {
        void onLevelChanged(int level);
    }

    /**
     * Filled lazily, and only inside the synchronized get.
     */
    private static final Map<LogCategory, Logger> loggers = new EnumMap<>(LogCategory.class);

    private final String tag;
    /**
     * Volatile so a level set on one thread reaches logging threads; the INFO default hides debug
     * lines.
     */
    private volatile int level = Log.INFO;
    private LevelListener callback;

    private Logger(String tag) {
        this.tag = tag;
    }

    public static synchronized Logger get(LogCategory category) {
        Logger logger = loggers.get(category);
        if (logger == null) {
            logger = new Logger("Rtcc/" + category.name());
            loggers.put(category, logger);
        }
        return logger;
    }

    /** A logger of its own for a named part of an application. */
    public static Logger create(String name) {
        // Not cached, and the name becomes the tag as given, without the Rtcc/ prefix.
        return new Logger(name);
    }

    public boolean isDebugEnabled() {
        return level <= Log.DEBUG;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
        // Read once into a local, so the null check and the call use the same listener.
        LevelListener listener = callback;
        if (listener != null) listener.onLevelChanged(level);
    }

    public void setCallback(LevelListener callback) {
        this.callback = callback;
    }

    public void debug(String format, Object... args) {
        write(Log.DEBUG, format, args);
    }

    public void info(String format, Object... args) {
        write(Log.INFO, format, args);
    }

    public void notice(String format, Object... args) {
        write(Log.INFO, format, args);
    }

    public void warn(String format, Object... args) {
        write(Log.WARN, format, args);
    }

    public void error(String format, Object... args) {
        write(Log.ERROR, format, args);
    }

    /** For states the engine should never report. */
    public void unexpected(String format, Object... args) {
        write(Log.ERROR, "Unexpected: " + format, args);
    }

    private void write(int priority, String format, Object... args) {
        // Drops anything below the level; notice shares INFO with info, so both pass at the
        // default level.
        if (priority < level) return;
        // Without arguments the text is not formatted, so a literal % prints as is. A trailing
        // Throwable still serves as a format argument and also adds its stack trace on a new line.
        String message = args.length == 0 ? format : String.format(format, args);
        Throwable t = args.length > 0 && args[args.length - 1] instanceof Throwable ? (Throwable) args[args.length - 1] : null;
        Log.println(priority, tag, t == null ? message : message + '\n' + Log.getStackTraceString(t));
    }
}
