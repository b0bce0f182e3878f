/*
 * Base class for one unit of work in a Scenario, with the lifecycle IDLE, ACTIVE, then SUCCESS or
 * FAILURE. Each state change is posted on the Rtcc bus as a StateEvent. Scenario calls bind(), and
 * subclasses run their work in onBind() and onRun(). They end it with succeed() or fail(), which
 * call onStop() and pass any follow-up steps back to the scenario's queue. Service binding and
 * notification updates go through the owning scenario and take effect only once a scenario is set.
 */
package com.lanmezo.universal.scenario;

import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanmezo.universal.Analytics;
import com.lanmezo.universal.R;
import com.lanmezo.universal.session.CallSession;
import com.lanmezo.universal.ui.UniversalLoadingActivity;
import com.lanmezo.universal.util.ActivityUtils;

import net.midanex.sdk.Rtcc;
import net.midanex.sdk.util.Logger;

public abstract class Step {

    public interface ContextProvider {
        @NonNull
        CallSession getContext( );
    }

    public final class StateEvent {

        @NonNull
        public State getState() {
            return state;
        }

        @NonNull
        private final State state;

        @NonNull
        public Step getStep () {
            return Step.this;
        }
        private StateEvent( State state ) {
            this.state = state;
        }
    }


    public static enum State {
        IDLE, ACTIVE, SUCCESS, FAILURE
    }

    private static final Logger log = Logger.create("Step");

    @Nullable private Scenario scenario;
    /**
     * Class name plus hex identity hash, used only to tell step instances apart in log lines.
     */
    @NonNull private final String description = getClass( ).getName( ) + "@" +Integer.toHexString( hashCode( ) );
    @NonNull private State state = State.IDLE;

    /**
     * Only an IDLE step can be bound, so a second bind is ignored. onBind() runs before the state
     * becomes ACTIVE. onRun() runs after, so it may call succeed() or fail(), which require
     * ACTIVE.
     */
    void bind(Scenario scenario) {

        if ( state != State.IDLE ) {
            return;
        }

        this.scenario = scenario;
        log.debug(  "onBind(%s)", description );
        onBind( scenario );
        setState( State.ACTIVE );
        log.debug(  "run(%s)", description );
        onRun();
    }

    /**
     * The given steps are appended to the end of the scenario queue, after any steps already
     * waiting.
     */
    public final void succeed( Step... nexts ) {
        log.debug( "success(%s)", description );
        finish( true, nexts );
    }

    /**
     * Only an ACTIVE step is cancelled, so interrupting a step that is idle or finished does
     * nothing.
     */
    void interrupt() {
        if ( !hasState( State.ACTIVE ) )
            return;
        log.debug( "interrupt(%s)", description );
        cancel();
    }

    void resume() {
        if ( !hasState( State.ACTIVE ) )
            return;
        log.debug( "resume(%s)", description );
        showLoading();
    }


    /**
     * Default cancellation releases the service, which gives this step onUnbound(), and then fails
     * with no follow-up steps. Subclasses that override this must still end the step, or the
     * scenario stays on it.
     */
    protected void cancel() {
        if ( isBound( ) )
            unbindService();
        finish( false );
    }

    protected final boolean isBound( ) {
        return ( null != scenario && null != scenario.service );
    }

    /**
     * @return true if the network is available, false after reporting a network error
     */
    protected boolean checkNetwork() {


            if ( !ActivityUtils.isNetworkAvailable( Analytics.getContext( ) ) ) {
                handleError( Rtcc.Error.NETWORK_ERROR );
                return false;
            }


        return true;
    }

    /**
     * Shows the loading screen.
     */
    protected void showLoading() {
        UniversalLoadingActivity.start( Analytics.getContext() );
    }

    @Nullable
    public Scenario getScenario() {
        return scenario;
    }

    public State getState() {
        return state;
    }

    /**
     * Default is empty. It is called when the scenario's connection arrives, or at once from
     * bindService() when a service is already bound.
     */
    public void onServiceBound(@NonNull ScenarioService service) {

    }

    /**
     * Without a bound service, onUnbound() is called directly, so the step gets the callback in
     * both cases. When a service is bound, Scenario.unbind() delivers the callback, and only if
     * this step is the ACTIVE head.
     */
    public final void unbindService( ) {

        log.debug(  "unbindService(%s)", description );
        if ( null == scenario )
            return;
        if ( null == scenario.service ) {
            onUnbound();
            return;
        }
        scenario.unbind();
    }

    public void onUnbound() {

    }

    /**
     * Does nothing before bind() has set the scenario. When the scenario already holds a service,
     * onServiceBound() runs at once without a new bind.
     */
    protected final void bindService( ) {
        log.debug(  "bindService(%s)", description );
        if ( null == scenario )
            return;
        if ( null != scenario.service ) {
            onServiceBound( scenario.service );
            return;
        }
        scenario.bindService( );
    }


    protected final void requestUpdate () {
        if ( null == scenario )
            return;
        if ( null != scenario.service )
            scenario.service.updateNotification();
    }

    /**
     * The posted StateEvent is what makes ScenarioService refresh its notification.
     */
    private void setState(@NonNull State state) {
        log.debug(  "state(%s, %s)", description, state );
        this.state = state;
        Rtcc.instance().bus().post( new StateEvent( state )  );
    }


    public boolean hasState(@NonNull State state) {
        return this.state == state;
    }


    protected abstract void onBind(@NonNull Scenario scenario );
    protected abstract void onStop();
    protected abstract void onRun();

    /**
     * Only the three listed errors show a toast. Any other error is ignored here.
     */
    protected void handleError( Rtcc.Error error ) {
        switch ( error ) {
            case NETWORK_LOST:
                ActivityUtils.showToast( Analytics.getContext(), Toast.LENGTH_LONG, R.string.universal_connection_error_unavailable );
                break;
            case BAD_CREDENTIALS:
                ActivityUtils.showToast( Analytics.getContext(), Toast.LENGTH_LONG, R.string.universal_connection_error_authentication, 0 );
                break;
            case NETWORK_ERROR:
                ActivityUtils.showToast( Analytics.getContext(), Toast.LENGTH_LONG, R.string.universal_connection_error_network, 0 );
                break;


        }
    }

    public final void fail( Step... nexts ) {
        log.error( "failure(%s)", description );
        finish( false, nexts );
    }

        /**
         * @param succeed
         * @param nexts steps to queue after this one
         */
    private void finish( boolean succeed, Step... nexts ) {

        // Only an ACTIVE step can finish, so a second succeed() or fail() is ignored and the
        // follow-up steps are queued once.
        if ( state != State.ACTIVE ) {
            return;
        }
        // The final state is set before onStop(), so onStop() and bus subscribers both see SUCCESS
        // or FAILURE.
        setState( succeed ? Step.State.SUCCESS : Step.State.FAILURE );

        log.debug(  "onUnbind(%s)", description );
        onStop();

        if ( null != scenario )
            scenario.addSteps( nexts );
    }

    /**
     * Fails like fail() but queues no follow-up steps, after logging the given message.
     */
    protected final void failWithMessage( @NonNull String message ) {
        log.error( message );
        log.error( "failure(%s)", description );
        finish( false );
    }
}
