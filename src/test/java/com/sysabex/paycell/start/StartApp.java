package com.sysabex.paycell.start;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obsalio.server.ObsalioPushServer;
import com.sysabex.paycell.data.api.ApiClient;
import com.sysabex.paycell.stubs.BackendServer;
import com.sysabex.paycell.ui.main.controller.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start command (README): starts the stand-in backend on this machine, launches the launcher
 * activity and prints the first screen's visible texts, with a PNG of it in target/. Runs only
 * when asked (the build leaves it out of the tests): mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /**
     * Walks the tree depth first and appends each non-empty text on its own line. It returns
     * before recursing when a view is not visible, so a hidden parent hides its whole subtree.
     */
    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void start() throws Exception {
        BackendServer server = new BackendServer().start(0);
        System.setProperty(ApiClient.BASE_URL_SETTING, server.getBaseUrl());
        ObsalioPushServer pushServer = new ObsalioPushServer(0);
        System.setProperty("obsalio.baseUrl", pushServer.baseUrl());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Polls every 50 ms for up to 60 s, idling the main looper each time, so responses from
        // the backend can reach the UI and show the first fragment.
        for (long end = System.currentTimeMillis() + 60_000; activity.getCurrentFragment() == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One more idle runs what the new fragment posted, so its views are in place before they
        // are read.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.println("First screen: " + activity.getCurrentFragment().getClass().getSimpleName() + "\n" + texts);
        // The bitmap takes the decor view's laid-out size, so the picture covers the whole window.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and try-with-resources closes the file
        // after the PNG is written.
        try (FileOutputStream out = new FileOutputStream("target/first-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: target/first-screen.png");
        server.stop();
        pushServer.stop();
    }
}
