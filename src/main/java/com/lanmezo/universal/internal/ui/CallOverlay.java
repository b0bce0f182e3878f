/*
 * Shows a small floating call window over other apps while a call is running and no activity of
 * the app is started, and removes it when an activity starts again or the call ends. One instance
 * per application context adds two windows: an untouchable full-screen view used only to read the
 * screen size, and the call view with the remote video, a fullscreen button and a hangup button.
 * Positions are kept as fractions of the screen (0.5 is the centre), and moveCallViewTo turns them
 * into window offsets from the centre. While shown, the instance listens on the SDK event bus and
 * refreshes the video when the call changes. Drag releases come back through that bus as
 * LocationEvent.
 */
package com.lanmezo.universal.internal.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.widget.Toast;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanmezo.universal.internal.report.CallReporter;
import com.lanmezo.universal.internal.view.CallButton;
import com.lanmezo.universal.internal.view.CallOverlayConsumerView;
import com.lanmezo.universal.internal.view.ViewUtils;
import com.lanmezo.universal.util.Feature;
import com.lanmezo.universal.util.IconUtils;

import java.util.concurrent.TimeUnit;

import net.midanex.sdk.Call;
import net.midanex.sdk.Participant;
import net.midanex.sdk.Rtcc;
import net.midanex.sdk.event.Subscribe;
import net.midanex.sdk.compat.Platform;
import net.midanex.sdk.event.call.AudioEvent;
import net.midanex.sdk.event.call.ParticipantEvent;
import net.midanex.sdk.event.call.ParticipantsEvent;
import net.midanex.sdk.event.call.StatusEvent;
import net.midanex.sdk.event.call.VideoEvent;

import com.lanmezo.universal.Analytics;
import com.lanmezo.universal.R;
import com.lanmezo.universal.session.CallSession;

/**
 * Serves as the click listener for both overlay buttons and, between doShow and doHide, as the
 * subscriber for the bus handlers below.
 */
@Keep
public class CallOverlay implements View.OnClickListener {

    /** A second tap on hangup within this delay ends the call. */
    private static final long HANGUP_TAP_TIMEOUT = TimeUnit.SECONDS.toMillis(5);
    /**
     * Holds the instance for the current application context; instance() replaces it when given a
     * different one.
     */
    @SuppressLint("StaticFieldLeak")
    @Nullable
    private static volatile CallOverlay singleton;

    /**
     * Last saved position of the call view. It is set by show, set again by removeCallView on
     * hide, and cleared by terminate; when null the view goes to the top-left inset corner.
     */
    @Nullable
    private Coordinates coordinates;
    @NonNull
    private final Context context;
    @NonNull
    private final LayoutInflater inflater;
    /**
     * Set true only at the end of a doShow that passed its feature and permission checks, and
     * reset by doHide.
     */
    boolean isShown = false;
    /**
     * Transparent full-screen window whose width and height feed the position math; it never takes
     * touches.
     */
    @Nullable
    View rootView;
    @Nullable
    ViewGroup callView;
    @NonNull
    final WindowManager windowManager;
    /**
     * Video target inside callView, given to the remote participant by updateViews and released by
     * removeCallView.
     */
    @Nullable
    private CallOverlayConsumerView consumerView;

    private long lastHangupTry;

    private CallOverlay(@NonNull Context aContext) {
        // Keeps only the application context so the static instance holds no activity; the
        // inflater still uses the given context wrapped in the overlay theme.
        context = aContext.getApplicationContext();
        inflater = LayoutInflater.from(new ContextThemeWrapper(aContext, R.style.universal_Theme));
        windowManager = (WindowManager) aContext.getSystemService(Context.WINDOW_SERVICE);
        // One instance per application, so these callbacks are registered once for it.
        if (context instanceof Application) {
            ((Application) context).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                private int started;

                // The overlay shows while the app is left during a call, and hides when it comes back.
                @Override
                public void onActivityStarted(@NonNull Activity activity) {
                    // Going from 0 to 1 started activities means the app came to the foreground,
                    // so the overlay is hidden.
                    if (started++ == 0) {
                        hide(context);
                    }
                }

                @Override
                public void onActivityStopped(@NonNull Activity activity) {
                    // Back to 0 means the app went to the background. A rotation also passes
                    // through 0, and the isChangingConfigurations check keeps the overlay from
                    // showing then; it also needs a current call.
                    if (--started == 0 && !activity.isChangingConfigurations() && Rtcc.instance().call().current() != null) {
                        show(context);
                    }
                }

                @Override
                public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                }

                @Override
                public void onActivityResumed(@NonNull Activity activity) {
                }

                @Override
                public void onActivityPaused(@NonNull Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(@NonNull Activity activity) {
                }
            });
        }
    }

    /**
     * Drag result posted on the bus: x is 0 or 1 for the left or right edge, and y is the vertical
     * screen fraction.
     */
    static class LocationEvent {
        private final float x;
        private final float y;

        LocationEvent(float x, float y) {
            this.x = x;
            this.y = y;
        }
    }

    /**
     * Position as screen fractions from 0 to 1 on each axis; inset adds an 8 dp margin from the
     * screen edges.
     */
    public class Coordinates {
        private boolean inset;
        private float x;
        private float y;

        public Coordinates(float f, float f1, boolean flag) {
            x = f;
            y = f1;
            inset = flag;
        }
    }

    @SuppressLint("InflateParams")
    private void addCallView() {
        callView = (ViewGroup) inflater.inflate(R.layout.universal_view_overlay_call, null);
        callView.findViewById(R.id.universal_overlay_fullscreen).setOnClickListener(this);
        callView.findViewById(R.id.universal_overlay_hangup).setOnClickListener(this);
        consumerView = callView.findViewById(R.id.universal_overlay_video_consumer);
        consumerView.setDebugEnabled(Boolean.TRUE.equals(Analytics.settings().onScreenDisplay().get()));
        // FLAG_NOT_FOCUSABLE together with FLAG_NOT_TOUCH_MODAL lets keys and touches outside the
        // view reach the windows behind it.
        final WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, getViewType(),
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                PixelFormat.TRANSPARENT);

        if (Boolean.TRUE.equals(Analytics.settings().secureScreen().get())) {
            // FLAG_SECURE blocks screenshots and screen recording of the overlay while the
            // secure-screen setting is on.
            layoutParams.flags |= WindowManager.LayoutParams.FLAG_SECURE;
        }
        callView.setScaleX(0);
        callView.setScaleY(0);
        callView.setAlpha(0f);
        ViewUtils.addViewSilently(windowManager, callView, layoutParams);
        if (coordinates != null) {
            moveCallViewTo(coordinates.x, coordinates.y, false, coordinates.inset);
        } else {
            // With no saved position the view goes to the top-left corner with the inset margin.
            moveCallViewTo(0, 0, false, true);
        }
        callView.animate().scaleX(1).scaleY(1).alpha(1f).setInterpolator(new AccelerateDecelerateInterpolator()).start();
        callView.setOnTouchListener(new View.OnTouchListener() {
            private float downX;
            private float downY;
            private int fromX;
            private int fromY;
            private boolean dragged;

            // A drag moves the view; on release it goes to the nearer side of the screen.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final WindowManager.LayoutParams params = (WindowManager.LayoutParams) v.getLayoutParams();
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getRawX();
                        downY = event.getRawY();
                        fromX = params.x;
                        fromY = params.y;
                        dragged = false;
                        return false;
                    case MotionEvent.ACTION_MOVE:
                        // A move counts as a drag once the Manhattan distance from the down point
                        // exceeds 10 px, so jitter during a tap does not move the window. Once
                        // true it stays true until the next down.
                        dragged |= Math.abs(event.getRawX() - downX) + Math.abs(event.getRawY() - downY) > 10;
                        if (dragged) {
                            params.x = fromX + (int) (event.getRawX() - downX);
                            params.y = fromY + (int) (event.getRawY() - downY);
                            windowManager.updateViewLayout(v, params);
                        }
                        return dragged;
                    case MotionEvent.ACTION_UP:
                        // Width 0 means the root view is not laid out yet, and no fraction could
                        // be derived.
                        if (dragged && rootView != null && rootView.getWidth() > 0) {
                            // Converts the centre offset back into a fraction: params.y of -480 on
                            // a 1920 px screen gives -0.25 + 0.5 = 0.25. The x value snaps to the
                            // left (0) or right (1) edge, depending on which half the view is in.
                            final float y = (float) params.y / rootView.getHeight() + 0.5f;
                            // Posting instead of moving here routes the snap through
                            // onLocationEvent, which animates it with no inset, so the view ends
                            // flush with that edge.
                            Rtcc.instance().bus().post(new LocationEvent(params.x < 0 ? 0f : 1f, y));
                        }
                        return dragged;
                    default:
                        return false;
                }
            }
        });
    }

    private void addRootView() {
        rootView = new View(context);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, getRootType(),
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSPARENT);
        ViewUtils.addViewSilently(windowManager, rootView, layoutParams);
    }

    private void animateAndRemove(final View view, final WindowManager windowManager) {
        // The view is removed by the animation listener once the animation ends, so it
        // stays attached while it shrinks and fades.
        view.animate().scaleX(0).scaleY(0).alpha(0f).setInterpolator(new AccelerateInterpolator()).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                ViewUtils.removeViewSilently(windowManager, view, false);
            }
        });
    }

    /**
     * Unregisters first so no bus event reaches views that are being removed. The call view goes
     * before the root view because removeCallView reads the root size to save the position.
     */
    private void doHide() {
        Rtcc.instance().bus().unregister(this);
        removeCallView();
        removeRootView();
        isShown = false;
    }

    /**
     * The bus registration and both windows come before isShown is set. updateViews runs last
     * because it returns early while isShown is false.
     */
    private void doShow(@Nullable Coordinates coordinates) {
        if (!Feature.CALL_OVERLAY.isEnabled(context)) {
            Analytics.logger().error(Feature.CALL_OVERLAY.describe(context));
            return;
        }
        if (!IconUtils.canDrawOverlays(context)) {
            Analytics.logger().error("Manifest.permission.SYSTEM_ALERT_WINDOW not granted");
            UniversalNotification.OVERLAY_PERMISSION_REQUIRED.show(context);
            return;
        }
        if (coordinates != null) {
            this.coordinates = coordinates;
        }
        UniversalNotification.OVERLAY_PERMISSION_REQUIRED.cancel(context);
        Rtcc.instance().bus().register(this);
        addRootView();
        addCallView();
        isShown = true;
        updateViews();
    }

    /**
     * From Android O on, apps may only add overlay windows of TYPE_APPLICATION_OVERLAY; older
     * versions use the legacy types.
     */
    @SuppressLint("InlinedApi")
    private static int getRootType() {
        return Platform.isOreoOrLater() ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY :
                WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY;
    }

    @SuppressLint("InlinedApi")
    private static int getViewType() {
        return Platform.isOreoOrLater() ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
    }

    /**
     * Checks the field first so that hiding never creates an instance only to find nothing shown.
     */
    public static void hide(@NonNull Context context) {
        if (singleton == null) {
            return;
        }
        CallOverlay instance = instance(context);
        if (!instance.isShown) {
            return;
        }
        instance.doHide();
    }

    @NonNull
    public static CallOverlay instance(@NonNull Context context) {
        // Double-checked locking on the volatile field. The second read under the lock stops two
        // threads from each creating an instance. The overlay belongs to its application (one
        // per SDK init).
        CallOverlay overlay = singleton;
        // A different application context (a new SDK init) also builds a new instance, and each
        // new instance registers its own lifecycle callbacks.
        if (overlay == null || overlay.context != context.getApplicationContext()) {
            synchronized (CallOverlay.class) {
                overlay = singleton;
                if (overlay == null || overlay.context != context.getApplicationContext()) {
                    overlay = singleton = new CallOverlay(context.getApplicationContext());
                }
            }
        }
        return overlay;
    }

    public static boolean isShown() {
        final CallOverlay instance = singleton;
        return instance != null && instance.isShown;
    }

    static int minMax(int min, int value, int max) {
        return Math.min(Math.max(min, value), max);
    }

    final void moveCallViewTo(float x, float y, boolean animate, boolean inset) {
        if (callView == null || rootView == null) {
            return;
        }
        if (callView.getWidth() == 0 || callView.getHeight() == 0) {
            callView.post(() -> moveCallViewTo(x, y, animate, inset));
            return;
        }
        final WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) callView.getLayoutParams();
        final int fromX = layoutParams.x;
        final int fromY = layoutParams.y;
        // halfWidth is the largest offset from the centre that keeps the view on screen. A 1080 px
        // screen and a 280 px view give 400, so without inset x runs from -400 to 400.
        int halfWidth = (rootView.getWidth() - callView.getWidth()) / 2;
        int minX = -halfWidth;
        int halfHeight = (rootView.getHeight() - callView.getHeight()) / 2;
        int minY = -halfHeight;
        float padding = 0.0f;
        if (inset) {
            padding = IconUtils.dpToPx(8.0f, inflater.getContext().getResources());
        }
        minX += padding;
        minY += padding;
        halfWidth -= padding;
        halfHeight -= padding;
        // Continuing the example, x = 0 gives (0 - 0.5) * 1080 = -540, which is clamped to -400,
        // or to -400 plus the padding when inset.
        final int toX = minMax(minX, ((int) ((x - 0.5f) * rootView.getWidth())), halfWidth);
        final int toY = minMax(minY, ((int) ((y - 0.5f) * rootView.getHeight())), halfHeight);
        if (animate) {
            // Interpolates from the current offset to the target. The callView null check covers a
            // hide that happens during the animation.
            ValueAnimator animator = ValueAnimator.ofFloat(0f, 1.0f);
            animator.addUpdateListener(animation -> {
                final float f = animation.getAnimatedFraction();
                layoutParams.x = (int) (fromX + (toX - fromX) * f);
                layoutParams.y = (int) (fromY + (toY - fromY) * f);
                if (callView != null) {
                    windowManager.updateViewLayout(callView, layoutParams);
                }
            });
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.start();
        } else {
            layoutParams.x = toX;
            layoutParams.y = toY;
            windowManager.updateViewLayout(callView, layoutParams);
        }
    }

    private void removeCallView() {
        // Releases the participant's video only while this view is still its consumer, so a
        // consumer set elsewhere is left in place.
        if (consumerView != null) {
            final Participant participant = consumerView.participant();
            if (participant != null && participant.getVideoConsumer() == consumerView) {
                participant.releaseVideoConsumer();
            }
            consumerView = null;
        }
        if (callView != null) {
            if (rootView != null) {
                // Saves the offset as a fraction without inset, so the next show restores the same
                // spot.
                final WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) callView.getLayoutParams();
                final float x = ((float) layoutParams.x / rootView.getWidth()) + 0.5f;
                final float y = ((float) layoutParams.y / rootView.getHeight()) + 0.5f;
                coordinates = new Coordinates(x, y, false);
                animateAndRemove(callView, windowManager);
            } else {
                ViewUtils.removeViewSilently(windowManager, callView, false);
            }
            callView = null;
        }
    }

    private void removeRootView() {
        if (rootView != null) {
            ViewUtils.removeViewSilently(windowManager, rootView, false);
            rootView = null;
        }
    }

    public static void show(@NonNull Context context) {
        show(context, null);
    }

    /**
     * When the overlay is already shown, only an explicit position has an effect, and the view
     * animates there. Otherwise doShow runs and may still fail its checks, which the log reports
     * through isShown.
     */
    public static void show(@NonNull Context context, @Nullable Coordinates coordinates) {
        CallOverlay instance = instance(context);
        if (instance.isShown) {
            if (coordinates != null) {
                instance.moveCallViewTo(coordinates.x, coordinates.y, true, coordinates.inset);
            }
            return;
        }
        instance.doShow(coordinates);

        Analytics.logger().info("Call overlay shown: " + instance.isShown);
    }

    /**
     * Hides the overlay and drops the saved position, so the next show starts at the default
     * corner.
     */
    public static void terminate(@NonNull Context context) {
        final CallOverlay instance = singleton;
        if (instance != null) {
            hide(context);
            instance.coordinates = null;
        }
    }

    /**
     * With no current call this hides the overlay instead of updating it.
     */
    private void updateViews() {
        Call call = Rtcc.instance().call().current();
        if (call == null) {
            hide(context);
            return;
        }
        if (callView == null || consumerView == null || !isShown) {
            return;
        }
        final boolean videoLocalEnabled = call.getVideo().isSending();
        Participant remoteParticipant = null;
        // A conference shows the first participant in the network list; a one-to-one call shows
        // the single remote participant.
        if (call.isConference()) {
            final Participant[] participants = call.getNetwork().getParticipants();
            if (participants.length > 0) {
                remoteParticipant = participants[0];
            }
        } else {
            remoteParticipant = call.getParticipant();
        }
        // Remote video is routed to the overlay only while local video is being sent.
        if (videoLocalEnabled && remoteParticipant != null) {
            remoteParticipant.setVideoConsumer(consumerView);
        }
    }

    @Subscribe
    public void onAudioEvent(AudioEvent event) {
        updateViews();
    }

    @Subscribe
    public void onCallStatusEvent(StatusEvent event) {
        if (event.getStatus() == Call.CallStatus.ENDED) {
            hide(context);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.universal_overlay_fullscreen) {
            if (Rtcc.instance().call().current() != null) {
                CallActivity.start(context);
            }
        } else if (id == R.id.universal_overlay_hangup) {
            long now = SystemClock.elapsedRealtime();
            // The first tap, or any tap more than HANGUP_TAP_TIMEOUT after the last toast, shows
            // the toast and opens the window; a tap within the window hangs up. elapsedRealtime
            // does not jump with wall-clock changes.
            if (now - lastHangupTry > HANGUP_TAP_TIMEOUT) {
                Toast.makeText(context, R.string.universal_call_hangup_again, Toast.LENGTH_LONG).show();
                lastHangupTry = now;
            } else {
                CallSession session = CallSession.current();
                Call call = Rtcc.instance().call().current();
                if (session != null && call != null) {
                    // The hangup is reported only when both a session and a call exist, but it is
                    // requested either way.
                    CallReporter.report(session, CallButton.HANGUP, false, call, session.remoteState);
                }
                Analytics.callControls().hangup();
            }
        }
    }

    @Subscribe
    public void onLocationEvent(LocationEvent event) {
        moveCallViewTo(event.x, event.y, true, false);
    }

    @Subscribe
    public void onParticipantEvent(ParticipantEvent event) {
        updateViews();
    }

    @Subscribe
    public void onParticipantsEvent(ParticipantsEvent event) {
        updateViews();
    }

    @Subscribe
    public void onVideoEvent(VideoEvent event) {
        updateViews();
    }

}
