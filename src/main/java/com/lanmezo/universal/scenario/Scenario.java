/*
 * Drives a queue of Step objects on the main thread and keeps a ScenarioService bound while the
 * current step needs it. start() moves the scenario from IDLE to ACTIVE, shows the loading screen
 * and schedules processSteps(). processSteps() binds the head step if it is IDLE. If the head step
 * has finished, it removes it and schedules itself again. A finishing step hands its follow-up
 * steps back through addSteps(), which closes the loop. Service binding is shared by all steps
 * through the single service field and serviceConnection, and each status change is posted on the
 * Rtcc bus as a StatusEvent.
 */
package com.lanmezo.universal.scenario;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.ComponentName;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanmezo.universal.Analytics;
import com.lanmezo.universal.ui.UniversalLoadingActivity;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.Executor;

import net.midanex.sdk.Rtcc;
import net.midanex.sdk.util.Logger;

/**
 * Runs a queue of {@link Step}s one after another and keeps a {@link ScenarioService} bound while a step needs it.
 */
public class Scenario {

    public static boolean enabled;

    static final Logger log = Logger.create("Scenario");

    @NonNull
    private final Executor executor =  new Executor() {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    };
    /**
     * Delivers connection changes to the head step, and only while that step is ACTIVE, so a step
     * that has finished or not started gets no callbacks.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // Only the in-process LocalBinder exposes the service instance, so any other binder is
            // ignored and service stays null.
            if (!(binder instanceof ScenarioService.LocalBinder))
                return;
            service = ((ScenarioService.LocalBinder) binder).getService();
            final Step step = steps.peek();
            if (step != null && step.hasState(Step.State.ACTIVE))
                step.onServiceBound(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Clearing service here makes isBound() and bindService() see the loss, so a later
            // bindService() call binds again instead of handing out a dead instance.
            service = null;
            final Step step = steps.peek();
            if (step != null && step.hasState(Step.State.ACTIVE))
                step.onUnbound();
        }
    };
    @Nullable ScenarioService service;
    /**
     * The head of the queue is the current step. A finished step stays at the head until
     * processSteps() polls it, so getCurrentStep() can return a step in SUCCESS or FAILURE for a
     * short time.
     */
    final @NonNull Queue<Step> steps;

    @NonNull private Status status;


    /**
     * A new scenario starts IDLE with only its first step queued. Nothing runs until start()
     * moves it to ACTIVE.
     */
    private Scenario( @NonNull Step first ) {
        this.status = Status.IDLE;
        this.steps = new LinkedList<>( );
        steps.add( first );
    }


    /**
     * Event posted on the Rtcc bus for each status change. It carries the new status and the
     * scenario it belongs to.
     */
    public final class StatusEvent {

        @NonNull
        private final Status status;

        @NonNull
        public Scenario getScenario() {
            return Scenario.this;
        }

        @NonNull
        public Status getStatus() {
            return status;
        }

        private StatusEvent( Status status ) {
            this.status = status;
        }
    }

    /**
     * Ends or interrupts the scenario, depending on its status and the state of the head step;
     * interrupt() schedules it on the main thread.
     */
    final void advance() {

        switch ( status ) {
            case ACTIVE:

                final Step current = getCurrentStep();
                if  ( null == current )  {
                    setStatus( Status.ENDED );
                    return;
                }

                switch (current.getState()) {
                    case FAILURE:
                    case IDLE:
                    case SUCCESS:
                        setStatus( Status.ENDED );
                        return;
                    // An active step is cancelled rather than the scenario ended. For example,
                    // with queue [A, B] and A active, A.cancel() fails A, processSteps() polls A
                    // and binds B, so the scenario stays ACTIVE with B.
                    case ACTIVE:
                        current.interrupt();
                        return;
                }
                break;
            // A scenario that was never started is ended, so a later start() returns at its IDLE
            // check and no step ever runs.
            case IDLE:
                setStatus( Status.ENDED );
                break;
            case ENDED:
                break;
        }

    }

    public void interrupt() {
        log.debug( "interrupt()" );
        executor.execute( this::advance );
    }

    public void resume() {
        log.debug( "resume()" );
        // Only an ACTIVE head step reacts, by showing the loading screen again.
        final Step step = getCurrentStep();
        if ( null == step )
            return;
        step.resume();
    }

    /**
     * @return {@link ScenarioService} scenario currently bound service or null if no bounded service.
     */
    @Nullable
    public ScenarioService getService() {
        return service;
    }

    /**
     * Can only run once, because any status other than IDLE returns early. The empty addSteps()
     * call just schedules processSteps() to bind the first step.
     */
    void start() {

        log.debug( "start()" );

        if ( Status.IDLE != status )
            return;
        setStatus( Status.ACTIVE );
        UniversalLoadingActivity.start( Analytics.getContext() );
        addSteps();

    }

    @NonNull
    public Status getStatus() {
        return status;
    }

    @Nullable
    public Step getCurrentStep() {
        return steps.peek();
    }


    /**
     * The bound service, if any, is unbound, and the active step is told it is unbound, so it gets
     * the callback either way.
     */
    void unbind() {
        if ( null != service ) {
            final Context context = Analytics.getContext();
            context.unbindService( serviceConnection );
            service = null;
        }

        final Step step = steps.peek();
        if ( step != null && step.hasState( Step.State.ACTIVE ) )
            step.onUnbound();

    }

    /**
     * When the service is already bound, the active head step is notified at once. Otherwise the
     * system binds with BIND_AUTO_CREATE and notifies the step later through serviceConnection.
     */
    void bindService() {
        if ( null != service ) {
            final Step step = steps.peek();
            if ( step != null && step.hasState( Step.State.ACTIVE ) )
                step.onServiceBound( service );
            return;
        }
        final Context context = Analytics.getContext();

        context.bindService(
                new Intent( context, ScenarioService.class ),
                serviceConnection, Service.BIND_AUTO_CREATE
        );

    }

    public boolean hasStatus( @NonNull Status status ) {
        return this.status == status;
    }


    /**
     * Appends the given steps and reruns the queue logic on the main thread. Calling it with no
     * arguments only moves the queue forward.
     */
    void addSteps( Step... steps ) {
        executor.execute( () -> processSteps( steps ) );

    }


    /**
     * The constructor is private, so this factory is the only way to get a scenario.
     */
    @NonNull
    public static Scenario create(@NonNull Step first ) {
        return new Scenario( first );
    }

    /**
     * New steps go to the tail of the queue, not right after the current step. With queue [A, C],
     * A.succeed(B) gives [A, C, B], then A is polled and C runs before B.
     */
    private void processSteps( Step... news ) {

        if  ( !( null == news || news.length == 0 ) )
            steps.addAll( Arrays.asList( news ) );

        // Steps added before start() wait in the queue. Steps added after the scenario has ENDED
        // are queued but never run.
        if ( status != Status.ACTIVE )
            return;


        final Step current = getCurrentStep();
        if  ( null == current )  {
            setStatus( Status.ENDED );
            return;
        }

        // An ACTIVE head step is left alone: the queue only moves on when that step calls
        // succeed() or fail().
        switch (current.getState()) {
            case IDLE:
                current.bind( this );
                break;
            case FAILURE:
            case SUCCESS:
                // The finished step is removed and processing is posted again, so the next step is
                // bound on a later pass. When the queue runs empty, that pass ends the scenario.
                steps.poll();
                addSteps();
                break;
        }
    }

    private void setStatus(@NonNull Status status ) {
        log.debug( "status(%s)", status );
        this.status = status;
        // Subscribers receive ENDED before the leftover service is unbound below.
        Rtcc.instance().bus().post( new StatusEvent( status ) );
        if ( status == Status.ENDED && null != service ) {
            log.error( "Service is still bound but scenario is now ended... Forgot to call #unbind() ?");
            unbind();
        }
    }

    public static enum Status {
        IDLE, //Nothing has been set "start scenario not called yet"
        ACTIVE, //Currently running
        ENDED, //Scenario is not active anymore
    }

}
