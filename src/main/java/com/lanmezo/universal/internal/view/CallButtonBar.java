/*
 * Shows one side's row of call buttons, local or remote, and keeps their enabled and activated
 * states in step with a live call. build() stores the session and its remote state and fills the
 * bar from the session's button list. update() then reads the call's modules and that remote state
 * and sets each button by its type, using different rules for the remote bar and the local bar.
 * Clicks on the buttons are forwarded to one listener with the bar's side. hide() and show() fade
 * the whole bar.
 */
package com.lanmezo.universal.internal.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanmezo.universal.R;
import com.lanmezo.universal.session.CallSession;
import com.lanmezo.universal.session.CallSession.CallSessionRole;

import com.lanmezo.universal.internal.model.GpsRequest;
import com.lanmezo.universal.internal.model.RemoteCallState;
import com.lanmezo.universal.util.IconUtils;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.LinkedHashSet;

import net.midanex.sdk.AudioModule;
import net.midanex.sdk.Call;
import net.midanex.sdk.CallBindable;
import net.midanex.sdk.QualityModule;
import net.midanex.sdk.RecordingState;
import net.midanex.sdk.VideoModule;

/**
 * This class displays a bar of buttons and delegates the press events with listeners.
 *
 * @exclude
 */
@Keep
public class CallButtonBar extends LinearLayout implements View.OnClickListener {
    /**
     * Shared with the button views' animations; 1.5 makes the start of the fade slower and the end
     * faster than the default factor of 1.
     */
    public static final AccelerateInterpolator ACCELERATE_INTERPOLATOR = new AccelerateInterpolator(1.5f);
    public static final DecelerateInterpolator DECELERATE_INTERPOLATOR = new DecelerateInterpolator(1.5f);

    /**
     * Set by build(); chooses which rules update() applies and which label dispatchDraw() draws.
     */
    private boolean isRemote;
    private String localLabel;
    private String remoteLabel;
    @Nullable private CallSession session;
    /**
     * Taken from the session in build() and never refreshed here, so update() reads whatever that
     * object holds at the time; if it is null, every remote flag in update() is false.
     */
    @Nullable private RemoteCallState remoteState;
    @Nullable private Listener listener;

    /**
     * Centre-aligned, so the x passed to drawText in dispatchDraw() is the middle of the text, not
     * its left edge.
     */
    private TextPaint labelPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    public CallButtonBar(Context context) {
        super(context);
        init();
    }

    public CallButtonBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CallButtonBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Prepares this instance for display.
     */
    private void init() {
        // In the layout editor there is no session, so a fixed sample row is shown instead.
        if (isInEditMode()) {
            inflate(CallButton.MICRO, CallButton.AUDIO_SOURCE, CallButton.VIDEO, CallButton.VIDEO_PAUSE_RESUME,
                    CallButton.VIDEO_SOURCE, CallButton.FLASH, CallButton.SHARE_MEDIA, CallButton.HANGUP);
        }
        labelPaint.setColor(Color.WHITE);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setTextSize(IconUtils.dpToPx(14, getResources()));
        localLabel = getContext().getString(R.string.universal_call_local_bar_label);
        remoteLabel = getContext().getString(R.string.universal_call_remote_bar_label);
    }

    /**
     * Prepares and inflates this instance with CallButtons.
     * @param session the media session
     * @param remote true if displayed the buttons for the remote side of the call, false for the local side
     */
    public void build(@NonNull CallSession session, boolean remote) {
        this.session = session;
        this.remoteState = session.remoteState;
        this.isRemote = remote;
        // Only the remote bar clears the will-not-draw flag; the local bar keeps it set.
        this.setWillNotDraw(!remote);
        // inflate() removes the previous children first, so calling build() again replaces the row
        // instead of adding to it.
        inflate(remote ? session.getRemoteButtons() : session.getLocalButtons());
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The children are drawn first, so the label is painted over them.
        super.dispatchDraw(canvas);
        // v is the horizontal centre of the canvas, where the centre-aligned label is placed.
        int v = canvas.getWidth() / 2;
        // h is the full line height of the label text; it moves the remote label's baseline one
        // line below the bottom edge.
        float h = labelPaint.descent() - labelPaint.ascent();
        if (isRemote) {
            if (!TextUtils.isEmpty(remoteLabel)) {
                canvas.drawText(remoteLabel, v, canvas.getHeight() + h, labelPaint);
            }
        } else {
            if (!TextUtils.isEmpty(localLabel)) {
                // A baseline of 0 puts the local label's glyphs above the top edge, because the
                // ascent is negative.
                canvas.drawText(localLabel, v, 0, labelPaint);
            }
        }
    }

    /**
     * Seeks a view from a button type.
     * @param button the type of the button to seek for
     * @return the button, or null if not found
     */
    @Nullable
    public CallButtonImageView find(CallButton button) {
        // Linear scan that returns the first child of the given type; inflate() removes duplicate
        // types, so there is at most one match.
        View v;
        for (int i = 0; i < getChildCount(); i++) {
            v = getChildAt(i);
            if (v instanceof CallButtonImageView) {
                CallButtonImageView b = (CallButtonImageView) v;
                if (b.getType() == button) {
                    return b;
                }
            }
        }
        return null;
    }

    /**
     * Hides the bar with a fade-out animation.
     */
    public void hide() {
        // The bar is set to GONE only when the fade-out ends, so it stays in layout while it
        // fades. show() clears this listener; otherwise it would stay attached to the view's
        // animator.
        animate().alpha(0).setInterpolator(ACCELERATE_INTERPOLATOR).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setVisibility(GONE);
            }
        }).start();
    }

    /**
     * Inflates this instance with the given buttons.
     * @param buttons the list of visible buttons for this side
     */
    protected void inflate(@Nullable CallButton... buttons) {
        // Old children are removed first, so null or empty input leaves an empty bar.
        removeAllViews();
        if (buttons == null || buttons.length == 0) {
            return;
        }
        Context context = getContext();
        boolean added = false;
        // The share-type buttons; the first of them in the list gets a SHARE_STOP button inserted
        // in front of it.
        EnumSet<CallButton> shares = EnumSet.of(CallButton.SHARE_MEDIA, CallButton.SHARE_PHOTO, CallButton.SHARE_PICTURE,
                CallButton.SCREENCAST, CallButton.SNAPSHOT);
        // A LinkedHashSet drops repeated types but keeps the first-seen order, so [MICRO, VIDEO,
        // MICRO] gives MICRO, VIDEO.
        LinkedHashSet<CallButton> collection = new LinkedHashSet<CallButton>(Arrays.asList(buttons));
        for (CallButton button : collection) {
            if (button == null) {
                continue;
            }
            // inject SHARE_STOP if needed
            if (!added && shares.contains(button) && !collection.contains(CallButton.SHARE_STOP)) {
                added = true;
                addView(CallButton.SHARE_STOP.inflate(context, this));
            }

            // add the button
            CallButtonImageView b = button.inflate(context, this);
            // A type may produce no view; such entries are skipped without leaving a gap.
            if (b != null) {
                addView(b);
            }
        }
    }

    /**
     * @return true if this bar is for the remote side of the call
     */
    public boolean isRemote() {
        return this.isRemote;
    }

    /**
     * Dispatches the click event to the listener.
     * @param v view to process
     */
    @Override
    public void onClick(View v) {
        // Clicks from other views are ignored, as is every click while no listener is set.
        if (v instanceof CallButtonImageView && listener != null) {
            CallButtonImageView button = (CallButtonImageView) v;
            listener.onCallButtonClick(button, button.getType(), isRemote);
        }
    }

    /**
     * Child pressed states are not delayed.
     * @return false
     */
    @Override
    public boolean shouldDelayChildPressedState() {
        // Returning false makes press feedback on the buttons immediate, since this bar does not
        // scroll.
        return false;
    }

    /**
     * Registers a new listener for the CallButtons.
     * @param listener the listener for the click events
     */
    public void setOnCallButtonClickListener(@Nullable Listener listener) {
        this.listener = listener;
    }

    /**
     * Shows the bar with a fade-in animation.
     */
    public void show() {
        // The listener is cleared first because the view's property animator keeps it between
        // calls; a leftover hide() listener would set the bar to GONE when this fade-in ends.
        // Visibility is set at once so the fade is seen.
        animate().setListener(null).alpha(1).setInterpolator(DECELERATE_INTERPOLATOR).start();
        setVisibility(VISIBLE);
    }

    /**
     * Updates all views with the given call state.
     * @param call the call from the core to get the states
     */
    public void update(@Nullable Call call) {
        // Any status other than ACTIVE returns at once and leaves every button as it was.
        if (call == null || call.getStatus() != Call.CallStatus.ACTIVE) {
            return;
        }

        // media:audio (emitter)
        AudioModule media = call.getMedia();

        // media:video (emitter)
        VideoModule video = call.getVideo();

        // producer
        CallBindable producer = video.getProducer();

        // producer->client = ExternalVideoProducer
        boolean isProducerExternal = producer instanceof ExternalVideoProducer;

        // producer->client = MyVideoProducerCameraView
        boolean isCameraProducer = producer instanceof MyVideoProducerCameraView;
        MyVideoProducerCameraView cameraProducer;
        // cameraProducer is non-null only when isCameraProducer is true; the FLASH case checks
        // that flag first so it never dereferences null.
        if (isCameraProducer) {
            cameraProducer = (MyVideoProducerCameraView) producer;
        } else {
            cameraProducer = null;
        }

        // quality (emitter)
        QualityModule quality = call.getQuality();

        // network:state
        RecordingState state = call.getNetwork().getRecordingState();

        boolean isConference = call.isConference();
        boolean videoCapturing = video.isCapturing();
        boolean recording = state.isRecording();
        boolean share = quality.isSharing();
        boolean shareRemote = quality.isRemoteSharing();
        boolean videoSending = video.isSending();
        boolean isProducerPlayer = producer instanceof MyVideoProducerPlayerView;
        boolean hasRemoteState = remoteState != null;

        boolean remoteMicroMuted = hasRemoteState && remoteState.isMicroMuted();
        boolean remoteVideoSending = hasRemoteState && remoteState.isVideoSending();
        boolean remoteVideoPaused = hasRemoteState && remoteState.isVideoPaused();
        boolean remoteVideoCapturing = hasRemoteState && remoteState.isVideoCapturing();
        boolean remoteSharing = hasRemoteState && remoteState.isSharing();
        boolean remoteSharingSomething = hasRemoteState && remoteState.isSharingContent();
        // This is read from the remote state's flash flag and drives the remote FLASH button.
        boolean remoteHold = hasRemoteState && remoteState.isFlashOn();
        // Local sharing counts as screen or media sharing, or as capturing video from a player
        // producer. For example, with share false, videoCapturing true and a
        // MyVideoProducerPlayerView producer, this is true: the local SHARE_STOP is enabled and
        // the share-start buttons are disabled.
        boolean sharingSomething = share || (videoCapturing && isProducerPlayer);
        // && binds tighter than ||, so this reads shareRemote || (videoSending && remoteSharing).
        boolean remoteSharingSomething2 = shareRemote || videoSending && remoteSharing;
        // True when either side is sharing; the share-start buttons are disabled while it holds.
        boolean sharingSomethingKind = sharingSomething || remoteSharingSomething2;
        // True if any video or sharing stream is active; this alone enables SAVE_MEDIA.
        boolean isRecording = videoCapturing || videoSending || share || shareRemote;
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            if (!(v instanceof CallButtonImageView)) {
                continue;
            }
            CallButtonImageView button = (CallButtonImageView) v;
            switch (button.getType()) {
                case MICRO:
                    if (this.isRemote) {
                        button.setActivated(!remoteMicroMuted);
                    } else if (media.isAvailable()) {
                        button.setActivated(!media.isMuted());
                    }
                    button.setEnabled(true);
                    break;

                case RECORDING_PAUSE_RESUME:
                    button.setActivated(isConference && recording);
                    // Recording is only offered in conferences, and only when the recording state
                    // is not busy and allows recording.
                    button.setEnabled(isConference && !state.isBusy() && state.isRecordAllowed());
                    break;
                case SHARE_MEDIA:
                    button.setEnabled(!sharingSomethingKind);
                    if (this.isRemote) {
                        button.setActivated(shareRemote);
                    } else {
                        button.setActivated(share);
                    }
                    break;
                case VIDEO:
                    button.setActivated(this.isRemote ? remoteVideoSending : videoCapturing);
                    // The local video toggle is disabled while a player producer is the video
                    // source.
                    button.setEnabled(this.isRemote || !isProducerPlayer);
                    break;
                case VIDEO_PAUSE_RESUME:
                    if (this.isRemote) {
                        button.setActivated(remoteVideoPaused);
                        button.setEnabled(remoteVideoSending);
                    } else {
                        boolean isPausableProducer = isCameraProducer || isProducerExternal;
                        // The instanceof check comes before the cast, so producers that cannot
                        // pause count as not paused.
                        boolean paused = isPausableProducer && producer instanceof PausableVideoProducer && ((PausableVideoProducer) producer).isPaused();
                        button.setActivated(paused);
                        button.setEnabled(isPausableProducer && videoCapturing);
                    }
                    break;
                case AUDIO_SOURCE:
                    // Image level 0 shows the headset route and level 1 any other route; the
                    // drawable must define both levels.
                    int level = media.getRoute() == AudioModule.AudioRoute.HEADSET ? 0 : 1;
                    button.setImageLevel(level);
                    button.setEnabled(!this.isRemote);
                    break;
                case FLASH:
                    if (this.isRemote) {
                        button.setActivated(remoteHold);
                        button.setEnabled(remoteVideoCapturing && !remoteVideoPaused);
                    } else {
                        // Local flash is enabled only for a camera producer that has a flash and
                        // is not paused.
                        button.setEnabled(isCameraProducer && cameraProducer.isFlashAvailable() && !cameraProducer.isPaused());
                        button.setActivated(isCameraProducer && cameraProducer.isFlashEnabled());
                    }
                    break;
                case VIDEO_SOURCE:
                    button.setEnabled(this.isRemote ? remoteVideoSending : videoCapturing && isCameraProducer);
                    break;
                case SNAPSHOT:
                    // Each bar's snapshot is disabled while the opposite side is sharing;
                    // otherwise it needs live, unpaused video from its own side.
                    if (this.isRemote && share) {
                        button.setEnabled(false);
                    } else if (!this.isRemote && shareRemote) {
                        button.setEnabled(false);
                    } else if (this.isRemote) {
                        button.setEnabled(remoteVideoSending && !remoteVideoPaused && !remoteSharingSomething);
                    } else {
                        button.setEnabled(videoCapturing && producer instanceof PausableVideoProducer && !((PausableVideoProducer) producer).isPaused());
                    }
                    break;
                case GEOLOCATION:
                    button.setEnabled(this.isRemote);
                    GpsRequest gpsRequest = hasRemoteState ? remoteState.getGpsRequest() : null;
                    // Only the remote bar shows a location request, and only while one is active.
                    button.setActivated(this.isRemote && gpsRequest != null && gpsRequest.isActive());
                    break;
                case ERASE:
                    // Any sharing, or a paused local producer, enables erase. Failing that, only
                    // the HOST role can enable it, through paused remote video or remote shared
                    // content.
                    boolean enabled = share || shareRemote || (producer instanceof PausableVideoProducer && ((PausableVideoProducer) producer).isPaused());
                    if (!enabled) {
                        CallSessionRole role = session != null ? session.config.getRole() : null;
                        if (role == CallSessionRole.HOST) {
                            enabled = remoteVideoSending && remoteVideoPaused || remoteSharing && remoteSharingSomething;
                        }
                    }
                    button.setEnabled(enabled);
                    break;
                case MESSAGES:
                case HANGUP:
                    button.setEnabled(true);
                    break;
                case SHARE_PHOTO:
                case SHARE_PICTURE:
                case SCREENCAST:
                    button.setEnabled(!sharingSomethingKind);
                    break;
                case SAVE_MEDIA:
                    button.setEnabled(isRecording);
                    break;
                case SHARE_STOP:
                    // SHARE_STOP is always shown as activated; its enabled state tells whether its
                    // side has something to stop.
                    button.setActivated(true);
                    if (this.isRemote) {
                        button.setEnabled(remoteSharingSomething2);
                    } else {
                        button.setEnabled(sharingSomething);
                    }
                    break;
                default:
                    button.setEnabled(true);
                    break;
            }
        }
    }

    /**
     * Receives the click events of the CallButtons.
     */
    @Keep
    public interface Listener {
        /**
         * Called when a CallButton is pressed.
         * @param view the view concerned by the event
         * @param type the type of the button
         * @param remote true if the remote bar, false for the local bar
         */
        void onCallButtonClick(@NonNull CallButtonImageView view, @NonNull CallButton type, boolean remote);
    }
}
