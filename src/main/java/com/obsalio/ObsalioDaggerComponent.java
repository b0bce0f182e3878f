/*
 * Interface of the SDK's object graph, held statically by Obsalio and reached through
 * Obsalio.getObsalioComponent. Its provision methods hand out the shared managers and the
 * application context. Its inject overloads fill the @Inject fields of receivers, services and
 * activities, which Android itself instantiates and so cannot receive constructor arguments.
 */
package com.obsalio;

import android.content.Context;

/**
 * The SDK's object graph. Its implementation is the checked-in DaggerObsalioDaggerComponent, so this
 * interface carries no @Component annotation (that would generate a second copy).
 */
interface ObsalioDaggerComponent {
    /**
     * The application context given to ObsalioDaggerModule; Obsalio.init compares it with the new
     * application context to decide whether to rebuild the graph.
     */
    Context context();

    StateManager stateManager();

    Obsalio obsalio();

    NetworkManager networkManager();

    RequestSender requestSender();

    ActionManager actionManager();

    InAppMessageManager inAppMessageManager();

    PushManager pushManager();

    LocationManager locationManager();

    BehaviorManager behaviorManager();

    void inject(ObsalioPushBroadcastReceiver receiver);

    void inject(ObsalioInAppMessageBroadcastReceiver receiver);

    void inject(ObsalioBehaviorBroadcastReceiver receiver);

    void inject(ObsalioGeofenceReceiver receiver);

    void inject(ObsalioBootReceiver receiver);

    void inject(HMSTokenRegistrar instance);

    void inject(FBTokenRegistrar instance);

    void inject(NMTokenRegisterService instance);

    void inject(NMTokenRegisterJobService instance);

    void inject(ObsalioReceiverLocationMode instance);

    void inject(ObsalioReceiverLocationProvider instance);

    void inject(ObsalioBannerJobService instance);

    void inject(ObsalioGeofenceService instance);

    void inject(ObsalioActivityWebView instance);

    void inject(ObsalioActivityWebViewPopup instance);

    void inject(ObsalioActivityWebViewFullScreen instance);

    void inject(ObsalioFirebaseService instance);

    void inject(ObsalioHMService instance);
}
