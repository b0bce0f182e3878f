/*
 * Shows a web page inside a WebView, records the loaded URL in the call session state, and draws a
 * remote drawing and a debug overlay over the page. The SDK drives it through onBind, onStart,
 * onStop and onUnbind. onBind stores the call, the sink and the quality module. onStart passes
 * that stored sink to a new ProducerHandler, and onStop releases that handler. Remote pointer
 * events arrive as fractions of the view size and are scaled to pixels before they reach the
 * Drawing. restore applies the WebView settings and clients, then reloads the URL last recorded in
 * the session.
 */
package com.lanmezo.universal.internal.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import android.webkit.WebView;

import androidx.annotation.AnyThread;
import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.lanmezo.universal.internal.model.DataChannelAction;

import com.lanmezo.universal.session.CallSession;

import net.midanex.sdk.util.ViewHelper;
import net.midanex.sdk.internal.view.DebugOverlay;
import net.midanex.sdk.Call;
import net.midanex.sdk.QualityModule;
import net.midanex.sdk.QualityModule.QualityListener;
import net.midanex.sdk.core.capture.ProducerHandler;
import net.midanex.sdk.ScreenshareProducer;
import net.midanex.sdk.ScreenshareTypes.FrameSink;
import net.midanex.sdk.util.Logger;

@Keep
public class MyScreenshareProducerWebView extends WebView implements ScreenshareProducer, ProducerHandler.ProducerListener, QualityListener {

    /**
     * Loaded by unloadUrl to empty the view. onPageFinished records it as no URL at all.
     */
    public static final String BLANK = "about:blank";

    private static final Logger log = Logger.get(Logger.LogCategory.SCREENSHARE_PRODUCER);

    private final DebugOverlay debug = new DebugOverlay();

    private Drawing drawing;
    private FrameSink sink;
    private Call call;
    private QualityModule screenshare;
    private String who;
    private ProducerHandler handler;
    /**
     * True between onStart and onStop. isStarted reports this value.
     */
    private boolean isStarted;
    private CallSession session;
    private String internalUrl;
    /**
     * Set only by unloadUrl. Consumed once the blank page finishes loading, so history is cleared
     * for that load only.
     */
    private boolean clearHistoryPending;

    View progressBar;

    public MyScreenshareProducerWebView(Context context) {
        super(context);
        init();
    }

    public MyScreenshareProducerWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyScreenshareProducerWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // In the layout editor, who and drawing stay unset.
        if (isInEditMode()) {
            return;
        }
        who = ViewHelper.describe(this);
        debug.attach(this);
        drawing = new Drawing(getContext());
    }

    /**
     * The raw url goes to internalUrl, but an empty string reaches the session as null. Before
     * configure has run, session is null and only internalUrl changes.
     */
    final void updateUrl(@Nullable String url) {
        internalUrl = url;
        if (session != null) {
            if (TextUtils.isEmpty(url)) {
                session.state.webUrl = null;
            } else {
                session.state.webUrl = url;
            }
        }
    }

    /**
     * Must run before restore, because restore reads session.state.webUrl to reload the page. It
     * also passes the session role to the drawing.
     */
    public void configure(@NonNull CallSession session) {
        this.session = session;
        drawing.configure(session.config.getRole());
    }

    /**
     * Erases the remote drawing and redraws the view.
     */
    @AnyThread
    public void erase() {
        drawing.erase();
        postInvalidate();
    }

    /**
     * Tells if the debug view is enabled
     */
    public boolean isDebugEnabled() {
        return debug.isEnabled();
    }

    @Override
    public boolean isStarted() {
        return isStarted;
    }

    @Override
    public void loadUrl(String url) {
        // Erasing first keeps strokes made on the old page off the new one. The session URL is
        // updated before the load starts, not when it finishes.
        erase();
        updateUrl(url);
        super.loadUrl(url);
    }

    public void onBackPressed() {
        if (canGoBack()) {
            // Keep the stored url in sync with the previous history entry; failures are ignored.
            try {
                WebBackForwardList list = copyBackForwardList();
                // canGoBack guarantees the current index is at least 1, so the previous entry
                // exists. For example, current index 2 gives entry 1. Any exception is swallowed
                // so that goBack still runs.
                int index = list.getCurrentIndex() - 1;
                if (index < list.getSize()) {
                    updateUrl(list.getItemAtIndex(index).getUrl());
                }
            } catch (Exception ignored) {
            }
            goBack();
        }
    }

    @Override
    public void onBind(@NonNull Call call, @NonNull FrameSink sink) {
        if (log.isDebugEnabled()) {
            log.debug("onBind() %s", who);
        }
        this.call = call;
        // The quality module keeps this view as a listener until onUnbind releases it.
        screenshare = call.getQuality();
        screenshare.addListener(this);
        this.sink = sink;
        debug.bind(call);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The save/restore pair keeps the scroll translation from affecting later drawing on this
        // canvas.
        canvas.save();

        // Translate by the view's scroll position so the overlay is drawn at the view's origin
        canvas.translate(getScrollX(), getScrollY());

        // Draw
        drawing.draw(canvas);
        // Drawn after the remote drawing so the debug overlay sits on top.
        debug.draw(canvas);

        // Restore
        canvas.restore();
    }

    @Override
    @AnyThread
    public void onPointer(float x, float y, int event) {
        // x and y are fractions of the view size. In an 800×600 view, x=0.5 and y=0.25 become
        // (400, 150).
        int w = getWidth();
        int h = getHeight();
        // Codes 0, 1 and 2 go to pointer, draw and drop, and 15 erases. Any other code is ignored
        // and causes no redraw.
        switch (event) {
            case 0:
                drawing.performRemotePointer(x * w, y * h);
                postInvalidate();
                break;
            case 1:
                drawing.performRemoteDraw(x * w, y * h);
                postInvalidate();
                break;
            case 2:
                drawing.performRemoteDrop(x * w, y * h);
                postInvalidate();
                break;
            case 15:
                // Clears the remote drawing
                erase();
                postInvalidate();
                break;
            default:
                // Ignore
        }
    }

    @Override
    public void onScreenshareProducerSend() {
        debug.setSending(true);
        postInvalidate();
    }

    @Override
    public void onScreenshareProducerSize(int videoWidth, int videoHeight, int streamWidth, int streamHeight) {
        // This variant also sets the frame size. The two-argument variant below only updates the
        // source size.
        debug.setSourceSize(videoWidth, videoHeight);
        debug.setFrameSize(streamWidth, streamHeight, true);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        drawing.onSizeChanged(w, h);
        debug.setViewSize(w, h);
    }

    @Override
    public void onStart() {
        if (log.isDebugEnabled()) {
            log.debug("onStart() %s", who);
        }
        isStarted = true;
        debug.start();
        // A new handler is built on each start from this view and the sink stored by onBind, with
        // this view as its listener.
        handler = new ProducerHandler(this, sink);
        handler.setListener(this);
        DataChannelAction.STARTED_SHARE.send();
    }

    @Override
    public void onStop() {
        if (log.isDebugEnabled()) {
            log.debug("onStop() %s", who);
        }
        isStarted = false;
        debug.stop();
        // onStop must follow onStart, since the handler created there is released and then cleared
        // here.
        handler.release();
        handler = null;
        DataChannelAction.STOPPED_SHARE.send();
        postInvalidate();
    }

    @Override
    public void onUnbind() {
        if (log.isDebugEnabled()) {
            log.debug("onUnbind() %s", who);
        }
        sink = null;
        call = null;
        // Releases the quality module obtained in onBind, so onUnbind must follow onBind.
        screenshare.release();
        screenshare = null;
        debug.unbind();
        postInvalidate();
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void restore(@Nullable Bundle state) {
        if (state != null) {
            // The saved state is restored before the settings and clients are set.
            restoreState(state);
        }
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        WebSettings settings = getSettings();
        // JavaScript and DOM storage are on. File and content access and automatic window opening
        // are off.
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(false);
        settings.setAllowContentAccess(false);
        settings.setAllowFileAccess(false);
        // These two file-URL setters exist only from API 16 on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);
        }
        settings.setDomStorageEnabled(true);
        settings.setSupportMultipleWindows(false);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);

        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The progress bar shows while a page loads.
                if (progressBar != null) {
                    // The bar shows only while loading is below 100 and this view is VISIBLE. At
                    // progress 60 it is VISIBLE; at 100 it is GONE.
                    progressBar.setVisibility(newProgress < 100 && getVisibility() == VISIBLE ? VISIBLE : GONE);
                }
            }
        });
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // A link followed in the page is the page shared from now on.
                updateUrl(BLANK.equals(url) ? null : url);
                // Only the blank load started by unloadUrl clears history. Other visits to
                // about:blank leave it untouched.
                if (clearHistoryPending && BLANK.equals(url)) {
                    clearHistoryPending = false;
                    view.clearHistory();
                }
            }
        });
        // If configure has not run, nothing is reloaded.
        String url = session != null ? session.state.webUrl : null;
        if (!TextUtils.isEmpty(url)) {
            loadUrl(url);
        }
    }

    @UiThread
    public void setDebugEnabled(boolean enabled) {
        if (log.isDebugEnabled()) {
            log.debug("setDebugEnabled(%b) %s", enabled, who);
        }
        // The full invalidate redraws the whole view with the new debug state.
        debug.setEnabled(enabled);

        // Full invalidate so the whole view is redrawn with the new debug state.
        invalidate();
    }

    public void setProgressBar(@Nullable View progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Only GONE hides the progress bar. INVISIBLE leaves it as it was.
        if (visibility == GONE && progressBar != null) {
            progressBar.setVisibility(GONE);
        }
    }

    @Nullable
    public Bitmap snapshot() {
        int w = getWidth();
        int h = getHeight();
        // Returns null before layout, while width or height is zero.
        if (w > 0 && h > 0) {
            Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(b);
            c.save();
            // Shifting by the negative scroll puts the visible area of the page at the bitmap
            // origin. onDraw adds the scroll back, so the overlay lands at the same place.
            c.translate(-getScrollX(), -getScrollY());
            draw(c);
            c.restore();
            return b;
        }
        return null;
    }

    /**
     * Order matters. loadUrl stores about:blank as the URL, and the final updateUrl(null) then
     * clears it from the session. clearHistory runs once the blank page has finished loading so
     * Back cannot return to the unloaded page.
     */
    public void unloadUrl() {
        erase();
        clearHistoryPending = true;
        loadUrl(BLANK);
        updateUrl(null);
    }

    @Override
    public void onScreenshareProducerSize(int videoWidth, int videoHeight) {
        // Only the source size changes here. The debug frame size is left as the four-argument
        // variant last set it.
        debug.setSourceSize(videoWidth, videoHeight);
    }
}
