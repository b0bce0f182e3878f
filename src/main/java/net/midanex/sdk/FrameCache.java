/*
 * Keeps one reusable Frame per sender in an LRU cache whose size is counted in entries. acquire()
 * returns the cached frame, resizing its bitmap when the requested dimensions change, and records
 * the last key for lastFrame(). Whenever an entry leaves the cache, whether by eviction,
 * replacement or teardown's evictAll, entryRemoved recycles its bitmap.
 */
package net.midanex.sdk;

import android.util.LruCache;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import net.midanex.sdk.util.Logger;

/**
 * LruCache to hold frames.
 */
@Keep
public class FrameCache extends LruCache<Integer, Frame> {
    private static final Logger log = Logger.get(Logger.LogCategory.CACHE);

    @Nullable private Integer lastKey;
    /**
     * Default constructor
     * @param maxSize maximum number of cached frames.
     */
    public FrameCache(int maxSize) {
        super(maxSize);
    }

    // for logging
    private synchronized String dump() {
        return this.toString() + " size: " + this.size();
    }

    @Keep
    public synchronized Frame acquire(int senderId, int width, int height) {
        // sender 4096 is cached under key -1
        if (senderId == 4096)
            senderId = -1;

        lastKey = senderId;
        // On a miss a new frame is created and cached. On a hit with a different size, the bitmap
        // is resized in place, because putting a new frame would recycle the old one.
        Frame result = get(senderId);
        if (result == null) {
            result = Frame.create(senderId, width, height);
            log.debug(result + " created");

            put(senderId, result);
        }
        else {
            if (result.bitmap.getWidth() != width
                || result.bitmap.getHeight() != height) {
                result.resizeBitmap(width, height);
                log.debug(result + " resized");
            }
        }

        return result;
    }

    /**
     * Returns the last frame put inside this cache
     * @return the last frame put inside this cache
     */
    @Nullable
    public synchronized Frame lastFrame() {
        Integer key = lastKey;
        // May return null if the last frame has since been evicted or if teardown has run.
        return key != null ? get(key) : null;
    }

    synchronized void teardown() {
        log.debug("teardown()");

        evictAll();
        lastKey = null;

        log.debug(dump());
    }

    @Override
    protected void entryRemoved(boolean evicted, Integer key, Frame oldValue, Frame newValue) {
        super.entryRemoved(evicted, key, oldValue, newValue);

        if (newValue != null) {
            if (log.isDebugEnabled()) log.debug("%s replaced by %s", String.valueOf(oldValue), String.valueOf(newValue));
        }
        else {
            if (log.isDebugEnabled()) log.debug("%s removed", String.valueOf(oldValue));
        }
        oldValue.bitmap.recycle();
    }
}
