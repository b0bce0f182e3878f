package com.lanmezo.universal.scenario.steps;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanmezo.universal.Analytics;
import com.lanmezo.universal.internal.messaging.MessageManager;
import com.lanmezo.universal.internal.model.DataChannelAction;
import com.lanmezo.universal.internal.model.DeviceMonitoring;
import com.lanmezo.universal.internal.proposition.Proposition;
import com.lanmezo.universal.internal.report.CallReporter;
import com.lanmezo.universal.internal.ui.CallActivity;
import com.lanmezo.universal.internal.ui.CallOverlay;
import com.lanmezo.universal.internal.ui.SurveyActivity;
import com.lanmezo.universal.internal.view.UvcProducer;
import com.lanmezo.universal.scenario.Scenario;
import com.lanmezo.universal.scenario.Step;
import com.lanmezo.universal.session.CallSession;
import com.lanmezo.uvc.Device;
import com.lanmezo.uvc.DeviceManager;

import net.midanex.sdk.Call;
import net.midanex.sdk.DataChannel;
import net.midanex.sdk.Presence;
import net.midanex.sdk.Rtcc;
import net.midanex.sdk.event.Subscribe;
import net.midanex.sdk.event.call.StatusEvent;
import net.midanex.sdk.event.datachannel.DataChannelInBandEvent;
import net.midanex.sdk.event.datachannel.DataChannelOutOfBandEvent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The call itself: connects the guest to the engine with its pincode, answers the agent's call,
 * shows the call screen and reports the device's state while it is active, and ends with the call.
 */
public class CallStep extends Step {

    /**
     * Hears the peer's data-channel actions and changes of the call's state.
     */
    public interface Listener {
        void onAction(@NonNull DataChannelAction action, @Nullable String payload);

        void onUpdate();
    }

    @NonNull
    private final CallSession session;
    @Nullable
    private DeviceMonitoring monitoring;
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    @Nullable
    private UvcProducer uvcProducer;

    public CallStep(@NonNull CallSession session) {
        this.session = session;
    }

    @NonNull
    public CallSession getCallSession() {
        return session;
    }

    /**
     * The producer of the USB camera plugged in and allowed, made once and kept for the call;
     * null without one.
     */
    @Nullable
    public UvcProducer getUvcProducer() {
        final Device device = DeviceManager.instance(Analytics.getContext()).getDevice();
        if (device == null || !device.hasPermission()) {
            return null;
        }
        if (uvcProducer == null || uvcProducer.getDevice() != device) {
            uvcProducer = new UvcProducer(device);
        }
        return uvcProducer;
    }

    public void addListener(@NonNull Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(@NonNull Listener listener) {
        listeners.remove(listener);
    }

    /**
     * An action of the peer: it updates the peer's state, then the listeners hear it.
     */
    @Subscribe
    public void onDataChannelInBandEvent(@NonNull DataChannelInBandEvent event) {
        final DataChannelAction.Message message = DataChannelAction.parse(DataChannel.payloadToString(event.getPayload()));
        if (message == null) {
            return;
        }
        session.remoteState.apply(message.action, message.payload);
        for (Listener listener : listeners) {
            listener.onAction(message.action, message.payload);
            listener.onUpdate();
        }
    }

    /**
     * A proposition the agent makes (JSON out of band): kept while it is pending, and posted.
     * Any other text out of band is a chat message.
     */
    @Subscribe
    public void onDataChannelOutOfBandEvent(@NonNull DataChannelOutOfBandEvent event) {
        final String payload = DataChannel.payloadToString(event.getPayload());
        final Proposition proposition = payload.startsWith("{") ? Proposition.fromJson(payload, session.usecase) : null;
        if (proposition == null) {
            MessageManager.create(Rtcc.instance(), Rtcc.instance().call().current()).receive(event.getUid(), payload);
            return;
        }
        session.state.pendingProposition = proposition.is(Proposition.State.CREATED) ? proposition : null;
        Rtcc.instance().bus().post(proposition);
    }

    @Override
    protected void onBind(@NonNull Scenario scenario) {
        Analytics.register(this);
        bindService();
    }

    @Override
    protected void onRun() {
        final Rtcc rtcc = Rtcc.instance();
        if (rtcc.status() == Rtcc.Status.IDLE) {
            rtcc.connect(new Presence.SixDigitsUser.Builder(session.config.getAppId(),
                    session.config.getPincode(), session.config.getSuffix()));
        }
    }

    @Subscribe
    public void onCallStatusEvent(@NonNull StatusEvent event) {
        final Call call = event.getCall();
        switch (event.getStatus()) {
            case RINGING:
                call.accept();
                break;
            case ACTIVE:
                CallReporter.callStarted(session, call);
                monitoring = DeviceMonitoring.create(Analytics.getContext(), Rtcc.instance().user());
                DeviceMonitoring.start(monitoring);
                CallActivity.start(Analytics.getContext());
                break;
            case ENDED:
                CallReporter.callEnded(session, call.getEndReason());
                DeviceMonitoring.stop(monitoring);
                monitoring = null;
                CallOverlay.terminate(Analytics.getContext());
                SurveyActivity.launch(Analytics.getContext(), session);
                succeed();
                break;
            default:
                break;
        }
    }

    /**
     * The engine refused or lost the guest: the step fails with the error shown.
     */
    @Subscribe
    public void onRtccError(@NonNull Rtcc.Error error) {
        if (error == Rtcc.Error.DISCONNECTED) {
            return;
        }
        handleError(error);
        fail();
    }

    @Override
    protected void cancel() {
        Analytics.callControls().hangup();
        super.cancel();
    }

    @Override
    protected void onStop() {
        Analytics.unregister(this);
        unbindService();
        if (monitoring != null) {
            DeviceMonitoring.stop(monitoring);
            monitoring = null;
        }
        final Rtcc rtcc = Rtcc.instance();
        if (rtcc.status() != Rtcc.Status.IDLE) {
            rtcc.disconnect();
        }
    }
}
