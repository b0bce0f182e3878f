/*
 * Checks the deferred upload path. A file is queued with its metadata, and a connectivity
 * broadcast makes UploadReceiver start UploaderService. The service then sends the file to the
 * platform server and empties the pending folder.
 */
package com.lanmezo.universal.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.lanmezo.universal.Analytics;
import com.lanmezo.universal.server.PlatformServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;

/** A picture saved to the cloud is uploaded once the connection comes back. */
@RunWith(RobolectricTestRunner.class)
public class UploadTest {

    @Test
    public void pendingPictureIsUploadedWhenTheConnectionReturns() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PlatformServer server = new PlatformServer();
        Analytics.init(app);
        Analytics.settings().apiBaseUrl().set(server.url());
        // Turns on the interceptor and network traffic logging. The last assertion expects the
        // metadata to appear in the "Universal" log.
        Analytics.settings().apiInterceptor().set(true);
        Analytics.settings().networkTraffic().set(true);
        File picture = new File(app.getCacheDir(), "snapshot_1.jpg");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        // Queues the file and its metadata in the pending folder; nothing is sent yet.
        UploaderService.enqueue(app, picture, Metadata.fromJson("{\"reference\":\"ref-1\"}"));

        // Calls the receiver directly with the connectivity action instead of broadcasting it.
        new UploadReceiver().onReceive(app, new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(UploaderService.class.getName(), started.getComponent().getClassName());
        // Robolectric only records the service start, so the service is created and started by
        // hand with start id 1.
        Robolectric.buildService(UploaderService.class, started).create().startCommand(0, 1);
        // Polls for up to 60 seconds until the pending folder is empty, pumping the main looper
        // each time.
        for (long end = System.currentTimeMillis() + 60_000; UploaderService.pendingDir(app).list().length > 0 && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The server keeps uploads by file name together with their metadata JSON.
        assertEquals("ref-1", server.uploads.get("snapshot_1.jpg").getString("reference"));
        assertEquals(0, UploaderService.pendingDir(app).list().length);
        assertTrue(ShadowLog.getLogsForTag("Universal").stream().anyMatch(log -> log.msg.contains("\"reference\":\"ref-1\"")));
        server.stop();
    }
}
