/*
 * Dagger module that binds the SDK's interfaces to their implementations and supplies the
 * application context and two Gson instances. Most bindings return the injected concrete class, so
 * each interface resolves to one singleton per graph. The token registrar and the location manager
 * are chosen when first requested, depending on whether Google Play services are available.
 */
package com.obsalio;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.gson.Gson;

import javax.inject.Named;
import javax.inject.Provider;
import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

@Module
class ObsalioDaggerModule {
    private final Context context;

    ObsalioDaggerModule(Context context) {
        this.context = context;
    }

    /** Google services decide between the Firebase and the Huawei side. */
    private static boolean hasGms(Context context) {
        // Only ConnectionResult.SUCCESS counts; any other result, such as services missing or
        // needing an update, selects the Huawei side.
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
    }

    @Provides @Singleton Context provideContext() {
        return context;
    }

    @Provides @Singleton Storage provideStorage(SharedPreferencesStorage storage) {
        return storage;
    }

    @Provides @Singleton Gson provideGson() {
        return new Gson();
    }

    @Provides @Singleton @Named("storage") Gson provideGsonForStorage() {
        return new Gson();
    }

    @Provides @Singleton PersistenceAdapter providePersistenceAdapter(SQLitePersistenceAdapter adapter) {
        return adapter;
    }

    @Provides @Singleton NetworkAdapter provideVolleyNetworkAdapter(VolleyNetworkAdapter adapter) {
        return adapter;
    }

    /**
     * Obsalio itself receives network responses; its handler only logs requests whose response is
     * null.
     */
    @Provides @Singleton NetworkManager.OnNetworkResponseListener provideNetworkResponseListener(Obsalio obsalio) {
        return obsalio;
    }

    @Provides @Singleton NetworkRequester provideNetworkManager(NetworkManager networkManager) {
        return networkManager;
    }

    @Provides @Singleton EventSender provideRequestSender(RequestSender requestSender) {
        return requestSender;
    }

    @Provides @Singleton ActionPerformer provideActionPerformer(ActionManager actionManager) {
        return actionManager;
    }

    @Provides @Singleton ImageFetcher providesImageFetcher(PushImageFetcher fetcher) {
        return fetcher;
    }

    @Provides @Singleton InAppMessageProvider provideInAppMessageProvider(InAppMessageManager manager) {
        return manager;
    }

    @Provides @Singleton NotificationHelper providesNotificationHelper(ObsalioNotificationHelper helper) {
        return helper;
    }

    @Provides @Singleton CarouselBuilder provideCarouselBuilder(CarouselPushManager manager) {
        return manager;
    }

    @Provides @Singleton NMTokenRegistrar providesNMTokenRegistrar(Provider<HMSTokenRegistrar> hms, Provider<FBTokenRegistrar> fb) {
        // Provider defers construction, so only the chosen registrar is ever built, and @Singleton
        // makes the choice once per graph.
        return hasGms(context) ? fb.get() : hms.get();
    }

    /**
     * The injected Context is the same application context held by the module, so the check
     * matches the one for the token registrar.
     */
    @Provides @Singleton LocationManager provideLocationManager(Context context, Provider<GMSLocationManager> gms, Provider<HMSLocationManager> hms) {
        return hasGms(context) ? gms.get() : hms.get();
    }
}
