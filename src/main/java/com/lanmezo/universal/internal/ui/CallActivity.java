/*
 * Runs the in-call screen: it takes the SDK's current call and the CallSession from the scenario's
 * CallStep, builds the video, screenshare, button-bar and message views, and keeps them in step
 * with the call. Changes arrive from four directions: local button clicks, peer actions routed
 * into handleAction by the step listener, SDK bus events, and activity results from pickers,
 * permission prompts and screen capture. Most of these paths end in refreshViews or updateBars.
 * The shared CallState holds the share type, URIs, player state and pending flags, and
 * DataChannelAction messages report each outcome to the peer. Listeners are registered in onStart
 * and removed in onStop, and lifecycleState turns refreshViews into a no-op while the activity is
 * going away.
 */
package com.lanmezo.universal.internal.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.media.AudioManager;
import android.media.MediaActionSound;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lanmezo.universal.agent.Usecase;
import com.lanmezo.universal.internal.UniversalFileProvider;
import com.lanmezo.universal.internal.call.CallLayoutHelper;
import com.lanmezo.universal.internal.call.CallRequestEvent;
import com.lanmezo.universal.internal.location.LocationPopup;
import com.lanmezo.universal.internal.location.LocationService;
import com.lanmezo.universal.internal.messaging.Message;
import com.lanmezo.universal.internal.messaging.MessageItemDecoration;
import com.lanmezo.universal.internal.messaging.MessageManager;
import com.lanmezo.universal.internal.messaging.MessageTouchHelper;
import com.lanmezo.universal.internal.messaging.MessagesAdapter;
import com.lanmezo.universal.internal.messaging.MessagesDialogFragment;
import com.lanmezo.universal.internal.messaging.TouchThroughRecyclerView;
import com.lanmezo.universal.internal.model.DataChannelAction;
import com.lanmezo.universal.internal.model.GpsRequest;
import com.lanmezo.universal.internal.model.RemoteCallState;
import com.lanmezo.universal.internal.proposition.Proposition;
import com.lanmezo.universal.internal.proposition.PropositionDialogFragment;
import com.lanmezo.universal.internal.report.CallReporter;
import com.lanmezo.universal.internal.view.CallButton;
import com.lanmezo.universal.internal.view.CallButtonBar;
import com.lanmezo.universal.internal.view.CallButtonImageView;
import com.lanmezo.universal.internal.view.MyScreenshareConsumerView;
import com.lanmezo.universal.internal.view.MyScreenshareProducerImageView;
import com.lanmezo.universal.internal.view.MyScreenshareProducerWebView;
import com.lanmezo.universal.internal.view.MyVideoConsumerThumbnailContainer;
import com.lanmezo.universal.internal.view.MyVideoConsumerView;
import com.lanmezo.universal.internal.view.MyVideoProducerCameraView;
import com.lanmezo.universal.internal.view.MyVideoProducerPlayerView;
import com.lanmezo.universal.internal.view.MyVideoProducerWrapper;
import com.lanmezo.universal.internal.view.OverlayConfig;
import com.lanmezo.universal.internal.view.PausableVideoProducer;
import com.lanmezo.universal.internal.view.UvcPreview;
import com.lanmezo.universal.internal.view.UvcProducer;
import com.lanmezo.universal.internal.view.VideoPlayerBar;
import com.lanmezo.universal.internal.view.ViewUtils;
import com.lanmezo.universal.media.BitmapSaveTask;
import com.lanmezo.universal.media.MediaDeleteTask;
import com.lanmezo.universal.media.MediaSaveResult;
import com.lanmezo.universal.media.Metadata;
import com.lanmezo.universal.media.MetadataEntry;
import com.lanmezo.universal.media.MetadataLoader;
import com.lanmezo.universal.scenario.Scenario;
import com.lanmezo.universal.scenario.Step;
import com.lanmezo.universal.scenario.steps.CallStep;
import com.lanmezo.universal.util.ActivityUtils;
import com.lanmezo.universal.util.IconUtils;
import com.lanmezo.universal.util.SystemUiHelper;
import com.lanmezo.universal.util.ViewNames;
import com.lanmezo.uvc.Device;
import com.lanmezo.uvc.DeviceListener;
import com.lanmezo.uvc.DeviceManager;

import com.lanmezo.universal.Analytics;
import com.lanmezo.universal.R;
import com.lanmezo.universal.session.CallSession;
import com.lanmezo.universal.session.CallState;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import com.google.android.gms.common.api.ResolvableApiException;

import net.midanex.sdk.Call;
import net.midanex.sdk.Participant;
import net.midanex.sdk.Rtcc;
import net.midanex.sdk.VideoModule;
import net.midanex.sdk.AudioModule;
import net.midanex.sdk.DataChannel;
import net.midanex.sdk.NetworkModule;
import net.midanex.sdk.QualityModule;
import net.midanex.sdk.RecordingState;
import net.midanex.sdk.ScreenshareConsumer;
import net.midanex.sdk.ScreenshareProducer;
import net.midanex.sdk.VideoConsumer;
import net.midanex.sdk.compat.Platform;
import net.midanex.sdk.event.Subscribe;
import net.midanex.sdk.util.Logger;
import net.midanex.sdk.event.call.FloorEvent;
import net.midanex.sdk.event.call.ParticipantEvent;
import net.midanex.sdk.event.call.ParticipantsEvent;
import net.midanex.sdk.event.call.RecordingEvent;
import net.midanex.sdk.event.call.ScreenshareEvent;
import net.midanex.sdk.event.call.StatusEvent;
import net.midanex.sdk.event.call.VideoEvent;
import net.midanex.sdk.CallBindable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the listener interfaces of the button bars, pickers, camera and player views,
 * dialogs, UVC device manager and message list, so every one of them calls back into this single
 * activity. The activity holds the call, session and view references those callbacks act on.
 */
public class CallActivity extends AppCompatActivity
        implements CallButtonBar.Listener
        , SystemUiHelper.Listener
        , MediaPickerDialog.Listener
        , MyVideoProducerCameraView.CameraCaptureListener
        , MyVideoProducerPlayerView.PlayerCallback
        , VideoPlayerBar.ShowListener
        , FragmentHost.HostListener
        , OverlayPermissionDialog.Listener
        , LocationPopup.Listener
        , DeviceListener
        , PropositionDialogFragment.DialogListener
        , MessagesAdapter.QuickActionListener
        , MessagesAdapter.OnMessageLongClickListener
        , MessagesAdapter.OnMessageClickListener {
    static final Logger log = Logger.create("CallActivity");

    /**
     * Holds the activity only through a WeakReference, so registering it with the CallStep does
     * not keep a finished activity reachable. Each callback fetches the activity first and does
     * nothing once it has been collected. It is added to the step in onStart and removed in
     * onStop.
     */
    public static class ActivityStepListener extends WeakReference<CallActivity> implements CallStep.Listener {

        ActivityStepListener(CallActivity context) {
            super(context);
        }

        @Override
        public void onAction(@NonNull DataChannelAction action, @Nullable String payload) {
            CallActivity context = get();
            if (context == null) {
                return;
            }
            // Peer actions from the step are handled on the activity. Most of them also end with a
            // bar refresh inside handleAction.
            context.handleAction(action, payload);
        }

        @Override
        public void onUpdate() {
            CallActivity context = get();
            if (context == null) {
                return;
            }
            // A step update only redraws the two button bars from the current call; it does not
            // rebind any views.
            context.updateBars();
        }

    }

    /**
     * A call counts as stale when any of these holds: there is no scenario, the current step is
     * not a CallStep, the step has no session, Rtcc is DISCONNECTING or IDLE, the call is null, or
     * call.getStatus() is ENDED.
     */
    private static boolean isCallStale(Call call) {
        Scenario scenario = Analytics.scenarios().current();
        if (scenario == null) {
            return true;
        }
        Step callStep = scenario.getCurrentStep();
        if (callStep == null) {
            return true;
        }
        if (!(callStep instanceof CallStep)) {
            return true;
        }
        if (((CallStep) callStep).getCallSession() == null) {
            return true;
        }
        Rtcc.Status status = Rtcc.instance().status();
        // The scenario checks above run first. A live SDK call is therefore still reported as
        // stale once the scenario has moved off its CallStep or the step has lost its session.
        return status != Rtcc.Status.DISCONNECTING && status != Rtcc.Status.IDLE && call != null && call.getStatus() != Call.CallStatus.ENDED ? false : true;
    }

    /**
     * Walks the scenario the same way isCallStale does, but returns the session instead of a flag.
     * onCreate calls it only after isCallStale has passed, so a session is present at that point.
     */
    @Nullable
    private static CallSession currentSession() {
        Scenario scenario = Analytics.scenarios().current();
        if (scenario == null) {
            return null;
        }

        Step callStep = scenario.getCurrentStep();
        if (callStep == null) {
            return null;
        }

        if (!(callStep instanceof CallStep)) {
            return null;
        }

        return ((CallStep) callStep).getCallSession();
    }

    /**
     * Reads getActiveStep rather than current().getCurrentStep(). updateProducers is its only
     * caller, which uses it to reach the UVC producer kept on the CallStep.
     */
    private static Step currentStep() {
        return Analytics.scenarios().getActiveStep();
    }

    /**
     * Returns true only for an ACTIVE call with a session, video.isCapturing() and video.isSending() both false, and
     * call.getQuality().isRemoteSharing() false. Beyond that, either nothing is being sent, or a ScreencastProducer is
     * sending with shareType SCREEN.
     */
    private static boolean isScreenshareActive(@Nullable Call call, @Nullable CallSession callSession) {
        if (call == null || call.getStatus() != Call.CallStatus.ACTIVE) {
            return false;
        }

        if (callSession == null) {
            return false;
        }

        VideoModule video = call.getVideo();
        QualityModule quality = call.getQuality();

        if (video.isCapturing() || video.isSending()) {
            return false;
        }

        if (quality.isRemoteSharing()) {
            return false;
        }

        if (quality.isSharing()) {
            ScreenshareProducer producer = quality.getProducer();
            if( producer instanceof ScreencastProducer == false ) {
                return false;
            }
            return callSession.state.shareType == ShareType.SCREEN;
        }

        // Reaching this line means the call is ACTIVE and no video or share flows either way; that
        // also counts as active here. showCallBar then leaves the bars up with no auto-hide.
        return true;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private static void playShutterSound() {
        MediaActionSound sound = new MediaActionSound();
        sound.play(MediaActionSound.SHUTTER_CLICK);
    }

    /**
     * Returns early when the visibility is unchanged, so repeated refreshes do not restart the
     * fade. Showing fades the icon in from alpha 0 after a 500 ms delay and starts an animated
     * drawable. Any value other than VISIBLE, INVISIBLE included, is treated as GONE and stops the
     * animation.
     */
    private static void setViewVisibility(@NonNull ImageView view, int visibility ) {
        if (view.getVisibility() == visibility) {
            return;
        }

        Drawable drawable = view.getDrawable();
        Animatable animatable = (Animatable) (drawable instanceof Animatable ? drawable : null);
        if (visibility == View.VISIBLE) {
            view.setAlpha(0);
            view.setVisibility(View.VISIBLE);
            view.animate()
                    .alpha(1)
                    .setStartDelay(500)
                    .start();
            if (animatable != null && !animatable.isRunning()) {
                animatable.start();
            }
        } else {
            view.setVisibility(View.GONE);
            if (animatable != null && animatable.isRunning()) {
                animatable.stop();
            }
        }
    }

    /**
     * NEW_TASK lets a non-activity context start the screen. CLEAR_TOP closes the activities above
     * an existing CallActivity in the task, so that instance is reused instead of a second one
     * being stacked.
     */
    @NonNull
    public static Intent createIntent(Context context) {
        Intent result = new Intent(context, CallActivity.class);
        result.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return result;
    }

    /**
     * checkCallState also uses this on platforms below Jelly Bean, to relaunch after finishing a
     * stale instance.
     */
    public static void start(Context context) {
        context.startActivity(createIntent(context));
    }

    /**
     * ASCENDING is set in onCreate, onStart, onResume and onRestart. DESCENDING is set in onPause,
     * onStop and onDestroy. refreshViews reads it to skip rebinding while the activity is going
     * away.
     */
    private enum LifecycleState {
        ASCENDING, DESCENDING
    }

    /**
     * Static, so entries outlive this activity instance. saveHighResPicture stores each UHD
     * picture under sessionId + "_" + requestId, assignMetadata looks entries up by key, and
     * deleteMedia removes the keys reported as deleted.
     */
    static HashMap<String, Metadata> metadataCache = new HashMap<String, Metadata>();
    /**
     * Static prefix for the cache keys. assignMetadata replaces it with a new UUID at its start,
     * and saveHighResPicture creates one on demand while it is still null.
     */
    static String sessionId = null;

    /**
     * One listener per activity instance, so onStop removes the same object that onStart added.
     */
    private final ActivityStepListener stepListener = new ActivityStepListener(this);
    CallSession callSession;
    /**
     * The peer's reported state. It comes from the session, or is a blank RemoteCallState when
     * there is no session, so the remote bar code always has an object to read.
     */
    private RemoteCallState callMetadata;
    DataChannel dataChannel;
    /**
     * Read once at construction. It picks the immersive flag value passed to SystemUiHelper, and
     * decides whether the bars hide when the system UI hides.
     */
    private final boolean hasTouchscreen = Analytics.getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN);
    /**
     * Captured once in onCreate and not refreshed. checkCallState tests it separately from the
     * SDK's current call to detect a stale reference.
     */
    Call call;
    /**
     * The same object as callSession.state, assigned in onCreate. Code that reads
     * callSession.state.shareType and code that reads callState.shareType therefore see the same
     * value.
     */
    private CallState callState;
    private LifecycleState lifecycleState = LifecycleState.ASCENDING;
    /**
     * Raw screen coordinates of the last ACTION_DOWN. On ACTION_UP they are compared against
     * touchSlop to tell a tap from a drag.
     */
    private float touchDownX;
    private float touchDownY;
    private int touchSlop;
    /**
     * Set once the gesture outlasts the tap timeout or touches an interactive area. It is reset on
     * every UP or CANCEL.
     */
    private boolean tapCancelled = false;
    /**
     * Reusable buffers passed to each ViewNames.isPointInside call during touch dispatch.
     */
    private final Rect hitRect = new Rect();
    private final int[] locationOnScreen = new int[2];

    private FrameLayout rootLayout;
    /**
     * Shows the bars and system UI and hides them after a timeout. It is null before setupViews
     * and after onDestroy, which is why showCallBar and toggleCallBar test it.
     */
    private SystemUiHelper callBarTimer;

    private MyVideoConsumerView consumerView;
    private MyVideoConsumerThumbnailContainer consumerThumbnails;
    private MyVideoProducerCameraView cameraView;
    private UvcPreview uvcPreview;
    private MyVideoProducerPlayerView playerView;
    private MyVideoProducerWrapper producerWrapper;
    private VideoPlayerBar playerBar;

    private MyScreenshareConsumerView screenshareConsumerView;
    private MyScreenshareProducerImageView screenshareImageView;
    private MyScreenshareProducerWebView screenshareWebView;
    private ImageView screencastIcon;
    private ImageView noMediaIcon;

    private CallButtonBar localCallBar;
    private CallButtonBar remoteCallBar;

    private TouchThroughRecyclerView overlayMessages;
    private MessageManager messageManager;
    private MessagesAdapter messagesAdapter;

    /**
     * Routes a conference pointer or drawing action to the view it refers to. Participant ids are
     * read as two-digit hex fields inside the payload.
     */
    private void dispatchParticipantPointer(@NonNull DataChannelAction action, @NonNull String payload) {
        Participant me, target, second;
        int to = 0;
        int from = 0;
        boolean hasTarget = false;
        boolean paired = false;
        int length = payload.length();
        // Characters 9–10 hold the target id and characters 12–13 the source id. For example, a
        // 14-character payload with "0A" at index 9 and "03" at index 12 gives to = 10 and from =
        // 3. A payload of 8–10 characters carries no id. Integer.valueOf throws
        // NumberFormatException when a field is not hex.
        if (length >= 11) {
            to = Integer.valueOf(payload.substring(9, 11), 16);
            hasTarget = true;
            if (length >= 14) {
                from = Integer.valueOf(payload.substring(12, 14), 16);
                paired = true;
            }
        }

        // Without a target id, the action is drawn on this device's own producer.
        if (!hasTarget) {
            producerWrapper.applyRemoteAction(action, payload, true);
            return;
        }

        NetworkModule network = call.getNetwork();
        me = network.getMyself();
        target = network.getParticipant(to);
        if (target != null) {
            target.getUid();
        }

        VideoConsumer consumer = null;
        // When a source id is present, an action whose source is this device goes to the local
        // producer. Otherwise it goes to the source participant's consumer view, and it is dropped
        // when that participant is unknown or its consumer is not a MyVideoConsumerView.
        if (paired) {
            if (from == me.getId()) {
                producerWrapper.applyRemoteAction(action, payload, true);
            } else {
                second = network.getParticipant(from);
                if (second != null) {
                    consumer = second.getVideoConsumer();
                }
                if (consumer instanceof MyVideoConsumerView) {
                    ((MyVideoConsumerView) consumer).onPointerEvent(action, payload, true);
                }
            }
        } else if (callSession.config.getRole() != CallSession.CallSessionRole.ATTENDEE) {
            producerWrapper.applyRemoteAction(action, payload, true);
        } else {
            second = network.getActiveParticipant();
            if (second != null) {
                consumer = second.getVideoConsumer();
            }
            if (consumer instanceof MyVideoConsumerView) {
                ((MyVideoConsumerView) consumer).onPointerEvent(action, payload, true);
            }
        }
    }

    /**
     * Payloads shorter than 8 characters are dropped. When call.isConference() is true the participant-id
     * routing is used; otherwise the fallback routing is used.
     */
    private void dispatchPointer(@NonNull DataChannelAction action, @Nullable String payload) {
        if( payload == null || payload.length() < 8 ) {
            return;
        }

        boolean conference = call.isConference();
        if( conference ) {
            dispatchParticipantPointer(action, payload);
        } else {
            handleFallbackPointer(action, payload);
        }
    }

    /**
     * One-to-one routing. Payloads shorter than 14 characters go to the local producer. Otherwise
     * characters 12–13 are read as hex: "01" gives 1 and selects the local producer, while any
     * other value, such as "00", draws on the remote consumer view.
     */
    private void handleFallbackPointer(@NonNull DataChannelAction action, @NonNull String payload) {
        if( payload.length() < 14 ) {
            producerWrapper.applyRemoteAction(action, payload, true);
            return;
        }

        int flag = Integer.valueOf(payload.substring(12, 14), 16) ;
        if( flag == 1) {
            producerWrapper.applyRemoteAction(action, payload, true);
        } else {
            consumerView.onPointerEvent(action, payload, true);
        }
    }

    /**
     * The camera is switched only when no source is set or the requested facing differs from the
     * current one. A request for the facing already in use changes nothing and sends nothing.
     * Player and UVC producers ignore the request.
     */
    private void applyCameraSource(@Nullable VideoModule.CameraSource source) {
        if (source == null) {
            return;
        }

        VideoModule video = call.getVideo();
        CallBindable producer = video.getProducer();
        if (producer instanceof MyVideoProducerCameraView == false) {
            return;
        }

        MyVideoProducerCameraView cameraView = (MyVideoProducerCameraView) producer;
        VideoModule.CameraSource current = cameraView.getSource();
        if (current == null || current.isFront() != source.isFront()) {
            cameraView.setSource(source);
            refreshViews();
        }
    }

    /**
     * Handles a peer's request for a camera facing. When the facing differs, the source goes to
     * FragmentHost.show, and the switch happens later only if onCameraSourceChosen reports front
     * as true. When the facing already matches, the peer just gets SETTED_CAMERA_FRONT or
     * SETTED_CAMERA_REAR.
     */
    private void applyScreencastSource(@Nullable VideoModule.CameraSource source) {
        if (source == null) {
            return;
        }

        VideoModule video = call.getVideo();
        CallBindable producer = video.getProducer();
        if (producer instanceof MyVideoProducerCameraView == false) {
            return;
        }

        VideoModule.CameraSource current = ((MyVideoProducerCameraView) producer).getSource();
        if (current == null || current.isFront() != source.isFront()) {
            FragmentHost.show(getSupportFragmentManager(), source);
        } else if (source.isFront()){
            DataChannelAction.SETTED_CAMERA_FRONT.send(dataChannel);
        } else {
            DataChannelAction.SETTED_CAMERA_REAR.send(dataChannel);
        }
    }

    /**
     * Parses a JSON array of entries. Each entry whose key is in metadataCache gets its cloud
     * group and number updated and joins the list handed to MetadataLoadTask. Keys not in the
     * cache are skipped without a message. A malformed array or entry only prints a stack trace,
     * and then no load task starts.
     */
    private void assignMetadata(String metadataList) {
        // The new UUID replaces the prefix before any lookup, so later UHD_SAVE pictures use fresh
        // keys.
        sessionId = UUID.randomUUID().toString();

        Context context = getApplicationContext();

        List<Metadata> metadatas = new ArrayList<Metadata>();
        try {
            JSONArray array = new JSONArray(metadataList);
            JSONObject object;
            MetadataEntry entry;
            Metadata metadata;
            for (int i = 0; i < array.length(); i++) {
                object = array.getJSONObject(i);
                entry = new MetadataEntry(object);
                metadata = metadataCache.get(entry.getKey());
                if (metadata != null) {
                    metadata.setCloudGroup(entry.getCloudGroup());
                    metadata.setNumber(entry.getNumber());
                    metadatas.add(metadata);
                }
            }
            // Entries stay in metadataCache after loading; only UHD_DELETE removes them.
            new MetadataLoadTask(context, metadatas, loaded -> log.debug("%d pictures assigned", loaded.size())).execute();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Expects a JSON array of key strings, for example ["k1","k2"]. Once MediaDeleteTask finishes,
     * only the keys its callback reports as deleted leave metadataCache, so keys that were not
     * deleted keep their cached metadata.
     */
    private void deleteMedia(String metadataList) {
        try {
            JSONArray array = new JSONArray(metadataList);

            List<String> keys = new ArrayList<String>();
            for (int i = 0; i < array.length(); i++) {
                keys.add(array.getString(i));
            }

            new MediaDeleteTask(getApplicationContext(), keys, deleted -> metadataCache.keySet().removeAll(deleted))
                    .execute();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs when the overlay-permission settings screen returns with code 400. If overlays are now
     * allowed, capture starts again; otherwise the peer gets SCREENCAST_DENY.
     */
    private void requestScreencast() {
        if (IconUtils.canDrawOverlays(this)) {
            startScreencastCapture();
        } else {
            DataChannelAction.SCREENCAST_DENY.send(dataChannel);
        }
    }

    /**
     * When the camera is already in the requested state, nothing changes locally and
     * STARTED_CAMERA or STOPPED_CAMERA is sent at once, so the peer's view of the camera stays
     * correct. When a real start or stop happens, nothing is sent from here.
     */
    private void setCameraEnabled(boolean enabled) {
        VideoModule video = call.getVideo();
        boolean started = video.isCapturing();
        if (enabled) {
            if (!started) {
                video.start();
            } else {
                DataChannelAction.STARTED_CAMERA.send(dataChannel);
            }
        } else {
            if (started) {
                CallBindable producer = video.getProducer();
                // Before the module stops, a camera producer has its zoom reset and a UVC producer
                // has its preview stopped.
                if (producer instanceof MyVideoProducerCameraView) {
                    ((MyVideoProducerCameraView) producer).resetZoom();
                } else if (producer instanceof UvcProducer) {
                    UvcProducer uvcProducer = (UvcProducer) producer;
                    uvcProducer.stopPreview();
                }
                video.stop();
            } else {
                DataChannelAction.STOPPED_CAMERA.send(dataChannel);
            }
        }
    }

    /**
     * Ignored unless video.isCapturing() is true and the producer is a camera view. The new flash state is
     * always reported to the peer.
     */
    private void setFlashEnabled(boolean enabled) {
        VideoModule video = call.getVideo();
        CallBindable producer;
        if (!video.isCapturing()) {
            return;
        }

        producer = video.getProducer();
        if (producer instanceof MyVideoProducerCameraView == false) {
            return;
        }

        ((MyVideoProducerCameraView) producer).setFlashEnabled(enabled);
        (enabled ? DataChannelAction.STARTED_LIGHT : DataChannelAction.STOPPED_LIGHT).send(dataChannel);
    }

    /**
     * Returns null for any producer other than the camera view, and for no producer at all; the
     * live QR methods then do nothing. Unlike most helpers here, it does not check
     * video.isCapturing().
     */
    private MyVideoProducerCameraView currentCameraView() {
        CallBindable producer = call.getVideo().getProducer();
        if (!(producer instanceof MyVideoProducerCameraView)) {
            return null;
        }

        return (MyVideoProducerCameraView) producer;
    }

    /**
     * Unlike saveMedia, this method has no role check. It needs a savePicture config and a
     * non-empty caseReportId, and it lazily creates sessionId when UHD_ASSIGN has not set one.
     */
    private void saveHighResPicture() {
        Usecase usecase;
        Usecase.SavePicture savePicture;

        savePicture = callSession.usecase.getSavePicture();
        if (savePicture == null) {
            log.warn("Unable to saveMedia(): [savePicture] is null");
            return;
        }

        if (sessionId == null) {
            sessionId = UUID.randomUUID().toString();
        }

        String caseReportId = callSession.getCaseReportId();
        if (TextUtils.isEmpty(caseReportId)) {
            log.warn("Unable to saveMedia(): [caseReportId] is null");
            return;
        }

        usecase = callSession.usecase;
        // usecase.getGuest().flags is passed to picture() as its first argument.
        int number = usecase.getGuest().flags;

        VideoModule videoModule = call.getVideo();
        CallBindable producer = videoModule.getProducer();

        boolean cameraView = producer instanceof MyVideoProducerCameraView;
        VideoModule.CameraSource source = cameraView ? ((MyVideoProducerCameraView) producer).getSource() : null;
        boolean backPicture = (producer instanceof MyVideoProducerPlayerView) || (cameraView && source != null && source.isBack());
        // Uses the same rule as saveMedia. For example, with video.isCapturing() and
        // video.isSending() both true and a front camera, useLocalVideo is false: no picture is
        // taken and nothing is logged.
        boolean useLocalVideo = videoModule.isCapturing() && (!videoModule.isSending() || backPicture);
        Context context = getApplicationContext();

        if( useLocalVideo ) {
            if (cameraView) {
                ((MyVideoProducerCameraView) producer).picture(
                    number,
                    new MyVideoProducerCameraView.PictureListener() {
                        // The picture is kept under its key until the agent assigns or deletes it.
                        @Override
                        public void onPictureTaken(@NonNull Bitmap picture, int requestId) {
                            // The location is stored as 0, 0. The camera view's requestId
                            // completes the cache key: sessionId "abc" with requestId 7 gives
                            // "abc_7".
                            final Metadata metadata = Metadata.create(call, callSession, caseReportId, Metadata.Origin.UHD, usecase, savePicture, 0, 0);
                            metadataCache.put(sessionId + "_" + requestId, metadata);
                            new PictureSaveTask(context, picture, metadata, result -> log.debug("UHD picture saved: %b", result.success)).execute();
                        }

                        @Override
                        public void onFailed() {
                            log.warn("UHD picture failed");
                        }
                    }
                );
            }else {
                log.warn("Unsupported Video producer for saveHighResPicture: " + producer);
            }
        }
    }

    /**
     * Screen capture needs API 21, so older devices answer SCREENCAST_DENY. While a share is being
     * received (call.getQuality().isRemoteSharing()) the request is dropped with no reply. SCREENCAST_ENTER is sent
     * before either the capture prompt or the overlay-permission dialog.
     */
    @SuppressLint("InlinedApi")
    private void startScreencastCapture() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            DataChannelAction.SCREENCAST_DENY.send(dataChannel);
            return;
        }
        QualityModule quality = call.getQuality();
        if (quality.isRemoteSharing()) {
            return;
        }

        DataChannelAction.SCREENCAST_ENTER.send(dataChannel);
        if (IconUtils.canDrawOverlays(this)) {
            MediaProjectionManager projectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
            Intent captureIntent = projectionManager.createScreenCaptureIntent();
            // Request code 300 brings the capture consent back through onActivityResult to
            // onScreencastResult.
            startActivityForResult(captureIntent, 300);
        } else {
            // Without overlay permission a dialog asks first. onOverlayPermissionResult then opens
            // the settings screen with code 400, and its return leads to requestScreencast, which
            // tries again.
            OverlayPermissionDialog.show(getSupportFragmentManager());
        }
    }

    /**
     * Called only with an accepted capture result. The SCREEN share type is recorded before the
     * producer starts, so refreshViews and the icon logic see it. If a peer share has begun in the
     * meantime, the request is dropped and nothing is sent.
     */
    private void startScreencast(int resultCode, Intent data) {
        if (call.getQuality().isRemoteSharing()) {
            return;
        }

        callState.shareType = ShareType.SCREEN;
        CallLayoutHelper.tryStartShare(callSession, call);
        ScreencastProducer.start(this, resultCode, data, call.getQuality(), callSession);
        refreshViews();
    }

    /**
     * Stops only when this side is really sending a SCREEN share through ScreencastProducer. In
     * every other case, API levels below 21 included, STOPPED_SCREENCAST is sent so the peer's
     * state still settles. On success, clearShare returns to a web page if a URL is still
     * recorded.
     */
    private void stopScreencast() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            DataChannelAction.STOPPED_SCREENCAST.send(dataChannel);
            return;
        }

        QualityModule quality = call.getQuality();
        ScreenshareProducer producer = quality.getProducer();
        boolean sending = quality.isSharing();

        ShareType shareType = callState.shareType;
        if (sending && producer instanceof ScreencastProducer && shareType == ShareType.SCREEN) {
            ScreencastProducer.stop(this);
            callState.shareType = null;
            clearShare();
        } else {
            DataChannelAction.STOPPED_SCREENCAST.send(dataChannel);
        }
    }

    /**
     * Answers the peer's STOP_SHARE for web pages. When no matching web share is running,
     * STOPPED_SHARE is sent back. Otherwise the page is unloaded and webUrl cleared before
     * clearShare; this order matters because clearShare keeps a WEB share alive while webUrl is
     * set.
     */
    private void stopScreenshare() {
        QualityModule quality = call.getQuality();
        ScreenshareProducer producer = quality.getProducer();
        boolean sending = quality.isSharing();

        ShareType shareType = callState.shareType;
        if (!sending || !(producer instanceof MyScreenshareProducerWebView) || shareType != ShareType.WEB) {
            DataChannelAction.STOPPED_SHARE.send(dataChannel);
            return;
        }

        MyScreenshareProducerWebView webview = (MyScreenshareProducerWebView) producer;
        webview.unloadUrl();
        callState.webUrl = null;
        callState.shareType = null;
        clearShare();
    }

    /**
     * Runs in onPause or onStop depending on the platform. It releases the message adapter, then
     * hands back to the SDK those consumers and producers whose views belong to this activity.
     */
    private void releaseResources() {
        MessagesAdapter adapter = messagesAdapter;
        if (adapter != null) {
            adapter.release();
        }
        detachViews();
    }

    /**
     * toPeer is true for the local ERASE button and on start, which also sends ERASE to the peer.
     * It is false when the erase came from the peer. Local drawings are cleared only when
     * video.isCapturing() or video.isSending() is true.
     */
    private void erase(boolean toPeer) {
        QualityModule quality = call.getQuality();
        boolean receiving = quality.isRemoteSharing();
        boolean sending = quality.isSharing();
        VideoModule video = call.getVideo();
        boolean capturing = video.isCapturing();
        boolean sending2 = video.isSending();

        if (receiving) {
            quality.sendPointer(-1.0F, -1.0F, 15);
        }

        // While this side sends a share, the producer's type decides which view's drawings are
        // erased. Any other producer type is left as it is.
        if (sending) {
            ScreenshareProducer producer = quality.getProducer();
            if (producer instanceof MyScreenshareProducerImageView) {
                ((MyScreenshareProducerImageView) producer).erase();
            } else if (producer instanceof MyScreenshareProducerWebView) {
                ((MyScreenshareProducerWebView) producer).erase();
            } else if (producer instanceof ScreencastProducer) {
                ((ScreencastProducer) producer).erase();
            }
        }

        if (capturing || sending2) {
            if (toPeer) {
                resetDrawings();
            } else {
                clearDrawings();
            }
        }
    }

    /**
     * Clears drawings on both the producer and the consumer. The peer is told with ERASE only
     * while the call is ACTIVE, so no message goes out during setup or teardown.
     */
    private void resetDrawings() {
        Call current = call;
        if( current != null && current.getStatus() == Call.CallStatus.ACTIVE ) {
            DataChannelAction.ERASE.send(dataChannel);
        }

        producerWrapper.clearDrawing();
        consumerView.erase();
    }

    /**
     * Clears drawings locally only. It is used when the trigger came from the peer (an incoming
     * ERASE, hold changes or player changes), so nothing is sent back.
     */
    private void clearDrawings() {
        producerWrapper.clearDrawing();
        consumerView.erase();
    }

    /**
     * Uses the strongest finish the platform offers. On API 21 and above the task is also removed
     * from recents, on 16–20 every activity of this affinity finishes, and older versions finish
     * only this one.
     */
    private void finishCall() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAndRemoveTask();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            finishAffinity();
        } else {
            finish();
        }
    }

    /**
     * The peer is told that a picker is opening before it shows. The picker's answer comes back
     * through the MediaPickerDialog.Listener callbacks below: onSelectPicture, onSelectPhoto,
     * onSelectVideo or onCancelMedia.
     */
    private void selectMedia() {
        DataChannelAction.SELECTING_MEDIA.send(dataChannel);
        MediaPickerDialog.show(getSupportFragmentManager());
    }

    /**
     * If a web URL is still recorded, the share falls back to WEB instead of ending. For example,
     * stopping an image while a page is loaded returns to the page. Only when no URL remains is
     * the share cleared, and a camera restart marked as pending is requested if video.isCapturing() is
     * false.
     */
    private void clearShare() {
        QualityModule quality = call.getQuality();
        if (TextUtils.isEmpty(callState.webUrl)) {
            callState.shareType = null;
            if (callState.cameraRestartPending) {
                callState.cameraRestartPending = false;
                if (!call.getVideo().isCapturing()) {
                    Rtcc.instance().bus().post(new CallRequestEvent(call));
                }
            }

            quality.releaseProducer();
            quality.stop();

        } else {
            callState.shareType = ShareType.WEB;
        }

        refreshViews();
    }

    /**
     * First checks the SDK's current call; if it is stale, the activity just finishes. Then it
     * checks the call cached in the field. If only the cached call is stale, the activity is
     * rebuilt, either with recreate() or by finishing and starting a new instance, depending on
     * Platform.isAtLeastJellyBean(). Returns true whenever the activity is going away, so callers
     * must stop at once.
     */
    private boolean checkCallState() {
        Call current = Rtcc.instance().call().current();
        if (isCallStale(current)) {
            log.warn("CallActivity started while no active call, finish()");
            finishCall();
            return true;
        }

        if (isCallStale(call)) {
            log.warn("CallActivity started with stalled call reference, recreate()");

            if (Platform.isAtLeastJellyBean()) {
                recreate();
            } else {
                finishCall();
                start(this);
            }

            return true;
        }

        return false;
    }

    /**
     * A change to the participant list, to one participant or to the floor only rebinds the
     * participant views, not the whole layout.
     */
    @Subscribe
    public void onParticipantEvent(ParticipantEvent event) {
        updateParticipantViews();
    }

    @Subscribe
    public void onParticipantsEvent(ParticipantsEvent event) {
        updateParticipantViews();
    }

    @Subscribe
    public void onFloorEvent(FloorEvent event) {
        updateParticipantViews();
    }

    /**
     * Answers the peer's RESUME_PLAYER. It acts only when the capturing producer is the video
     * player.
     */
    private void resumePlayer() {
        VideoModule video = call.getVideo();

        if (!video.isCapturing()) {
            return;
        }
        CallBindable producer = currentProducer();
        if (!(producer instanceof MyVideoProducerPlayerView)) {
            return;
        }

        ((MyVideoProducerPlayerView) producer).resume();
    }

    /**
     * Triggered by the remote bar's SAVE_MEDIA. It captures the view that matters most at that
     * moment, tags it with an origin and a location, plays the shutter sound, shows a thumbnail
     * toast, then saves in the background.
     */
    private void saveMedia() {
        // only the host saves media
        if( callSession.config.getRole() != CallSession.CallSessionRole.HOST ) {
            return;
        }

        Usecase usecase;
        Usecase.SavePicture savePicture;

        savePicture = callSession.usecase.getSavePicture();
        if (savePicture == null) {
            log.warn("Unable to saveMedia(): [SavePicture] is null");
            return;
        }

        String caseReportId = callSession.getCaseReportId();
        if (TextUtils.isEmpty(caseReportId)) {
            log.warn("Unable to saveMedia(): [caseReportId] is null");
            return;
        }

        usecase = callSession.usecase;
        Metadata.Origin origin = Metadata.Origin.UNKNOWN;
        QualityModule quality = call.getQuality();
        ScreenshareProducer producer = quality.getProducer();
        VideoModule videoModule = call.getVideo();
        CallBindable producer2 = videoModule.getProducer();

        boolean cameraProducer = producer2 instanceof MyVideoProducerCameraView;
        VideoModule.CameraSource source = cameraProducer ? ((MyVideoProducerCameraView) producer2).getSource() : null;
        boolean playerProducer = producer2 instanceof MyVideoProducerPlayerView;
        // the remote location is used when the picture comes from the peer
        boolean remoteLocation = true;
        // backPicture is true for a player producer, or for a camera producer whose source has c()
        // true. In that case useLocalVideo picks the local video even when video.isSending() is true.
        boolean backPicture = playerProducer || (cameraProducer && source != null && source.isBack());
        // For example, with video.isCapturing() and video.isSending() both true and a front
        // camera, useRemoteVideo is true and useLocalVideo false. With the back camera instead,
        // the two flags swap. At most one of them is true when both inputs are true.
        boolean useRemoteVideo = videoModule.isSending() && (!videoModule.isCapturing() || !backPicture);
        boolean useLocalVideo = videoModule.isCapturing() && (!videoModule.isSending() || backPicture);

        Bitmap bitmap;

        // Source priority: a share this side is sending, then a share being received, then the
        // local video (useLocalVideo), then the remote video (useRemoteVideo). When none of these
        // applies there is no bitmap and nothing is saved.
        if (quality.isSharing()) {
            if (producer instanceof MyScreenshareProducerImageView) {
                MyScreenshareProducerImageView view = (MyScreenshareProducerImageView) producer;
                bitmap = view.snapshot();
                ShareType shareType = callState.shareType;
                // A null share type maps to INVALID and falls to the default branch, so it gets
                // PICTURE like a gallery image.
                switch (shareType != null ? shareType : ShareType.INVALID) {
                    case IMAGE_CAMERA:
                    case IMAGE_SNAPSHOT:
                        origin = Metadata.Origin.PHOTO;
                        break;
                    default:
                        origin = Metadata.Origin.PICTURE;
                        break;
                }
            } else if (producer instanceof MyScreenshareProducerWebView) {
                MyScreenshareProducerWebView webview = (MyScreenshareProducerWebView) producer;
                bitmap = webview.snapshot();
                origin = Metadata.Origin.URL;

            } else {
                log.warn("Unsupported Screenshare producer for saveMedia: " + producer);
                return;
            }
            // Content shown from this device is tagged with this device's own location.
            remoteLocation = false;
        } else if (quality.isRemoteSharing()) {
            bitmap = screenshareConsumerView.snapshot();
            // The peer's reported state picks the origin. When none of the flags is set, PHOTO is
            // used.
            if (callMetadata.isWebShareActive()) {
                origin = Metadata.Origin.URL;
            } else if (callMetadata.isPictureShared()) {
                origin = Metadata.Origin.PICTURE;
            } else if (callMetadata.isPhotoShared()) {
                origin = Metadata.Origin.PHOTO;
            } else {
                origin = Metadata.Origin.PHOTO;
            }
        } else if (useLocalVideo) {
            if (playerProducer) {
                MyVideoProducerPlayerView playerView = (MyVideoProducerPlayerView) producer2;
                bitmap = playerView.snapshot();
                origin = Metadata.Origin.VIDEO;
            } else if (cameraProducer) {
                MyVideoProducerCameraView view = (MyVideoProducerCameraView) producer2;
                bitmap = view.snapshot();
                origin = Metadata.Origin.CAMERA;
            } else {
                log.warn("Unsupported Video producer for saveMedia: " + producer2);
                return;
            }
            remoteLocation = false;
        } else if (useRemoteVideo) {
            bitmap = consumerView.snapshot();
            origin = callMetadata.isVideoMode() ? Metadata.Origin.VIDEO : Metadata.Origin.CAMERA;
        } else {
            bitmap = null;
            remoteLocation = false;
        }

        // A missing or recycled bitmap, or one with a zero side, saves nothing: no sound and no
        // toast.
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (width == 0 || height == 0) {
            return;
        }

        Location location;
        // Remote content is tagged with the location from the peer's GPS request, and local
        // content with this session's own location. A missing location is stored as 0, 0.
        if (remoteLocation) {
            GpsRequest request = callSession.remoteState.getGpsRequest();
            location = request != null ? request.getLocation() : null;
        } else {
            location = callSession.state.location;
        }
        double latitude = location != null ? location.getLatitude() : 0;
        double longitude = location != null ? location.getLongitude() : 0;
        Metadata metadata = Metadata.create( call, callSession, caseReportId, origin, usecase, savePicture, latitude, longitude );

        if (Platform.isAtLeastJellyBean()) {
            playShutterSound();
        }

        showSavedToast(bitmap);

        // BitmapCleanupTask recycles the bitmap after saving. The toast thumbnail is therefore
        // scaled earlier, in showSavedToast.
        new BitmapCleanupTask(getApplicationContext(), bitmap, metadata).execute();
    }

    @Nullable
    private CallBindable currentProducer() {
        return call.getVideo().getProducer();
    }

    /**
     * Only a capturing camera producer supports the collimator. The setting is applied through the
     * producer wrapper's zoom switch.
     */
    private void setCollimatorEnabled(boolean enabled) {
        VideoModule video = call.getVideo();
        CallBindable producer = video.getProducer();
        if (!video.isCapturing() || !(producer instanceof MyVideoProducerCameraView)) {
            return;
        }

        producerWrapper.setZoomEnabled(enabled);
    }

    /**
     * Works for any PausableVideoProducer. When the producer is already in the requested state, it
     * only acknowledges with STARTED_HOLD or STOPPED_HOLD; a real pause or resume sends nothing
     * from here.
     */
    private void setPlayerPaused(boolean paused) {
        VideoModule video = call.getVideo();
        if (!video.isCapturing()) {
            return;
        }

        CallBindable producer = video.getProducer();
        PausableVideoProducer pausableVideoProducer = producer instanceof PausableVideoProducer ? (PausableVideoProducer) producer : null;
        if (pausableVideoProducer == null) {
            return;
        }

        boolean wasPaused = pausableVideoProducer.isPaused();
        if (paused) {
            if (!wasPaused) {
                pausableVideoProducer.pause();
            } else {
                DataChannelAction.STARTED_HOLD.send(dataChannel);
            }
        } else {
            if (wasPaused) {
                pausableVideoProducer.resume();
            } else {
                DataChannelAction.STOPPED_HOLD.send(dataChannel);
            }
        }
    }

    /**
     * The payload is a signed decimal passed to seekToRelative, for example "30" or "-10". An
     * empty or non-numeric payload is logged at debug level and ignored. The player's bar is shown
     * so the local user sees the jump.
     */
    private void seekPlayer(String seekValue) {
        if (TextUtils.isEmpty(seekValue)) {
            return;
        }

        int value;
        try {
            value = Integer.parseInt(seekValue);
        } catch (NumberFormatException e) {
            log.debug("%s", e);
            return;
        }

        VideoModule video = call.getVideo();
        if (!video.isCapturing()) {
            return;
        }

        CallBindable producer = currentProducer();
        if (!(producer instanceof MyVideoProducerPlayerView)) {
            return;
        }

        MyVideoProducerPlayerView playerView = (MyVideoProducerPlayerView) producer;
        playerView.seekToRelative(value);
        playerView.showBar();
    }

    /**
     * Answers the peer's ZOOMED_CAMERA. The consumer view rereads the zoom only while
     * video.isSending() is true.
     */
    private void onZoomChanged() {
        VideoModule video = call.getVideo();
        if (video.isSending()) {
            consumerView.updateCameraZoom();
        }
    }

    /**
     * The payload must be exactly four hex digits. For example, "0032" is level 50, which
     * ViewUtils.intPercentToFloatPercent converts before zoomTo. Any other length is ignored, and
     * non-hex text makes Integer.valueOf throw.
     */
    private void zoomCamera(@Nullable String levelPercentString) {
        if (levelPercentString == null || levelPercentString.length() != 4) {
            return;
        }

        Integer level = Integer.valueOf(levelPercentString, 16);
        zoomTo(ViewUtils.intPercentToFloatPercent(level));
    }

    /**
     * Ignored unless video.isCapturing() is true, and ignored while the camera view is paused or has no
     * zoom.
     */
    private void zoomTo(float level) {
        VideoModule video = call.getVideo();
        if (!video.isCapturing()) {
            return;
        }

        CallBindable producer = currentProducer();
        if (producer instanceof MyVideoProducerCameraView) {
            MyVideoProducerCameraView cameraProducer = (MyVideoProducerCameraView) producer;
            if (cameraProducer.isPaused() || !cameraProducer.isZoomAvailable()) {
                return;
            }

            cameraProducer.setZoom(level);
        }
        boolean uvcProducer = producer instanceof UvcProducer;
    }

    /**
     * The central redraw: it binds the layout, chooses the active producer, then updates
     * participants, the remote share, the outgoing share, the bars and the status icons, in that
     * order. It is skipped while DESCENDING, so views are not rebound once onPause or onStop has
     * started releasing them.
     */
    final void refreshViews() {
        if (lifecycleState == LifecycleState.DESCENDING) {
            return;
        }

        CallViewBinder.bind(callSession, call, rootLayout, consumerView, consumerThumbnails, producerWrapper);
        updateProducers();
        updateParticipantViews();
        updateRemoteScreenshare();
        updateScreenshareViews();
        updateBars();
        updateScreencastIcons();
    }

    /**
     * Lays out again the overlays that depend on bar visibility. It runs when the system UI shows
     * or hides, and after playback is prepared while the bars are visible.
     */
    private void refreshOverlays() {
        consumerView.onVisibilityChange();
        consumerThumbnails.refreshLayout();
        producerWrapper.layoutThumbnail();
    }

    /**
     * The share consumer is shown and bound to the quality module only while a remote share runs.
     * When the share ends, the view is hidden but not unbound here.
     */
    private void updateRemoteScreenshare() {
        boolean receiving = call.getQuality().isRemoteSharing();
        int visibility = receiving ? View.VISIBLE : View.GONE;
        screenshareConsumerView.setVisibility(visibility);
        if (receiving) {
            call.getQuality().setConsumer((ScreenshareConsumer) screenshareConsumerView);
        }
    }

    /**
     * The main consumer view is shown only when video.isSending() is true, and then only if the call is
     * not a conference, or it is a conference that excludes self and has at least one participant.
     * Thumbnails leave out self unless includesSelf is true; with 3 participants and self
     * excluded, thumbnailSize is 2.
     */
    private void updateParticipantViews() {
        NetworkModule network = call.getNetwork();
        boolean showConsumer;
        boolean thumbnailsView;
        boolean conference = call.isConference();
        boolean capturing = call.getVideo().isSending();
        Participant[] participants = network.getParticipants();
        int participantSize = participants.length;
        boolean includesSelf = CallLayoutHelper.includesSelf(callSession, call);
        int thumbnailSize = includesSelf ? participantSize : participantSize - 1;

        showConsumer = capturing && (conference && !includesSelf && participantSize > 0 || !conference);
        this.consumerView.setVisibility(showConsumer ? View.VISIBLE : View.GONE);
        if (showConsumer) {
            if (conference) {
                // In a conference, the first participant in network.getParticipants() is bound to the main
                // consumer view.
                if (participants.length > 0) {
                    participants[0].setVideoConsumer(this.consumerView);
                }
            } else {
                Participant participant = call.getParticipant();
                if (participant != null) {
                    participant.setVideoConsumer(this.consumerView);
                }
            }
        }

        this.consumerView.updatePosition();
        if (conference) {
            thumbnailsView = thumbnailSize > 0 && call.getVideo().isSending();
            consumerThumbnails.setVisibility(thumbnailsView ? View.VISIBLE : View.GONE);
            consumerThumbnails.syncThumbnails(participants, includesSelf);
            consumerThumbnails.attachLayout();
        }
    }

    /**
     * The player wins when callState.playerState has a URI. Otherwise, an attached device with
     * callState.waitingForDevice set hides the camera and shows the UVC preview only if the device
     * has permission, so a device still waiting for permission leaves no producer shown. In every
     * other case the camera is used.
     */
    private void updateProducers() {
        boolean held = callState.held;
        VideoModule video = call.getVideo();
        boolean capturing = video.isCapturing();
        boolean started = capturing && !held;
        CallState.PlayerState playerState = callState.playerState;
        Uri playerUri = playerState != null ? playerState.uri : null;
        Device device = DeviceManager.instance(this).getDevice();
        boolean showCamera = true;
        boolean showUvc = false;
        boolean showPlayer = false;
        if (playerUri != null) {
            showCamera = false;
            showPlayer = true;
        } else if (device != null && callState.waitingForDevice) {
            showUvc = device.hasPermission();
            showCamera = false;
        }

        // When video.isCapturing() is false or the call is held, video.releaseProducerRef() runs and every producer view is
        // hidden.
        if (!started) {
            video.releaseProducerRef();
        }

        this.cameraView.setVisibility(started && showCamera ? View.VISIBLE : View.GONE);
        if (showCamera && started) {
            producerWrapper.setActiveProducer(this.cameraView);
            video.setProducer(this.cameraView);
        }

        uvcPreview.setVisibility(started && showUvc ? View.VISIBLE : View.GONE);
        if (showUvc && started) {
            Step step = currentStep();
            // The UVC producer is kept on the CallStep. The preview is restored from it, and this
            // activity becomes its listener before it is set as the video producer.
            if (step instanceof CallStep) {
                UvcProducer uvcProducer = ((CallStep) step).getUvcProducer();
                if (uvcProducer != null) {
                    uvcPreview.restoreProducer(uvcProducer);
                    uvcProducer.setListener(this);
                }

                producerWrapper.setActiveProducer(uvcProducer);
                video.setProducer(uvcProducer);
                uvcPreview.renderPreview();
            }
        }

        playerView.setVisibility(started && showPlayer ? View.VISIBLE : View.GONE);
        if (showPlayer && started) {
            producerWrapper.setActiveProducer(playerView);
            video.setProducer(playerView);
        }

        producerWrapper.setVisibility(started ? View.VISIBLE : View.GONE);
        producerWrapper.applyLayoutMode();
    }

    /**
     * playerState is cleared first, so updateProducers, run by refreshViews, falls back to the
     * camera.
     */
    private void stopPlayer() {
        VideoModule video = call.getVideo();
        if (!video.isCapturing()) {
            return;
        }

        CallBindable producer = currentProducer();
        if (!(producer instanceof MyVideoProducerPlayerView)) {
            return;
        }

        callState.playerState = null;
        ((MyVideoProducerPlayerView) producer).unloadUri();
        refreshViews();
    }

    /**
     * Handles the local SHARE_STOP. A playing video takes priority and is stopped instead of any
     * share. When nothing is shared, only the views are refreshed. A null or INVALID share type
     * leaves everything untouched.
     */
    private void stopSharing() {
        VideoModule video = call.getVideo();
        if (video.isCapturing()) {
            if (video.getProducer() instanceof MyVideoProducerPlayerView) {
                stopPlayer();
                return;
            }
        }

        if (!call.getQuality().isSharing()) {
            refreshViews();
            return;
        }

        ShareType shareType = callState.shareType;
        if (shareType == null || shareType == ShareType.INVALID) {
            return;
        }

        // For WEB the URL is cleared, so clearShare ends the share. For images, any recorded web
        // URL is kept, so clearShare goes back to that page.
        callState.shareType = null;
        switch (shareType) {
            case IMAGE_CAMERA:
            case IMAGE_SNAPSHOT:
            case IMAGE_GALLERY:
                screenshareImageView.unloadUri();
                callState.imageUri = null;
                break;
            case WEB:
                screenshareWebView.unloadUrl();
                callState.webUrl = null;
                break;
            case SCREEN:
                ScreencastProducer.stop(this);
                break;
            default:
                break;
        }

        clearShare();
    }

    /**
     * Serves both the local SHARE_MEDIA toggle and the peer's STOP_PICTURE. When no image share is
     * active, it only replies with STOPPED_PICTURE.
     */
    private void stopPicture() {
        QualityModule quality = call.getQuality();
        ScreenshareProducer producer = quality.getProducer();
        boolean sending = quality.isSharing();

        ShareType shareType = callState.shareType;
        if (sending && producer instanceof MyScreenshareProducerImageView && ShareType.isImage(shareType)) {
            MyScreenshareProducerImageView view = (MyScreenshareProducerImageView) producer;
            view.unloadUri();
            callState.imageUri = null;
            clearShare();
        } else {
            DataChannelAction.STOPPED_PICTURE.send(dataChannel);
        }
    }

    /**
     * The URL is loaded and recorded before tryStartShare. If the share cannot start now,
     * callState still holds WEB and the URL. STARTED_SHARE and a refresh follow only when the
     * share does start.
     */
    private void startWebShare(@Nullable String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        QualityModule quality = call.getQuality();
        quality.isSharing();

        if (quality.isRemoteSharing()) {
            return;
        }

        screenshareWebView.loadUrl(url);

        callState.shareType = ShareType.WEB;
        callState.webUrl = url;

        if (CallLayoutHelper.tryStartShare(callSession, call)) {
            DataChannelAction.STARTED_SHARE.send(dataChannel);
            refreshViews();
        }
    }

    /**
     * Cancels any pending hide, then schedules a new one after the configured timeout. When
     * isScreenshareActive holds, no new hide is scheduled and the bars stay until something else
     * hides them.
     */
    private void showCallBar() {
        if (callBarTimer == null) {
            return;
        }

        callBarTimer.cancelHide();

        if (isScreenshareActive(call, callSession)) {
            return;
        }

        callBarTimer.hideAfter(getResources().getInteger(R.integer.universal_call_button_bar_timeout_millis));
    }

    /**
     * Keeps the screen on for the whole call. The thumbnail container is bound only for calls
     * where call.isConference() is true, and the remote bar becomes visible only for a HOST.
     */
    private void setupViews(Bundle savedInstanceState) {
        Window window = getWindow();
        window.addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.universal_activity_call);
        touchSlop = ViewConfiguration.get(this).getScaledTouchSlop();
        rootLayout = (FrameLayout) findViewById(android.R.id.content);

        screencastIcon = (ImageView) findViewById(R.id.universal_call_status_screencasting);
        noMediaIcon = (ImageView) findViewById(R.id.universal_call_status_no_media);

        this.playerBar = (VideoPlayerBar) findViewById(R.id.universal_video_player_bar);
        // The flag value depends on touch support where immersive mode exists, and is 0 where it
        // does not.
        int systemUiFlags = Platform.supportsImmersiveMode() ? (hasTouchscreen ? 3 : 1) : 0;
        callBarTimer = new SystemUiHelper(this, systemUiFlags, 0, this);
        OverlayConfig overlayConfig = new OverlayConfig(this, Platform.supportsImmersiveMode(), Platform.supportsImmersiveMode());

        boolean matched = Boolean.TRUE.equals(Analytics.settings().onScreenDisplay().get());
        consumerView = (MyVideoConsumerView) findViewById(R.id.universal_consumer_view);
        // The consumer view, thumbnails and producer wrapper receive the same callBarTimer and
        // overlayConfig, so their overlays follow the same bar timing.
        this.consumerView.configure(dataChannel, callBarTimer, overlayConfig, callSession, playerBar, callMetadata);

        this.consumerView.setDebugEnabled(matched);
        this.consumerView.setFilterBitmap(true);
        consumerThumbnails = (MyVideoConsumerThumbnailContainer) this.findViewById(R.id.universal_video_consumer_thumbnail_container);
        if (call.isConference()) {
            this.consumerThumbnails.bind(callBarTimer, overlayConfig, playerBar, callSession);
        }

        cameraView = (MyVideoProducerCameraView) findViewById(R.id.universal_video_producer_camera);
        this.cameraView.setOnCameraCallback(this);
        this.cameraView.setDebugEnabled(matched);

        uvcPreview = (UvcPreview) findViewById(R.id.universal_video_producer_uvc);
        this.uvcPreview.setDebugEnabled(matched);

        playerView = (MyVideoProducerPlayerView) findViewById(R.id.universal_video_producer_player);
        this.playerView.setOnPlayerCallback(this);
        this.playerView.setDebugEnabled(matched);
        // The player is restored from callState.playerState, which onSaveInstanceState fills. A
        // recreated activity therefore reloads the same video.
        this.playerView.restore(callState.playerState);
        this.playerView.setVideoPlayerBar(playerBar);

        playerBar.setCallback(this);

        producerWrapper = (MyVideoProducerWrapper) findViewById(R.id.universal_video_producer_wrapper);
        this.producerWrapper.configure(call, dataChannel, callBarTimer, overlayConfig, callSession, playerBar);

        screenshareConsumerView = (MyScreenshareConsumerView) findViewById(R.id.universal_screenshare_consumer_view);
        this.screenshareConsumerView.setDebugEnabled(matched);
        this.screenshareConsumerView.setFilterBitmap(true);

        screenshareImageView = (MyScreenshareProducerImageView) findViewById(R.id.universal_screenshare_producer_imageview);
        this.screenshareImageView.configure(callSession);
        this.screenshareImageView.setDebugEnabled(matched);
        this.screenshareImageView.restore(callSession);

        screenshareWebView = (MyScreenshareProducerWebView) findViewById(R.id.universal_screenshare_producer_webview);
        this.screenshareWebView.configure(callSession);
        this.screenshareWebView.setProgressBar(findViewById(R.id.universal_screenshare_producer_webview_progress));
        this.screenshareWebView.setDebugEnabled(matched);
        // The web view restores from the saved Bundle, matching the saveState call in
        // onSaveInstanceState.
        this.screenshareWebView.restore(savedInstanceState);

        localCallBar = (CallButtonBar) findViewById(R.id.universal_call_local_bar);
        localCallBar.build(callSession, false);
        localCallBar.setOnCallButtonClickListener(this);

        remoteCallBar = (CallButtonBar) findViewById(R.id.universal_call_bar_remote);
        // The second argument is true only for the remote bar. Its clicks reach onCallButtonClick
        // with isRemote true and are sent to the peer as commands.
        remoteCallBar.build(callSession, true);
        remoteCallBar.setOnCallButtonClickListener(this);
        // Only a HOST sees the remote bar; onSystemUiVisible likewise toggles it only for HOST.
        if (callSession.config.getRole() == CallSession.CallSessionRole.HOST) {
            remoteCallBar.setVisibility(View.VISIBLE);
        }

        LinearLayoutManager manager = new LinearLayoutManager(this);
        // Items are laid out from the bottom, so a short list sits at the bottom of the overlay
        // and new messages appear there.
        manager.setStackFromEnd(true);

        messagesAdapter = new MessagesAdapter(callSession);
        messagesAdapter.setQuickActionListener(this);
        messagesAdapter.setOnMessageLongClickListener(this);
        messagesAdapter.setOnMessageClickListener(this);

        overlayMessages = (TouchThroughRecyclerView) findViewById(R.id.universal_overlay_messages);
        overlayMessages.setLayoutManager(manager);
        overlayMessages.setAdapter(messagesAdapter);
        overlayMessages.addItemDecoration(new MessageItemDecoration());

        MessageTouchHelper.attach(overlayMessages, messagesAdapter);
        ViewUtils.addPaddingTakenByFitSystemWindows(findViewById(R.id.universal_fitSystemWindows), overlayMessages);

        updateBars();

        // The same binding runs again in each refreshViews. Here it prepares the layout before the
        // first refresh.
        CallViewBinder.bind(callSession, call, rootLayout, consumerView, consumerThumbnails, producerWrapper);
    }

    /**
     * Answers the peer's PAUSE_PLAYER. It acts only when the capturing producer is the video
     * player.
     */
    private void pausePlayer() {
        VideoModule video = call.getVideo();
        if (!video.isCapturing()) {
            return;
        }
        CallBindable producer = currentProducer();
        if (!(producer instanceof MyVideoProducerPlayerView)) {
            return;
        }

        ((MyVideoProducerPlayerView) producer).pause();
    }

    /**
     * A BitmapSaveTask that calls its callback after the base class's own onPostExecute. Unlike
     * BitmapCleanupTask, it does not recycle the bitmap.
     */
    static class PictureSaveTask extends BitmapSaveTask {

        interface PictureSaveCallback {
            void onSaved(MediaSaveResult result);
        }

        private PictureSaveCallback callback;

        PictureSaveTask(@NonNull Context context, @NonNull Bitmap bitmap, @NonNull Metadata metadata, PictureSaveCallback callback) {
            super(context, bitmap, metadata);
            this.callback = callback;
        }

        @Override
        protected void onPostExecute(MediaSaveResult result) {
            super.onPostExecute(result);
            callback.onSaved(result);
        }
    }

    /**
     * Recycles the bitmap once the base class has finished, so the bitmap must not be used after
     * execute().
     */
    private static class BitmapCleanupTask extends BitmapSaveTask {

        private BitmapCleanupTask(@NonNull Context context, @NonNull Bitmap bitmap, @NonNull Metadata metadata) {
            super(context, bitmap, metadata);
        }

        @Override
        protected void onPostExecute(MediaSaveResult result) {
            super.onPostExecute(result);
            bitmap.recycle();
        }
    }

    /**
     * A MetadataLoader with a completion callback; assignMetadata uses the callback only to log
     * how many entries were loaded.
     */
    static class MetadataLoadTask extends MetadataLoader {

        interface MetadataLoadCallback {
            void onLoaded(List<Metadata> metadatas);
        }

        private MetadataLoadCallback callback;

        public MetadataLoadTask(@NonNull Context context, @NonNull List<Metadata> metadatas, MetadataLoadCallback callback) {
            super(context, metadatas);
            this.callback = callback;
        }

        @Override
        protected void onPostExecute(List<Metadata> metadatas) {
            super.onPostExecute(metadatas);
            callback.onLoaded(metadatas);
        }
    }

    /**
     * Only a proposition in the CREATED state opens the dialog. One in any later state is ignored,
     * whether it comes from a bus event or as callState.pendingProposition in onResume.
     */
    private void showProposition(@Nullable Proposition proposition) {
        if (proposition == null || !proposition.is(Proposition.State.CREATED)) {
            return;
        }

        PropositionDialogFragment.show(getSupportFragmentManager(), proposition);
    }

    /**
     * Scales the bitmap to fit a size-by-size box and keeps its aspect ratio. With size 120, a
     * 1920×1080 bitmap has ratio 0.5625 and gives a 120×68 thumbnail; a 1080×1920 one gives
     * 68×120. A zero side shows nothing.
     */
    private void showSavedToast(@NonNull Bitmap bitmap) {
        int size = getResources().getDimensionPixelSize(R.dimen.universal_toast_thumbnail_size);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (height == 0 || width == 0) {
            return;
        }

        float ratio = (float) height / width;
        int thumbnailWidth = size;
        int thumbnailHeight;
        if (width == height) {
            thumbnailHeight = size;
        } else if (width > height) {
            thumbnailHeight = Math.round(size * ratio);
        } else {
            thumbnailWidth = Math.round(size / ratio);
            thumbnailHeight = size;
        }
        Bitmap thumbnail = Bitmap.createScaledBitmap(bitmap, thumbnailWidth, thumbnailHeight, false);

        View toast = getLayoutInflater().inflate(R.layout.universal_toast_picture_saved, (ViewGroup) findViewById(R.id.container));
        ((ImageView) toast.findViewById(R.id.image)).setImageBitmap(thumbnail);

        Toast theToast = new Toast(getApplicationContext());
        theToast.setGravity(Gravity.CENTER, 0, 0);
        theToast.setDuration(Toast.LENGTH_SHORT);
        theToast.setView(toast);
        theToast.show();
    }

    /**
     * Both bars redraw from the live call. It is called after almost every state change in this
     * class.
     */
    public void updateBars() {
        localCallBar.update(call);
        remoteCallBar.update(call);
    }

    /**
     * Uses the same conditions as isScreenshareActive. The no-media icon appears only for an
     * ACTIVE call with none of video.isCapturing(), video.isSending(), call.getQuality().isRemoteSharing() or call.getQuality().isSharing().
     */
    private void updateScreencastIcons() {
        boolean callActive = call.getStatus() == Call.CallStatus.ACTIVE;

        VideoModule video = call.getVideo();
        QualityModule quality = call.getQuality();
        boolean screencast = !video.isCapturing() && !video.isSending() && !quality.isRemoteSharing()
                && quality.isSharing()
                && quality.getProducer() instanceof ScreencastProducer
                && callSession.state.shareType == ShareType.SCREEN;
        boolean nomedia = !video.isCapturing() && !video.isSending() && !quality.isRemoteSharing() && !quality.isSharing();

        setViewVisibility(screencastIcon, callActive && screencast ? View.VISIBLE : View.GONE);
        setViewVisibility(noMediaIcon, callActive && nomedia ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows the web or image producer view, and hands it to the quality module, only while this
     * side is sending. A SCREEN share needs no view here because ScreencastProducer.start already
     * receives the quality module.
     */
    private void updateScreenshareViews() {
        QualityModule quality = call.getQuality();
        boolean sending = quality.isSharing();

        ShareType shareType = callState.shareType;
        boolean web = ShareType.isWeb(shareType);
        boolean image = ShareType.isImage(shareType);
        boolean screencast = ShareType.isScreen(shareType);

        screenshareWebView.setVisibility(sending && web ? View.VISIBLE : View.GONE);
        if (web && sending) {
            quality.setProducer((ScreenshareProducer) screenshareWebView);
        }

        screenshareImageView.setVisibility(sending && image ? View.VISIBLE : View.GONE);
        if (image && sending) {
            quality.setProducer((ScreenshareProducer) screenshareImageView);
        }

        if (screencast && sending) {
            boolean screencast2 = quality.getProducer() instanceof ScreencastProducer;
        }
    }

    /**
     * When a loaded video becomes ready, drawings are cleared on both sides (ERASE is sent while
     * the call is ACTIVE) and the peer is told STARTED_PLAYER.
     */
    @Override
    public void onPlaybackReady() {
        resetDrawings();
        updateBars();
        DataChannelAction.STARTED_PLAYER.send(dataChannel);
    }

    /**
     * Restarts the bar timer, then lays out the overlays again only if the bars are actually
     * visible.
     */
    @Override
    public void onPlaybackPrepared() {
        showCallBar();
        if (callBarTimer.isVisible()) {
            refreshOverlays();
        }
    }

    /**
     * Menu, tab, enter and d-pad keys restart the bar timer on key-down. The event still goes on
     * to normal dispatch.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_MENU:
                case KeyEvent.KEYCODE_TAB:
                case KeyEvent.KEYCODE_ENTER:
                case KeyEvent.KEYCODE_DPAD_LEFT:
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                case KeyEvent.KEYCODE_DPAD_CENTER:
                    showCallBar();
                    break;
                default:
                    break;
            }
        }

        return super.dispatchKeyEvent(event);
    }

    /**
     * Tells a tap on empty space, which toggles the bars, apart from other touches. Every event is
     * still passed to super, so the views below receive it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            // ACTION_DOWN has no break and falls into the MOVE checks, so the down point is
            // hit-tested as well.
            case MotionEvent.ACTION_DOWN:
                this.touchDownX = event.getRawX();
                this.touchDownY = event.getRawY();
            case MotionEvent.ACTION_MOVE:
                if (!this.tapCancelled) {
                    if (event.getEventTime() - event.getDownTime() > ViewConfiguration.getTapTimeout()) {
                        this.tapCancelled = true;
                    } else {
                        int x = (int) event.getRawX();
                        int y = (int) event.getRawY();
                        // touches on the bars, the messages or the shared web page do not toggle the bars
                        if (ViewNames.isPointInside(this.localCallBar, x, y, this.hitRect, this.locationOnScreen)
                                || ViewNames.isPointInside(this.remoteCallBar, x, y, this.hitRect, this.locationOnScreen)
                                || ViewNames.isPointInside(this.playerBar, x, y, this.hitRect, this.locationOnScreen)
                                || this.overlayMessages.isTouchOnItem(event)
                                || ViewNames.isPointInside(this.screenshareWebView, x, y, this.hitRect, this.locationOnScreen)
                                && !ViewNames.isPointInside(this.producerWrapper, x, y, this.hitRect, this.locationOnScreen)
                                && !ViewNames.isPointInside(this.consumerView, x, y, this.hitRect, this.locationOnScreen)
                                && !ViewNames.isPointInside(this.consumerThumbnails, x, y, this.hitRect, this.locationOnScreen)) {
                            // Because && binds tighter than ||, the web view cancels a tap only
                            // when the point is also outside the producer wrapper, consumer view
                            // and thumbnails. The bars, the player bar and message items cancel it
                            // outright.
                            this.tapCancelled = true;
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A tap must end within the tap timeout and move less than touchSlop on both axes.
                // With touchSlop 16, a 10 px move toggles the bars and a 20 px move does not.
                // ACTION_CANCEL goes through the same test.
                if (!this.tapCancelled && event.getEventTime() - event.getDownTime() < ViewConfiguration.getTapTimeout() && Math.max(Math.abs(this.touchDownX - event.getRawX()), Math.abs(this.touchDownY - event.getRawY())) < (float) this.touchSlop) {
                    this.toggleCallBar();
                }

                this.tapCancelled = false;
                break;
            default:
                break;
        }

        return super.dispatchTouchEvent(event);
    }

    /**
     * The bars follow the system UI. Showing also restarts the hide timer. Hiding happens only on
     * touch devices, so without a touchscreen the bars stay once they are shown.
     */
    @Override
    public void onSystemUiVisible(boolean visible) {
        if (visible) {
            showCallBar();
            localCallBar.show();
            playerView.showBar();
        } else if (hasTouchscreen) {
            localCallBar.hide();
            playerView.hideBar();
        }

        if (callSession.config.getRole() == CallSession.CallSessionRole.HOST) {
            if (visible) {
                remoteCallBar.show();
            } else if (hasTouchscreen) {
                remoteCallBar.hide();
            }
        }

        refreshOverlays();
    }

    /**
     * Every click restarts the hide timer and is reported before it is handled. With no call, only
     * HANGUP does anything, by stopping the scenario. The bars refresh after either handler.
     */
    @Override
    public void onCallButtonClick(@NonNull CallButtonImageView view, @NonNull CallButton button, boolean isRemote) {
        log.info(String.format("onCallButtonClick(%s)", button.name()));
        showCallBar();

        Call current = call;
        if (current == null) {
            if (button == CallButton.HANGUP) {
                Analytics.scenarios().stop();
            }
            return;
        }

        CallReporter.report(callSession, button, isRemote, current, callMetadata);

        if (isRemote) {
            handleRemoteButton(view, button);
        } else {
            handleLocalButton(view, button);
        }

        updateBars();
    }

    private void handleLocalButton(@NonNull CallButtonImageView view, @NonNull CallButton button) {
        VideoModule video;
        AudioModule audioModule;

        switch (button) {
            case MICRO:
                audioModule = call.getMedia();
                // Flips the local microphone mute state.
                audioModule.setMuted(!audioModule.isMuted());
                break;
            case VIDEO:
                setCameraEnabled(!call.getVideo().isCapturing());
                break;
            case VIDEO_SOURCE:
                switchCamera();
                break;
            case AUDIO_SOURCE:
                audioModule = call.getMedia();
                // The audio output moves to the route after the current one.
                audioModule.setRoute(audioModule.getRoute().next());
                break;
            case VIDEO_PAUSE_RESUME:
                video = call.getVideo();

                // Acts only on a capturing producer that can pause. setPlayerPaused then pauses or
                // resumes it according to its current state.
                if (video.isCapturing()) {
                    CallBindable producer = video.getProducer();
                    if (producer instanceof PausableVideoProducer == false) {
                        break;
                    }

                    PausableVideoProducer pausableProducer = (PausableVideoProducer) producer;
                    boolean paused = !pausableProducer.isPaused();
                    setPlayerPaused(paused);
                }

                break;
            case SHARE_MEDIA:
                // SHARE_MEDIA is a toggle: it stops a shared picture, otherwise stops a playing
                // video, otherwise opens the media picker.
                if (call.getQuality().isSharing()) {
                    stopPicture();
                } else if (call.getVideo().getProducer() instanceof MyVideoProducerPlayerView) {
                    stopPlayer();
                } else {
                    selectMedia();
                }

                break;
            case SHARE_PHOTO:
                this.onSelectPhoto();
                break;
            case FLASH:
                video = call.getVideo();

                if (video.isCapturing()) {
                    CallBindable producer = video.getProducer();
                    if (producer instanceof MyVideoProducerCameraView) {
                        MyVideoProducerCameraView videoProducer = (MyVideoProducerCameraView) producer;
                        // The flash toggles only when the camera view reports one as available.
                        if (videoProducer.isFlashAvailable()) {
                            this.setFlashEnabled(!videoProducer.isFlashEnabled());
                        }
                    }
                }
                break;
            case ERASE:
                this.erase(true);
                break;
            case HANGUP:
                ActivityUtils.hangUp(this);
                break;
            case SHARE_STOP:
                this.stopSharing();
                break;
            case SNAPSHOT:
                this.takeSnapshot();
                break;

            case RECORDING_PAUSE_RESUME:
                RecordingState recording = call.getNetwork().getRecordingState();
                // Pauses only when recording and not busy. In every other case, busy included,
                // resume() is called.
                if (!recording.isBusy() && recording.isRecording()) {
                    recording.pause();
                } else {
                    recording.resume();
                }

                break;
            case SCREENCAST:
                QualityModule sharing = call.getQuality();
                // Toggles on whether this side is currently sending through a ScreencastProducer.
                if (sharing.isSharing() && sharing.getProducer() instanceof ScreencastProducer) {
                    this.stopScreencast();
                } else {
                    this.startScreencastCapture();
                }
                break;
            case MESSAGES:
                messagesAdapter.collapse();
                MessagesDialogFragment.show(getSupportFragmentManager());
                break;
            default:
                break;
        }
    }

    /**
     * Only a capturing camera producer takes a snapshot. The camera view reports captures through
     * onCaptured, which shares the file as IMAGE_SNAPSHOT.
     */
    private void takeSnapshot() {
        VideoModule video = call.getVideo();
        if (!video.isCapturing()) {
            return;
        }

        CallBindable producer = video.getProducer();
        if (producer instanceof MyVideoProducerCameraView) {
            MyVideoProducerCameraView cameraProducer = (MyVideoProducerCameraView) producer;
            cameraProducer.requestSnapshot();
        } else {
            boolean uvcProducer = producer instanceof UvcProducer;
        }
    }

    /**
     * A current source with d() false switches to CameraSource.FRONT. Any other case, including no
     * source at all, switches to CameraSource.BACK.
     */
    private void switchCamera() {
        VideoModule video = call.getVideo();
        CallBindable producer = video.getProducer();
        if (producer instanceof MyVideoProducerCameraView) {
            MyVideoProducerCameraView cameraProducer = (MyVideoProducerCameraView) producer;
            VideoModule.CameraSource source = cameraProducer.getSource();
            if (source != null && !source.isFront()) {
                source = VideoModule.CameraSource.FRONT;
            } else {
                source = VideoModule.CameraSource.BACK;
            }

            applyCameraSource(source);
        }
    }

    /**
     * Hides the bars when they are visible; otherwise showCallBar restarts the timer.
     */
    private void toggleCallBar() {
        if (callBarTimer == null) {
            return;
        }

        if (callBarTimer.isVisible()) {
            callBarTimer.hide();
        } else {
            showCallBar();
        }
    }

    /**
     * Turns remote bar clicks into commands for the peer, chosen from its last reported state in
     * callMetadata. ERASE, GEOLOCATION and SAVE_MEDIA act on this device instead.
     */
    private void handleRemoteButton(@NonNull CallButtonImageView view, @NonNull CallButton button) {
        QualityModule quality;

        // Without the peer's state no command is chosen, so nothing is sent.
        if (callMetadata == null) {
            return;
        }

        switch (button) {
            case MICRO:
                if (callMetadata.isMicroMuted()) {
                    DataChannelAction.STOP_MUTE.send();
                } else {
                    DataChannelAction.START_MUTE.send();
                }

                break;
            case VIDEO:
                if (!callMetadata.isVideoSending()) {
                    DataChannelAction.START_CAMERA.send();
                } else {
                    DataChannelAction.STOP_CAMERA.send();
                }

                break;
            case VIDEO_SOURCE:
                // The source is switched only while the peer sends video. FRONT asks for the rear
                // camera; any other source asks for the front one.
                if (callMetadata.isVideoSending()) {
                    if (callMetadata.getCameraSource() == VideoModule.CameraSource.FRONT) {
                        DataChannelAction.SET_CAMERA_REAR.send();
                    } else {
                        DataChannelAction.SET_CAMERA_FRONT.send();
                    }
                }

                break;
            case VIDEO_PAUSE_RESUME:
                if (!callMetadata.isVideoPaused()) {
                    DataChannelAction.START_HOLD.send();
                } else {
                    DataChannelAction.STOP_HOLD.send();
                }

                break;
            case SHARE_MEDIA:
                quality = call.getQuality();
                if (quality.isRemoteSharing()) {
                    DataChannelAction.STOP_PICTURE.send();
                } else {
                    // When no picture is shared, the peer's video mode decides between stopping
                    // its player and opening its picker.
                    if (callMetadata.isVideoMode()) {
                        DataChannelAction.STOP_PLAYER.send();
                    } else {
                        DataChannelAction.START_PICTURE.send();
                    }
                }

                break;
            case SHARE_PICTURE:
                quality = call.getQuality();
                if (quality.isRemoteSharing()) {
                    DataChannelAction.STOP_PICTURE.send();
                } else {
                    DataChannelAction.SELECT_PICTURE.send();
                }
                break;
            case SHARE_PHOTO:
                quality = call.getQuality();
                if (quality.isRemoteSharing()) {
                    DataChannelAction.STOP_PICTURE.send();
                } else {
                    DataChannelAction.SELECT_PHOTO.send();
                }

                break;
            case FLASH:
                if (!callMetadata.isFlashOn()) {
                    DataChannelAction.START_LIGHT.send();
                } else {
                    DataChannelAction.STOP_LIGHT.send();
                }

                break;
            case ERASE:
                this.erase(true);
                break;
            case SHARE_STOP:
                DataChannelAction.STOP_PICTURE.send();
                break;
            case SNAPSHOT:
                quality = call.getQuality();
                if (quality.isRemoteSharing()) {
                    DataChannelAction.STOP_PICTURE.send();
                } else {
                    DataChannelAction.SNAPSHOT.send();
                    callMetadata.markSnapshot();
                }
                break;
            case SCREENCAST:
                quality = call.getQuality();
                // STOP_SCREENCAST is sent only when a remote share is active and the peer reports
                // a running screencast; otherwise a start is requested.
                if (quality.isRemoteSharing() && callMetadata.isScreencastRunning()) {
                    DataChannelAction.STOP_SCREENCAST.send();
                } else {
                    DataChannelAction.START_SCREENCAST.send();
                }

                break;
            case GEOLOCATION:
                LocationPopupHelper.show(this, this.callSession, view);
                break;
            case SAVE_MEDIA:
                this.saveMedia();
                break;
            default:
                break;
        }
    }

    /**
     * Back does not leave the call, because super.onBackPressed is never called. A shared web page
     * may navigate back, and the bar timer restarts.
     */
    @Override
    public void onBackPressed() {
        QualityModule quality = call.getQuality();
        ScreenshareProducer producer = quality.getProducer();
        boolean sending = quality.isSharing();
        if (sending && producer instanceof MyScreenshareProducerWebView) {
            ((MyScreenshareProducerWebView) producer).onBackPressed();
        }

        showCallBar();
    }

    /**
     * Request code 202 leads to onGalleryResult. pictureRequested stays true until that result
     * arrives.
     */
    @Override
    public void onSelectPicture() {
        Intent pictureIntent = CallLayoutHelper.createPictureIntent(this);
        if (pictureIntent == null) {
            return;
        }

        DataChannelAction.SELECTING_PICTURE.send(dataChannel);

        callState.pictureRequested = true;
        startActivityForResult(pictureIntent, 202);
    }

    /**
     * A capturing camera view is hidden and its reference released, so the camera is let go before
     * the photo intent starts. The method then calls itself again after 500 ms, and repeats until
     * video.isCapturing() is false or the producer is no longer the camera view.
     */
    @Override
    public void onSelectPhoto() {
        VideoModule video = call.getVideo();
        CallBindable producer = video.getProducer();
        if (video.isCapturing() && producer instanceof MyVideoProducerCameraView) {
            producerWrapper.setVisibility(View.GONE);
            video.releaseProducerRef();
            cameraView.postDelayed(this::onSelectPhoto, 500L);
            return;
        }

        Intent photoIntent = CallLayoutHelper.createPhotoIntent(this);
        if (photoIntent == null) {
            return;
        }

        // The intent's output URI is stored in callState.imageUri and granted read and write
        // access for whatever handles the intent. onPhotoResult, reached through code 201, loads
        // it and revokes the grant.
        Uri imageUri = (Uri) photoIntent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        UniversalFileProvider.grantReadWritePermission(this, photoIntent, imageUri);
        DataChannelAction.SELECTING_PHOTO.send(dataChannel);

        callState.imageUri = imageUri;
        callState.photoRequested = true;

        startActivityForResult(photoIntent, 201);
    }

    /**
     * Request code 203 leads to onVideoResult. videoPickerOpen stays true until that result
     * arrives.
     */
    @Override
    public void onSelectVideo() {
        Intent videoIntent = CallLayoutHelper.createVideoIntent(this);
        if (videoIntent == null) {
            return;
        }

        DataChannelAction.SELECTING_VIDEO.send(dataChannel);

        callState.videoPickerOpen = true;
        startActivityForResult(videoIntent, 203);
    }

    /**
     * Cancelling the picker only informs the peer; no state changes here.
     */
    @Override
    public void onCancelMedia() {
        DataChannelAction.CANCELLED_MEDIA.send(dataChannel);
    }

    private void onPhotoResult(int resultCode, Intent data) {
        boolean ok = resultCode == RESULT_OK;
        (ok ? DataChannelAction.SELECTED_PHOTO : DataChannelAction.CANCELLED_PHOTO).send(dataChannel);

        callState.photoRequested = false;

        // A cancel clears any image and calls clearShare, which goes back to a web page if a URL
        // is still recorded.
        if (!ok) {
            screenshareImageView.unloadUri();
            callState.imageUri = null;
            clearShare();
            return;
        }

        // Uses the URI stored in onSelectPhoto; the intent's data is not read.
        Uri imageUri = callState.imageUri;
        loadPicture(imageUri, ShareType.IMAGE_CAMERA);
        UniversalFileProvider.revokeReadWritePermission(this, imageUri);
    }

    /**
     * A result without a URI is dropped. If video.isCapturing() is false, the module is started so it picks
     * up the player; otherwise a refresh swaps the producer in place.
     */
    private void onVideoResult(int resultCode, Intent data) {
        boolean ok = resultCode == RESULT_OK;
        (ok ? DataChannelAction.SELECTED_VIDEO : DataChannelAction.CANCELLED_VIDEO).send(dataChannel);

        callState.videoPickerOpen = false;
        if (!ok) {
            return;
        }

        Uri videoUri = data.getData();
        if (videoUri == null) {
            return;
        }

        VideoModule video;
        // A fresh PlayerState replaces any earlier one, so updateProducers switches to the player
        // view.
        CallState.PlayerState playerState = new CallState.PlayerState();
        playerState.uri = videoUri;
        callState.playerState = playerState;

        playerView.resetState();
        playerView.loadUri(videoUri);

        video = call.getVideo();
        if (!video.isCapturing()) {
            video.releaseProducerRef();
            video.start();
        } else {
            refreshViews();
        }
    }

    /**
     * A cancel only clears pictureRequested. The chosen URI comes from data and is loaded as
     * IMAGE_GALLERY; loadPicture ignores a null URI.
     */
    private void onGalleryResult(int resultCode, Intent data) {
        boolean ok = resultCode == RESULT_OK;
        (ok ? DataChannelAction.SELECTED_PICTURE : DataChannelAction.CANCELLED_PICTURE).send(dataChannel);

        callState.pictureRequested = false;
        if (!ok) {
            return;
        }

        Uri imageUri = data.getData();
        loadPicture(imageUri, ShareType.IMAGE_GALLERY);
    }

    /**
     * Code 100 returns here from the location-settings resolution. 0 is RESULT_CANCELED and is
     * reported as a denial; acceptance runs requestLocation again, and any other code is ignored.
     */
    private void onLocationResult(int resultCode) {
        switch (resultCode) {
            case 0:
                DataChannelAction.LOCATION_SERVICES_DENY.send(dataChannel);
                break;
            case RESULT_OK:
                DataChannelAction.LOCATION_SERVICES_ACCEPT.send(dataChannel);
                requestLocation();
                break;
            default:
                break;
        }
    }

    /**
     * 0 is RESULT_CANCELED and is reported as a denial. Only RESULT_OK starts the screencast, with
     * the capture data it came with.
     */
    private void onScreencastResult(int resultCode, Intent data) {
        switch (resultCode) {
            case 0:
                DataChannelAction.SCREENCAST_DENY.send(dataChannel);
                break;
            case RESULT_OK:
                DataChannelAction.SCREENCAST_ACCEPT.send(dataChannel);
                startScreencast(resultCode, data);
                break;
            default:
                break;
        }
    }

    /**
     * The view loads the image and callState records it before tryStartShare. If the share cannot
     * start now, that state is kept and only the refresh is skipped. The call is ignored while the
     * peer shares.
     */
    private void loadPicture(@Nullable Uri pictureUri, @NonNull ShareType shareType) {
        if (pictureUri == null) {
            return;
        }

        if (call.getQuality().isRemoteSharing()) {
            return;
        }

        screenshareImageView.loadUri(pictureUri, true);

        callState.shareType = shareType;
        callState.imageUri = pictureUri;

        if (CallLayoutHelper.tryStartShare(callSession, call)) {
            refreshViews();
        }
    }

    /**
     * Three checks in order: Play services, then the location permission (code 101, answered in
     * onRequestPermissionsResult), then the device location settings. LocationService starts only
     * after all three pass. A failed check sends LOCATION_SERVICES_DENY, a missing permission
     * sends LOCATION_SERVICES_ENTER, and a resolvable settings problem sends nothing until its
     * result comes back.
     */
    private void requestLocation() {
        Context context = this;
        if (!LocationService.isPlayServicesAvailable(context)) {
            LocationService.checkPlayServices(this, 500);
            DataChannelAction.LOCATION_SERVICES_DENY.send();
            return;
        }

        if (!LocationService.hasLocationPermission(this)) {
            DataChannelAction.LOCATION_SERVICES_ENTER.send(dataChannel);
            LocationService.requestLocationPermission(this, 101);
            return;
        }

        LocationService.checkLocationSettings(this, response -> LocationService.start(this), e -> {
            // Settings the user can turn on are asked for (the answer comes with code 100).
            if (e instanceof ResolvableApiException) {
                try {
                    ((ResolvableApiException) e).startResolutionForResult(this, 100);
                    return;
                } catch (IntentSender.SendIntentException ignored) {
                    // denied below
                }
            }
            DataChannelAction.LOCATION_SERVICES_DENY.send(dataChannel);
        });
    }

    /**
     * Releases a participant's consumer only when IconUtils.isInWindow places its view in this
     * activity. Consumers bound elsewhere are left alone.
     */
    private void stopParticipantVideo(@Nullable Participant participant) {
        if (participant == null) {
            return;
        }

        VideoConsumer consumer = participant.getVideoConsumer();
        if (consumer instanceof View && IconUtils.isInWindow((View) consumer, this)) {
            participant.releaseVideoConsumer();
        }
    }

    /**
     * Applies the same window check to the share consumer and producer, to each participant's
     * consumer (or the single remote one), and to the video producer.
     */
    private void detachViews() {
        Call current = call;
        if (current == null) {
            return;
        }

        QualityModule quality = current.getQuality();

        ScreenshareConsumer consumer = quality.getConsumer();
        if (consumer instanceof View && IconUtils.isInWindow((View) consumer, this)) {
            quality.releaseConsumer();
        }

        ScreenshareProducer producer = quality.getProducer();
        if (producer instanceof View && IconUtils.isInWindow((View) producer, this)) {
            quality.releaseProducer();
        }

        if (call.isConference()) {
            for (Participant participant : call.getNetwork().getParticipants()) {
                stopParticipantVideo(participant);
            }
        } else {
            stopParticipantVideo(call.getParticipant());
        }

        VideoModule video = call.getVideo();
        CallBindable videoProducer = video.getProducer();
        if (videoProducer instanceof View && IconUtils.isInWindow((View) videoProducer, this)) {
            video.releaseProducerRef();
        }
    }

    /**
     * Restarts the bar timer and redraws everything; onStart and onResume use it.
     */
    private void refreshAll() {
        showCallBar();
        refreshViews();
    }

    /**
     * Focus requests reach only a camera that is started and not paused.
     */
    private void requestFocus() {
        CallBindable producer = call.getVideo().getProducer();
        if (!(producer instanceof MyVideoProducerCameraView)) {
            return;
        }

        MyVideoProducerCameraView cameraProducer = (MyVideoProducerCameraView) producer;
        if (cameraProducer.isStarted() && !cameraProducer.isPaused()) {
            cameraProducer.onRequestFocus();
        }
    }

    /**
     * Live QR starts and stops only on the camera view; for any other producer the request is
     * dropped with no reply.
     */
    private void startLiveQr() {
        MyVideoProducerCameraView cameraView = currentCameraView();
        if (cameraView == null) {
            return;
        }

        cameraView.startLiveQr();
    }

    private void stopLiveQr() {
        MyVideoProducerCameraView cameraView = currentCameraView();
        if (cameraView == null) {
            return;
        }

        cameraView.stopLiveQr();
    }

    /**
     * The payload is JSON whose "agent" field is a numeric string: {"agent":"2"} leads to
     * requestOcr(2). A producer that is not capturing, a camera that is not the producer, a paused
     * camera or JSON without that field each reply OCR_ERROR.
     */
    private void requestOcr(String ocr) {
        VideoModule video = call.getVideo();
        CallBindable producer = video.getProducer();
        boolean capturing = video.isCapturing();
        if (!capturing || !(producer instanceof MyVideoProducerCameraView)) {
            DataChannelAction.OCR_ERROR.send(dataChannel);
            return;
        }

        MyVideoProducerCameraView cameraProducer = (MyVideoProducerCameraView) producer;
        if (cameraProducer.isPaused()) {
            DataChannelAction.OCR_ERROR.send(dataChannel);
            return;
        }

        try {
            JSONObject root = new JSONObject(ocr);
            int agent = Integer.parseInt(root.getString("agent"));
            cameraProducer.requestOcr(agent);
        } catch (JSONException e) {
            DataChannelAction.OCR_ERROR.send(dataChannel);
        }
    }

    /**
     * Acceptance opens this app's overlay-permission settings screen with code 400, and its return
     * leads to requestScreencast, which checks again. A refusal denies the screencast to the peer.
     */
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onOverlayPermissionResult(boolean accepted) {
        if (accepted) {
            final Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
            startActivityForResult(intent, 400);
        } else {
            DataChannelAction.SCREENCAST_DENY.send(dataChannel);
        }
    }

    /**
     * The overlay is suspended while a proposition dialog is showing and resumed when it closes.
     */
    @Override
    public void onDialogStart() {
        log.debug( "onPropositionDialogShown()" );
        IconUtils.suspendOverlay(this);
    }

    @Override
    public void onDialogStop() {
        log.debug( "onPropositionDialogDismissed()" );
        IconUtils.resumeOverlay(this, 4);
    }

    /**
     * Routes results by request code: 400 overlay settings, 300 screen capture, 100 location
     * settings, 201 photo, 203 video, 202 gallery. Any other code is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        log.debug("onActivityResult(requestCode=%d, resultCode=%d)", Integer.valueOf(requestCode), Integer.valueOf(resultCode));
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 400:
                this.requestScreencast();
                break;
            case 300:
                this.onScreencastResult(resultCode, data);
                break;
            case 100:
                this.onLocationResult(resultCode);
                break;
            case 201:
                this.onPhotoResult(resultCode, data);
                break;
            case 203:
                this.onVideoResult(resultCode, data);
                break;
            case 202:
                this.onGalleryResult(resultCode, data);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 101 is the location request. The permission is checked again instead of reading
        // grantResults; on success requestLocation runs again and continues to the settings check.
        if (requestCode == 101) {
            if (LocationService.hasLocationPermission(this)) {
                DataChannelAction.LOCATION_SERVICES_ACCEPT.send(dataChannel);
                requestLocation();
            } else {
                log.error("android.permission.ACCESS_FINE_LOCATION denied!");
                DataChannelAction.LOCATION_SERVICES_DENY.send(dataChannel);
            }
        }
    }

    /**
     * A file captured by the camera view is shared as an IMAGE_SNAPSHOT picture.
     */
    @Override
    public void onCaptured(File photoFile) {
        loadPicture(Uri.fromFile(photoFile), ShareType.IMAGE_SNAPSHOT);
    }

    /**
     * Completes applyScreencastSource. The source is applied only when front is true; otherwise
     * nothing changes and nothing is sent to the peer.
     */
    @Override
    public void onCameraSourceChosen(VideoModule.CameraSource source, boolean front) {
        if (front) {
            applyCameraSource(source);
        }
    }

    /**
     * Dispatches the peer's data-channel actions, delivered through ActivityStepListener. Pointer,
     * seek and erase actions return early and skip the final updateBars. Every other case, unknown
     * actions included, ends with updateBars.
     */
    public void handleAction(@NonNull DataChannelAction action, @Nullable String payload) {
        switch (action) {
            case START_LOCATION:
                // Clearing the flag keeps onResume from showing the popup a second time.
                callState.locationRequested = false;
                LocationPopup.show(getSupportFragmentManager());
                break;
            case POINTER:
            case DRAW:
            case DROP:
            case POINTER2:
            case DRAW2:
            case DROP2:
                dispatchPointer(action, payload);
                return;
            case SEEK_PLAYER:
                this.seekPlayer(payload);
                return;
            case START_HOLD:
                this.setPlayerPaused(true);
                break;
            case STOP_HOLD:
                this.setPlayerPaused(false);
                break;
            case SET_CAMERA_FRONT:
                // A peer's camera request goes through applyScreencastSource, which may ask the
                // local user before switching.
                applyScreencastSource(VideoModule.CameraSource.FRONT);
                break;
            case SET_CAMERA_REAR:
                this.applyScreencastSource(VideoModule.CameraSource.BACK);
                break;
            case USB_CAMERA_ENABLE:
                // Enabling the USB camera refreshes the views, then lets CallLayoutHelper react to
                // the device state; disabling only refreshes.
                refreshViews();
                CallLayoutHelper.refresh(this, call, callState);
                break;
            case USB_CAMERA_DISABLE:
                refreshViews();
                break;
            case STARTED_HOLD:
            case STOPPED_HOLD:
                // Hold changes reported by the peer clear local drawings without sending ERASE
                // back.
                clearDrawings();
                break;
            case STOP_SHARE:
                this.stopScreenshare();
                break;
            case START_SHARE:
                this.startWebShare(payload);
                break;
            case STOP_PICTURE:
                this.stopPicture();
                break;
            case START_PICTURE:
                this.selectMedia();
                break;
            case START_SCREENCAST:
                this.startScreencastCapture();
                break;
            case STOP_SCREENCAST:
                this.stopScreencast();
                break;
            // An incoming ERASE uses erase(false), which never sends ERASE back. This keeps the
            // two peers from echoing erase commands to each other.
            case ERASE:
                this.erase(false);
                return;
            case STOP_LIGHT:
                setFlashEnabled(false);
                break;
            case START_LIGHT:
                setFlashEnabled(true);
                break;
            case START_COLLIMATOR:
                setCollimatorEnabled(true);
                break;
            case SELECT_PHOTO:
                this.onSelectPhoto();
                break;
            case SELECT_PICTURE:
                this.onSelectPicture();
                break;
            case SELECT_VIDEO:
                this.onSelectVideo();
                break;
            case ZOOM_CAMERA:
                zoomCamera(payload);
                break;
            case ZOOMED_CAMERA:
                onZoomChanged();
                break;
            case FOCUS:
                this.requestFocus();
                break;
            case RESUME_PLAYER:
                this.resumePlayer();
                break;
            case STOP_PLAYER:
                this.stopPlayer();
                break;
            case START_CAMERA:
                this.setCameraEnabled(true);
                break;
            case STOP_CAMERA:
                this.setCameraEnabled(false);
                break;
            case RESUMED_PLAYER:
                this.clearDrawings();
                break;
            case PAUSED_PLAYER:
                this.clearDrawings();
                break;
            case PAUSE_PLAYER:
                this.pausePlayer();
                break;
            case STOP_COLLIMATOR:
                this.setCollimatorEnabled(false);
                break;
            case LIVE_QR_STOP:
                stopLiveQr();
                break;
            case LIVE_QR_START:
                startLiveQr();
                break;
            case AR_START:
                Analytics.ar().startActivity(this);
                break;
            case OCR:
                requestOcr(payload);
                break;
            case START_SNAPSHOT:
                // START_SNAPSHOT and STOP_SNAPSHOT are only acknowledged; the capture itself
                // happens on SNAPSHOT.
                DataChannelAction.STARTED_SNAPSHOT.send(dataChannel);
                break;
            case SNAPSHOT:
                this.takeSnapshot();
                break;
            case STOP_SNAPSHOT:
                DataChannelAction.STOPPED_SNAPSHOT.send(dataChannel);
                break;
            // The UHD flow: UHD_SAVE takes a picture into metadataCache, UHD_ASSIGN attaches cloud
            // data to cached entries, and UHD_DELETE deletes media by key.
            case UHD_SAVE:
                this.saveHighResPicture();
                break;
            case UHD_ASSIGN:
                assignMetadata(payload);
                break;
            case UHD_DELETE:
                deleteMedia(payload);
                break;
            default:
                break;
        }
        updateBars();
    }

    /**
     * Each camera state change clears drawings on both sides and refreshes the bars. The overlay
     * is resumed after start, stop and resume, and suspended only in onCameraPause.
     */
    @Override
    public void onCameraStart() {
        resetDrawings();
        updateBars();
        IconUtils.resumeOverlay(this, 4);
    }

    @Override
    public void onCameraStop() {
        resetDrawings();
        updateBars();
        IconUtils.resumeOverlay(this, 4);
    }

    @Override
    public void onCameraPause() {
        resetDrawings();
        updateBars();
        IconUtils.suspendOverlay(this);
    }

    @Override
    public void onCameraResume() {
        resetDrawings();
        updateBars();
        IconUtils.resumeOverlay(this, 4);
    }

    /**
     * Player state changes clear drawings, refresh the bars and report the new state to the peer.
     * When PAUSED_PLAYER or RESUMED_PLAYER is received, handleAction only calls clearDrawings, so
     * no ERASE goes back.
     */
    @Override
    public void onPlaybackPaused() {
        resetDrawings();
        updateBars();
        DataChannelAction.PAUSED_PLAYER.send(dataChannel);
    }

    @Override
    public void onPlaybackStopped() {
        resetDrawings();
        updateBars();
        DataChannelAction.STOPPED_PLAYER.send(dataChannel);
    }

    @Override
    public void onPlaybackResumed() {
        resetDrawings();
        updateBars();
        DataChannelAction.RESUMED_PLAYER.send(dataChannel);
    }

    @Override
    public void onResetDrawings() {
        resetDrawings();
    }

    /**
     * A stale call finishes before any view is set up, so callSession, callState and the views are
     * initialised only for a live call.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleState = LifecycleState.ASCENDING;

        Rtcc rtcc = Rtcc.instance();
        call = rtcc.call().current();
        if (isCallStale(call)) {
            finishCall();
            return;
        }

        setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
        ActivityUtils.applyDisplaySettings(this);

        callSession = currentSession();
        callState = callSession != null ? callSession.state : null;
        callMetadata = callSession != null ? callSession.remoteState : new RemoteCallState();

        // The data channel and message manager are fetched once here and shared by all the view
        // setup that follows.
        dataChannel = rtcc.dataChannel();
        messageManager = MessageManager.create(rtcc, call);

        IconUtils.setupWindow(getWindow());
        setupViews(savedInstanceState);
    }

    /**
     * Registers for bus events, device changes and step actions before checking the call. onStop's
     * unregistering then matches even when checkCallState ends the activity here.
     */
    @Override
    protected void onStart() {
        super.onStart();
        lifecycleState = LifecycleState.ASCENDING;
        Rtcc.instance().bus().register(this);
        DeviceManager.instance(this).addDeviceListener(this);

        Scenario scenario = Analytics.scenarios().current();
        Step step = scenario != null ? scenario.getCurrentStep() : null;
        if (step instanceof CallStep) {
            ((CallStep) step).addListener(stepListener);
        }

        UniversalNotification.OVERLAY_PERMISSION_REQUIRED.cancel(this);

        if (checkCallState()) {
            return;
        }

        // releaseResources runs in onPause when Platform.isAtLeastJellyBean() is false and in onStop
        // when it is true. The matching refresh happens here in onStart only in the second case;
        // onResume always refreshes.
        if (Platform.isAtLeastJellyBean()) {
            refreshAll();
        }

        // When video.isSending() is true at start, drawings are cleared and ERASE is sent, so both
        // sides start clean.
        VideoModule video = call.getVideo();
        if (video.isSending()) {
            erase(true);
        }

        CallLayoutHelper.refresh(this, call, callState);

        // The overlay list is reloaded from the manager and is visible only when it holds
        // messages.
        messagesAdapter.setMessages(messageManager.getMessages());
        overlayMessages.setVisibility(messagesAdapter.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * Replays requests left pending while the activity was away: the location popup, the
     * screencast capture and the proposition. It also shows the network-lost dialog if the
     * connection is currently lost.
     */
    @Override
    protected void onResume() {
        super.onResume();
        lifecycleState = LifecycleState.ASCENDING;

        if (checkCallState()) {
            return;
        }

        refreshAll();
        ActivityUtils.applyDisplaySettings(this);

        if (callState.locationRequested) {
            callState.locationRequested = false;
            LocationPopup.show(getSupportFragmentManager());
        }

        if (callState.screencastRequested) {
            callState.screencastRequested = false;
            startScreencastCapture();
        }

        Proposition proposition = this.callState.pendingProposition;
        this.showProposition(proposition);

        Rtcc rtcc = Rtcc.instance();
        if (rtcc.status() == Rtcc.Status.NETWORK_LOST) {
            NetworkLostDialog.show(getSupportFragmentManager());
        }
    }

    @Override
    protected void onPause() {
        // DESCENDING is set before resources are released, so any refreshViews triggered during
        // release is skipped.
        lifecycleState = LifecycleState.DESCENDING;
        if (!Platform.isAtLeastJellyBean()) {
            releaseResources();
        }
        super.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        lifecycleState = LifecycleState.ASCENDING;
    }

    /**
     * The player state goes into callState, not the Bundle; setupViews restores it from the
     * session.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        screenshareWebView.saveState(outState);
        callState.playerState = playerView.saveState();
    }

    /**
     * Only ENDED matters here; it finishes the activity through finishCall.
     */
    @Subscribe
    public void onCallStatusEvent(StatusEvent event) {
        switch (event.getStatus()) {
            case ENDED:
                finishCall();
                break;
            default:
                break;
        }
    }

    @Subscribe
    public void onRtccStatus(@NonNull Rtcc.Status status) {
        switch (status) {
            case IDLE:
            case DISCONNECTING:
                // The isFinishing guard keeps a second IDLE or DISCONNECTING from calling
                // finishCall again.
                if (!isFinishing()) {
                    finishCall();
                }
                return;
            case NETWORK_LOST:
                NetworkLostDialog.show(getSupportFragmentManager());
                break;
            default:
                break;
        }
    }

    /**
     * Any screenshare change redraws everything and restarts the bar timer.
     */
    @Subscribe
    public void onScreenshareEvent(ScreenshareEvent event) {
        refreshViews();
        showCallBar();
    }

    @Override
    protected void onStop() {
        // Reverses onStart: the bar timer is released and the listeners are removed. On Jelly Bean
        // and later, view resources are released here.
        lifecycleState = LifecycleState.DESCENDING;
        if (callBarTimer != null) {
            callBarTimer.release();
        }

        Scenario scenario = Analytics.scenarios().current();
        Step step = scenario != null ? scenario.getCurrentStep() : null;
        if (step instanceof CallStep) {
            ((CallStep) step).removeListener(stepListener);
        }

        Rtcc.instance().bus().unregister(this);
        DeviceManager.instance(this).removeDeviceListener(this);

        if (Platform.isAtLeastJellyBean()) {
            releaseResources();
        }

        super.onStop();
    }

    /**
     * Nulling callBarTimer turns any later showCallBar or toggleCallBar call into a no-op.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        lifecycleState = LifecycleState.DESCENDING;
        if (callBarTimer != null) {
            callBarTimer.release();
            callBarTimer = null;
        }
    }

    /**
     * A video change redraws, restarts the bar timer and lets CallLayoutHelper update the layout
     * state.
     */
    @Subscribe
    public void onVideoEvent(VideoEvent event) {
        refreshViews();
        showCallBar();
        CallLayoutHelper.refresh(this, call, callState);
    }

    /**
     * A non-null location shows the bars and pulses the GEOLOCATION button on the remote bar; a
     * null one only refreshes the bars.
     */
    @Subscribe
    public void onRemoteStateGpsEvent(@NonNull GpsRequest.Event event) {
        Location location = event.getLocation();
        if (location != null) {
            showCallBar();
            CallButtonImageView view = remoteCallBar.find(CallButton.GEOLOCATION);
            if (view != null) {
                IconUtils.pulseView(view, 2.0F).start();
            }
        } else {
            updateBars();
        }
    }

    @Subscribe
    public void onPropositionEvent(@NonNull Proposition proposition) {
        showProposition(proposition);
    }

    @Subscribe
    public void onRecordingEvent(RecordingEvent event) {
        updateBars();
    }

    @Override
    public void onDevicePermissionGranted(@NonNull Device device) {
        Log.d("CallActivity", "onDevicePermissionGranted() called with: device = [" + device + "]");
        // The work is posted to the main handler, so it runs on the UI thread whichever thread
        // reports the device.
        Analytics.getMainHandler().post(() -> {
            CallLayoutHelper.refresh(this, call, callState);
            refreshViews();
        });
    }

    @Override
    public void onDeviceAttached(@NonNull Device device) {
        Log.d("CallActivity", "onDeviceAttached() called with: device = [" + device + "]");
        // Attaching only lets CallLayoutHelper refresh; the views are redrawn later, for example
        // after permission is granted.
        CallLayoutHelper.refresh(this, call, callState);
    }

    @Override
    public void onDeviceDetached(@NonNull Device device) {
        // Like a granted permission, detaching refreshes on the UI thread, so updateProducers can
        // fall back to the camera.
        Analytics.getMainHandler().post(() -> {
            CallLayoutHelper.refresh(this, call, callState);
            refreshViews();
        });
    }

    @Override
    public void onDevicePermissionDenied(@NonNull Device device) {

    }

    /**
     * The peer learns the popup's answer first. Acceptance then starts the location checks in
     * requestLocation.
     */
    @Override
    public void onLocationPopupResult(boolean sharingRequested) {
        if (sharingRequested) {
            DataChannelAction.LOCATION_POPUP_ACCEPT.send(dataChannel);
            requestLocation();
        } else {
            DataChannelAction.LOCATION_POPUP_DENY.send(dataChannel);
        }
    }

    /**
     * Skipped while the full messages dialog is open. When the overlay was hidden, it is made
     * visible first and the message is added in a posted runnable, after the visibility change.
     */
    @Subscribe
    public void onIncomingMessage(@NonNull Message.Incoming message) {
        if (MessagesDialogFragment.isShowing(getSupportFragmentManager())) {
            return;
        }

        if (overlayMessages.getVisibility() != View.VISIBLE) {
            overlayMessages.setVisibility(View.VISIBLE);
            overlayMessages.post(() -> {
                messagesAdapter.addMessage(message);
                updateBars();
            });
        } else {
            messagesAdapter.addMessage(message);
            updateBars();
        }
    }

    /**
     * Sends the positive quick reply as a message and collapses the adapter.
     */
    @Override
    public void onQuickActionPositive() {
        messageManager.send(getString(R.string.universal_messages_quick_action_positive), callSession);
        messagesAdapter.collapse();
    }

    @Override
    public void onQuickActionNegative() {
        // Sends the negative quick reply as a message and collapses the adapter.
        messageManager.send(getString(R.string.universal_messages_quick_action_negative), callSession);
        messagesAdapter.collapse();
    }

    /** The video player's bar shows with the call's bars. */
    @Override
    public void onShown() {
        showCallBar();
    }

    /**
     * Collapses the overlay list before opening the full messages dialog.
     */
    @Override
    public void onShowMessages() {
        messagesAdapter.collapse();
        MessagesDialogFragment.show(getSupportFragmentManager());
    }

    @Override
    public boolean onCopyMessage(@NonNull Message message, @NonNull MessagesAdapter.MessageViewHolder actions) {
        Context context = getApplicationContext();
        ActivityUtils.copyToClipboard(context, message.getContent());
        Toast.makeText(context, R.string.universal_messages_copied_to_clipboard, Toast.LENGTH_SHORT).show();
        // Returning true reports the long click as handled after copying.
        return true;
    }

    /**
     * Tapping a message collapses the overlay and opens the full messages dialog, as the MESSAGES
     * button does.
     */
    @Override
    public void onMessageAction(@NonNull Message message, @NonNull MessagesAdapter.MessageViewHolder actions) {
        messagesAdapter.collapse();
        MessagesDialogFragment.show(getSupportFragmentManager());
    }

    /**
     * The menu key is consumed on key-up and only restarts the bar timer; other keys follow
     * default handling.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            showCallBar();
            return true;
        }

        return super.onKeyUp(keyCode, event);
    }

}
