/*
 * Drives the SDK's public Rtcc calls under Robolectric against the engine object from
 * DefaultNativeInterface. Its executor produces the engine's answers, and its fields and methods
 * script the remote agent. The test instance subscribes to the SDK's bus and records every event
 * in arrival order. Each test acts, calls settle until the engine executor and the main looper are
 * quiet, then asserts on the recorded events filtered by type. setUp registers the camera, the
 * permissions, the SDK and a token user. tearDown disconnects and unregisters, so no later test
 * receives this instance's events.
 */
package net.midanex.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import net.midanex.sdk.event.Subscribe;
import net.midanex.sdk.event.acd.AcdQueueEvent;
import net.midanex.sdk.event.acd.AcdReadyEvent;
import net.midanex.sdk.event.call.AudioEvent;
import net.midanex.sdk.event.call.AudioRouteEvent;
import net.midanex.sdk.event.call.FloorEvent;
import net.midanex.sdk.event.call.ParticipantEvent;
import net.midanex.sdk.event.call.ParticipantsEvent;
import net.midanex.sdk.event.call.RecordingEvent;
import net.midanex.sdk.event.call.ScreenshareEvent;
import net.midanex.sdk.event.call.StatusEvent;
import net.midanex.sdk.event.datachannel.DataChannelInBandEvent;
import net.midanex.sdk.event.datachannel.DataChannelOutOfBandEvent;
import net.midanex.sdk.event.meetingpoint.ErrorEvent;
import net.midanex.sdk.event.meetingpoint.RequestEvent;
import net.midanex.sdk.event.call.VideoEvent;
import net.midanex.sdk.internal.view.ScreenshareConsumerView;
import net.midanex.sdk.internal.view.ScreenshareProducerFactory;
import net.midanex.sdk.internal.view.VideoConsumerView;
import net.midanex.sdk.internal.view.VideoProducerCameraView;
import net.midanex.sdk.event.presence.RegistrationEvent;

/** The SDK's public calls as the call SDK makes them, against the engine stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RtccTest {
    /**
     * Static, so the same engine serves every test; state that would carry over, such as
     * agentInbox, is cleared in setUp.
     */
    static final DefaultNativeInterface cloud = DefaultNativeInterface.engine();
    final List<Object> events = new ArrayList<>();
    Rtcc rtcc;

    /**
     * An Object parameter receives every event posted on the bus. The assertion fails any event
     * not delivered on the main looper's thread.
     */
    @Subscribe
    public void on(Object event) {
        assertSame(Looper.getMainLooper().getThread(), Thread.currentThread());
        events.add(event);
    }

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.INTERNET", "android.permission.CAMERA");
        // The camera is added before Rtcc.init, since the SDK reads its cameras only when first
        // loaded.
        addBackCamera();
        cloud.agentInbox.clear();
        Rtcc.init(app);
        rtcc = Rtcc.instance();
        rtcc.bus().register(this);
        // Only the token "good" is added, and it signs in as Alice with "agent" in the roster. The
        // token "bad" used later is never added.
        cloud.addTokenUser("app", "good", "Alice", "agent");
    }

    /** The device's back camera (the SDK looks its cameras up once, when it is first loaded). */
    public static void addBackCamera() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
    }

    @After
    public void tearDown() throws Exception {
        // disconnect is only called when something is up, and settle then lets the teardown finish
        // before unregistering.
        if (rtcc.status() != Rtcc.Status.IDLE) rtcc.disconnect();
        settle();
        rtcc.bus().unregister(this);
    }

    /** Lets the engine answer and the main looper deliver until both are quiet and no link is being made or dropped (60 s at most). */
    void settle() throws Exception {
        settle(() -> true);
    }

    /** Settles until the condition holds too (a frame the agent's camera paints comes every 100 ms). */
    void settle(BooleanSupplier condition) throws Exception {
        // Each round blocks until an empty task has run on the engine's executor, then checks and
        // drains the main looper, sleeping 5 ms between rounds. After 60 s the loop just ends, and
        // the caller's assertions report the failure.
        for (long end = System.currentTimeMillis() + 60_000; System.currentTimeMillis() < end; Thread.sleep(5)) {
            cloud.executor.submit(() -> { }).get();
            // Quiet is judged before idle() runs, so the loop returns only after a round that
            // started with nothing pending, the condition true and no connect or disconnect in
            // progress.
            boolean quiet = condition.getAsBoolean() && shadowOf(Looper.getMainLooper()).isIdle()
                    && rtcc.status() != Rtcc.Status.CONNECTING && rtcc.status() != Rtcc.Status.DISCONNECTING;
            shadowOf(Looper.getMainLooper()).idle();
            if (quiet) return;
        }
    }

    /** Whether the view has a frame (unattached, it is measured only when asked). */
    static boolean frame(View view) {
        // forceLayout makes measure recompute rather than reuse an earlier result, so width 0
        // means no frame has arrived yet.
        view.forceLayout();
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        return view.getMeasuredWidth() > 0;
    }

    <T> List<T> of(Class<T> type) {
        List<T> result = new ArrayList<>();
        for (Object event : events) if (type.isInstance(event)) result.add(type.cast(event));
        return result;
    }

    /**
     * Leaves the SDK connected with an empty event list, so each test's assertions see only what
     * it caused.
     */
    void login() throws Exception {
        rtcc.connect(new Presence.TokenUser.Builder("app", "good"));
        settle();
        assertEquals(Rtcc.Status.CONNECTED, rtcc.status());
        events.clear();
    }

    /**
     * The refused token gives CONNECTING, DISCONNECTING, BAD_CREDENTIALS and then IDLE, with no
     * CONNECTED in between.
     */
    @Test
    public void badTokenIsRefusedOnceThenLoginAndLogout() throws Exception {
        rtcc.connect(new Presence.TokenUser.Builder("app", "bad"));
        settle();
        assertEquals(Arrays.asList(Rtcc.Status.CONNECTING, Rtcc.Status.DISCONNECTING, Rtcc.Error.BAD_CREDENTIALS,
                Rtcc.Status.IDLE), of(Enum.class));

        events.clear();
        // On a good login, the stats id and the user's id are the same value, and the roster holds
        // only the online agent.
        Presence user = rtcc.connect(new Presence.TokenUser.Builder("app", "good"));
        settle();
        assertEquals(Arrays.asList(Rtcc.Status.CONNECTING, Rtcc.Status.CONNECTED), of(Enum.class));
        assertEquals(Presence.PresenceStatus.ONLINE, of(RegistrationEvent.class).get(0).getStatus());
        assertEquals("Alice", user.getDisplayName());
        assertNotNull(rtcc.stats().getStatsId());
        assertEquals(rtcc.stats().getStatsId(), user.getId());
        assertEquals(Presence.PresenceStatus.ONLINE, rtcc.presence().getStatus("agent"));
        assertEquals(1, rtcc.presence().getRosterLength());

        events.clear();
        // Logout reports DISCONNECTED as an error enum between DISCONNECTING and IDLE, and clears
        // the user's id and the agent's presence.
        rtcc.disconnect();
        settle();
        assertEquals(Arrays.asList(Rtcc.Status.DISCONNECTING, Rtcc.Error.DISCONNECTED, Rtcc.Status.IDLE), of(Enum.class));
        assertTrue(user.getId() == null && rtcc.presence().getStatus("agent") == null);
    }

    /**
     * Call statuses in arrival order, taken from the recorded StatusEvents.
     */
    List<Call.CallStatus> statuses() {
        List<Call.CallStatus> result = new ArrayList<>();
        for (StatusEvent event : of(StatusEvent.class)) result.add(event.getStatus());
        return result;
    }

    @Test
    public void meetingCallGoesActiveShowsRemoteVideoAndHangsUp() throws Exception {
        login();
        cloud.addMeetingPoint("mp1", 2, "Help");
        // Starting a meeting point with defaults places an outbound call to the agent, which goes
        // CREATING, PROCEEDING, ACTIVE with video captured and sent.
        rtcc.meetingPoint().get("mp1").startWithDefaults();
        settle();
        Call call = rtcc.call().current();
        assertEquals(Arrays.asList(Call.CallStatus.CREATING, Call.CallStatus.PROCEEDING, Call.CallStatus.ACTIVE), statuses());
        assertEquals(Call.CallType.CALL_OUTBOUND, call.getType());
        assertEquals("sip:agent@cloud", call.getSipId());
        assertEquals("agent", call.getParticipant().getUid());
        assertEquals("agent", call.getParticipant().getDisplayName());
        assertTrue(call.getMedia().isAvailable());
        assertTrue(call.getVideo().isCapturing() && call.getVideo().isSending());
        assertEquals(10, call.getQualityIndicator().local);

        VideoConsumerView consumer = new VideoConsumerView(RuntimeEnvironment.getApplication());
        call.getParticipant().setVideoConsumer(consumer);
        // Settles until the agent's video has painted the consumer, which is then measured at 160
        // × 120.
        settle(() -> frame(consumer));
        consumer.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        assertTrue(consumer.isStarted());
        assertEquals(160, consumer.getMeasuredWidth());
        assertEquals(120, consumer.getMeasuredHeight());

        VideoProducerCameraView producer = new VideoProducerCameraView(RuntimeEnvironment.getApplication());
        call.getVideo().setProducer(producer);
        producer.onSurfaceTextureAvailable(new SurfaceTexture(0), 640, 480);
        // The producer picks its preview size away from the test thread, so this polls for up to
        // 60 s.
        for (long end = System.currentTimeMillis() + 60_000; producer.getPreviewSize() == null && System.currentTimeMillis() < end; ) Thread.sleep(10);
        // The buffer is width × height × 3 / 2 bytes, one and a half bytes per pixel; a 640 × 480
        // preview gives 460,800.
        producer.onPreviewFrame(new byte[producer.getPreviewSize().x * producer.getPreviewSize().y * 3 / 2], null);
        assertTrue(producer.isStarted());
        // The outgoing width in the stats equals the larger side of the preview size.
        assertEquals(Math.max(producer.getPreviewSize().x, producer.getPreviewSize().y), call.getStats().videoWidthOut);
        call.getVideo().stop();
        settle();
        assertTrue(!producer.isStarted() && !call.getVideo().isCapturing());
        assertTrue(!of(VideoEvent.class).get(0).isSending());

        // networkType is cleared and a connectivity broadcast sent, so a non-null value afterwards
        // shows the SDK reported the network again.
        cloud.networkType = null;
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        settle();
        assertNotNull(cloud.networkType);

        events.clear();
        // A local hangup gives only ENDED and detaches the consumer from the participant.
        call.hangup();
        settle();
        assertEquals(Arrays.asList(Call.CallStatus.ENDED), statuses());
        assertEquals(Call.EndReason.LOCAL, call.getEndReason());
        assertTrue(rtcc.call().current() == null && !consumer.isStarted() && consumer.participant() == null);
    }

    @Test
    public void queuedUserAcceptsTheAgentsCallAndUsesItsControls() throws Exception {
        login();
        // Queues the user for the agent. Two queue events arrive, and the first gives queue size 3
        // and position 2, before the ready event names the agent and the call rings.
        cloud.queueForAgent(2);
        settle();
        assertEquals(2, of(AcdQueueEvent.class).size());
        assertEquals(3, of(AcdQueueEvent.class).get(0).getQueueSize());
        assertEquals(2, of(AcdQueueEvent.class).get(0).getPosition());
        assertEquals("agent", of(AcdReadyEvent.class).get(0).getAgentId());
        assertTrue(rtcc.acd().currentRequest().isReady());
        Call call = rtcc.call().current();
        assertEquals(Arrays.asList(Call.CallStatus.CREATING, Call.CallStatus.RINGING), statuses());
        call.accept();
        settle();
        assertEquals(Call.CallStatus.ACTIVE, call.getStatus());

        // The engine's inbox records each message as "target:payload". The in-band one goes to
        // "call" plus the call id.
        int id = rtcc.dataChannel().send("agent", "hello".getBytes());
        assertTrue(rtcc.dataChannel().sendInBand("in band".getBytes()));
        cloud.agentSends("hi".getBytes(), false);
        cloud.agentSends("note".getBytes(), true);
        settle();
        assertTrue(!rtcc.dataChannel().isPending(id));
        assertEquals(Arrays.asList("agent:hello", "call" + call.getId() + ":in band"), cloud.agentInbox);
        DataChannelOutOfBandEvent message = of(DataChannelOutOfBandEvent.class).get(0);
        assertEquals("hi", DataChannel.payloadToString(message.getPayload()));
        // The out-of-band message from the agent is reported with a payload, and accepts(7)
        // returns true for it.
        assertTrue(message.accepts(7));
        assertEquals("note", DataChannel.payloadToString(of(DataChannelInBandEvent.class).get(0).getPayload()));

        final List<Float> marks = new ArrayList<>();
        call.getQuality().setPointerListener((x, y, type) -> marks.add(x));
        // The call holds its producer weakly: the sharer keeps it.
        ScreenshareProducer producer = ScreenshareProducerFactory.from(new View(RuntimeEnvironment.getApplication()));
        // Setting a producer starts sharing and posts a sending screenshare event.
        call.getQuality().setProducer(producer);
        settle();
        assertTrue(call.getQuality().isSharing() && call.getQuality().getProducer() == producer && producer.isStarted());
        assertTrue(of(ScreenshareEvent.class).get(0).isSending());
        call.getQuality().sendPointer(0.5f, 0.25f, 0);
        ScreenshareConsumerView share = new ScreenshareConsumerView(RuntimeEnvironment.getApplication());
        call.getQuality().setConsumer(share);
        cloud.agentShares(true);
        settle(() -> frame(share));
        // The pointer sent at x = 0.5 reaches the listener exactly once. The agent's share then
        // paints the consumer, measured 160 wide.
        assertEquals(Arrays.asList(0.5f), marks);
        share.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        assertTrue(share.isStarted() && call.getQuality().isRemoteSharing());
        assertEquals(160, share.getMeasuredWidth());

        // Mute, speaker route and pausing the recording each post their own event, checked after a
        // single settle.
        call.getMedia().setMuted(true);
        call.getMedia().setRoute(AudioModule.AudioRoute.SPEAKER);
        RecordingState recording = call.getNetwork().getRecordingState();
        assertTrue(recording.isRecording());
        recording.pause();
        settle();
        assertTrue(of(AudioEvent.class).get(0).isRecorderMuted());
        assertEquals(AudioModule.AudioRoute.SPEAKER, of(AudioRouteEvent.class).get(0).getRoute());
        assertTrue(!recording.isRecording() && !of(RecordingEvent.class).get(0).isRecording());

        // A hangup from the agent ends the call with REMOTE and stops the local share.
        cloud.agentHangsUp();
        settle();
        assertEquals(Call.EndReason.REMOTE, call.getEndReason());
        assertTrue(!call.getQuality().isSharing());
    }

    @Test
    public void switchingTheShareToAnotherViewKeepsSharing() throws Exception {
        login();
        cloud.addMeetingPoint("mp1", 2, "Help");
        rtcc.meetingPoint().get("mp1").startWithDefaults();
        settle();
        QualityModule quality = rtcc.call().current().getQuality();
        ScreenshareProducer web = ScreenshareProducerFactory.from(new View(RuntimeEnvironment.getApplication()));
        quality.setProducer(web);
        settle();
        // The call screen shows a picture in place of the page: the share goes on with the picture.
        ScreenshareProducer image = ScreenshareProducerFactory.from(new View(RuntimeEnvironment.getApplication()));
        // Replacing the producer stops the first one and starts the second, and sharing continues
        // without a gap.
        quality.setProducer(image);
        settle();
        assertTrue(quality.isSharing() && quality.getProducer() == image && image.isStarted() && !web.isStarted());
    }

    @Test
    public void conferenceModerationAndBackgroundDropOfTheLink() throws Exception {
        login();
        cloud.addMeetingPoint("room", 3, "Room");
        // Video is disabled in the parameters, so nothing is captured. The meeting point created
        // with 3 starts a conference.
        rtcc.meetingPoint().get("room").startWith(new Call.CallParameters().setVideoEnabled(false));
        settle();
        Call call = rtcc.call().current();
        assertTrue(call.isConference() && !call.getVideo().isCapturing());
        // The first participants event holds the agent, who is also the network's active
        // participant and the subject of one floor event.
        Participant agent = of(ParticipantsEvent.class).get(0).getParticipants()[0];
        assertEquals("Agent", agent.getDisplayName());
        assertSame(agent, call.getNetwork().getActiveParticipant());
        assertEquals(1, of(FloorEvent.class).size());
        agent.mute(true);
        settle();
        assertTrue(of(ParticipantEvent.class).get(0).getParticipant().isMuted());
        // After the kick, the network lists no participants.
        agent.kick();
        settle();
        assertEquals(0, call.getNetwork().getParticipants().length);

        events.clear();
        // Going to the background drops only the link (NETWORK_LOST). A connectivity broadcast
        // brings back CONNECTED while the call stays ACTIVE.
        rtcc.goToBackground();
        settle();
        // Only the link drops: the call stays up, and the link comes back once the device reports its network.
        assertEquals(Arrays.asList(Rtcc.Status.NETWORK_LOST), of(Enum.class));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        settle();
        assertEquals(Arrays.asList(Rtcc.Status.NETWORK_LOST, Rtcc.Status.CONNECTED), of(Enum.class));
        assertEquals(Call.CallStatus.ACTIVE, call.getStatus());
        rtcc.goToForeground();
        assertTrue(!rtcc.isInBackground());
    }

    @Test
    public void meetingPointIsCreatedHostedLockedAndDeleted() throws Exception {
        login();
        // An ad hoc meeting point starts as CREATED. The calls below are made without settling in
        // between, and their effects are checked together after a single settle.
        MeetingPoint point = rtcc.meetingPoint().create(MeetingPoint.MeetingConfig.newAdhoc("Visit", "Shop"));
        settle();
        assertEquals(MeetingPoint.MeetingState.CREATED, point.getState());
        assertEquals(MeetingPoint.MeetingType.ADHOC, point.getType());
        point.host();
        point.lock(MeetingPoint.LockType.LOCKED);
        point.invite("bob", "bad uid!");
        point.update(MeetingPoint.MeetingConfig.newAdhoc("Visit 2", "Shop"));
        point.joinWithHash("abcdef12");
        settle();
        assertEquals(MeetingPoint.MeetingState.HOSTED, point.getState());
        assertEquals("https://cloud/join/" + point.getMpid(), point.getAttendeeUrl());
        assertEquals(MeetingPoint.LockType.LOCKED, point.getLock());
        assertEquals("Visit 2", point.getTitle());
        // Exactly one request event comes back, of type JOIN, and the first error event reports
        // the JOIN action.
        assertEquals(RequestEvent.RequestType.JOIN, of(RequestEvent.class).get(0).getType());
        assertEquals(1, of(RequestEvent.class).size());
        assertEquals(ErrorEvent.ErrorAction.JOIN, of(ErrorEvent.class).get(0).getAction());
        // Deleting moves the point to DELETED once the engine has answered.
        point.delete();
        settle();
        assertEquals(MeetingPoint.MeetingState.DELETED, point.getState());
    }
}
