/*
 * Wires the SDK's object graph. A single ObsalioDaggerModule supplied through Builder feeds
 * initialize, which creates one provider per binding in dependency order. The graph starts from
 * the Context and fans out through storage, persistence, networking, requests, actions, in-app
 * messages, notifications, push, token registration and location. Every provider is wrapped in
 * DoubleCheck, so each binding is created lazily on its first get() and then reused for the life
 * of this component. The accessors hand out those cached instances, and the inject overloads copy
 * them into the @Inject fields of the receivers, services, activities and token registrars passed
 * to them.
 */
package com.obsalio;

import android.content.Context;

import com.google.gson.Gson;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * One component instance owns one copy of each binding, so two separately built components would
 * hold separate StateManager, PushManager and other instances.
 */
final class DaggerObsalioDaggerComponent implements ObsalioDaggerComponent {
  /**
   * Root of the graph: the Context comes from the module, and storage, persistence, the network
   * adapter, Obsalio, the notification helpers, the carousel and the location managers all take it
   * directly.
   */
  private Provider<Context> provideContextProvider;

  private Provider<SharedPreferencesStorage> sharedPreferencesStorageProvider;

  /**
   * Storage binding returned by the module from the SharedPreferences-backed store. StateManager
   * receives only this interface.
   */
  private Provider<Storage> provideStorageProvider;

  private Provider<Gson> provideGsonProvider;

  /**
   * StateManager is passed to the network, request, action, in-app, notification, push, token,
   * location and behavior managers, so they all share one instance.
   */
  private Provider<StateManager> stateManagerProvider;

  /**
   * Second Gson binding, kept apart from provideGsonProvider and used only by the SQLite
   * persistence adapter. The other Gson feeds state, networking, in-app messages and
   * notifications.
   */
  private Provider<Gson> provideGsonForStorageProvider;

  private Provider<SQLitePersistenceAdapter> sQLitePersistenceAdapterProvider;

  private Provider<PersistenceAdapter> providePersistenceAdapterProvider;

  private Provider<VolleyNetworkAdapter> volleyNetworkAdapterProvider;

  private Provider<NetworkAdapter> provideVolleyNetworkAdapterProvider;

  private Provider<Obsalio> obsalioProvider;

  private Provider<NetworkManager.OnNetworkResponseListener> provideNetworkResponseListenerProvider;

  private Provider<NetworkManager> networkManagerProvider;

  /**
   * NetworkRequester view of NetworkManager. RequestSender depends on this binding rather than on
   * the concrete class.
   */
  private Provider<NetworkRequester> provideNetworkManagerProvider;

  private Provider<RequestSender> requestSenderProvider;

  /**
   * EventSender binding backed by RequestSender. ActionManager and both location managers take
   * this interface, while InAppMessageManager, PushManager and BehaviorManager take the concrete
   * RequestSender.
   */
  private Provider<EventSender> provideRequestSenderProvider;

  private Provider<ActionManager> actionManagerProvider;

  private Provider<ActionPerformer> provideActionPerformerProvider;

  private Provider<PushImageFetcher> pushImageFetcherProvider;

  private Provider<ImageFetcher> providesImageFetcherProvider;

  private Provider<InAppMessageManager> inAppMessageManagerProvider;

  private Provider<InAppMessageProvider> provideInAppMessageProvider;

  private Provider<ObsalioNotificationHelper> obsalioNotificationHelperProvider;

  private Provider<NotificationHelper> providesNotificationHelperProvider;

  private Provider<CarouselPushManager> carouselPushManagerProvider;

  private Provider<CarouselBuilder> provideCarouselBuilderProvider;

  private Provider<PushManager> pushManagerProvider;

  private Provider<HMSTokenRegistrar> hMSTokenRegistrarProvider;

  private Provider<FBTokenRegistrar> fBTokenRegistrarProvider;

  /**
   * Single NMTokenRegistrar binding, produced by the module from both the HMS and FB registrars.
   */
  private Provider<NMTokenRegistrar> providesNMTokenRegistrarProvider;

  private Provider<GMSLocationManager> gMSLocationManagerProvider;

  private Provider<HMSLocationManager> hMSLocationManagerProvider;

  /**
   * LocationManager binding that the module builds from the Context and the GMS and HMS
   * implementations. The geofence, boot and location receivers and the geofence service all
   * receive this binding.
   */
  private Provider<LocationManager> provideLocationManagerProvider;

  private Provider<BehaviorManager> behaviorManagerProvider;

  /**
   * Private, so instances come only from Builder.build, which has already checked that the module
   * is present.
   */
  private DaggerObsalioDaggerComponent(ObsalioDaggerModule obsalioDaggerModuleParam) {

    initialize(obsalioDaggerModuleParam);
  }

  /**
   * Callers must pass the module to the builder before calling build().
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Creates every provider in dependency order without constructing any object, since DoubleCheck
   * defers each instance until it is first requested. Each create call receives the current value
   * of the provider fields it needs. If a line were moved above the assignment of one of its
   * arguments, the factory would capture null instead of that provider.
   */
  private void initialize(final ObsalioDaggerModule obsalioDaggerModuleParam) {
    this.provideContextProvider =
        DoubleCheck.provider(ObsalioDaggerModule_ProvideContextFactory.create(obsalioDaggerModuleParam));
    this.sharedPreferencesStorageProvider =
        DoubleCheck.provider(SharedPreferencesStorage_Factory.create(provideContextProvider));
    // Storage is resolved through the module method, which is handed the SharedPreferences-backed
    // provider. Everything below sees only the resulting binding.
    this.provideStorageProvider =
        DoubleCheck.provider(ObsalioDaggerModule_ProvideStorageFactory.create(obsalioDaggerModuleParam, sharedPreferencesStorageProvider));
    this.provideGsonProvider =
        DoubleCheck.provider(ObsalioDaggerModule_ProvideGsonFactory.create(obsalioDaggerModuleParam));
    // StateManager needs the Context, Storage and the general Gson, so those three providers are
    // assigned first.
    this.stateManagerProvider =
        DoubleCheck.provider(StateManager_Factory.create(provideContextProvider, provideStorageProvider, provideGsonProvider));
    this.provideGsonForStorageProvider =
        DoubleCheck.provider(ObsalioDaggerModule_ProvideGsonForStorageFactory.create(obsalioDaggerModuleParam));
    this.sQLitePersistenceAdapterProvider =
        DoubleCheck.provider(SQLitePersistenceAdapter_Factory.create(provideContextProvider, provideGsonForStorageProvider));
    this.providePersistenceAdapterProvider =
        DoubleCheck.provider(ObsalioDaggerModule_ProvidePersistenceAdapterFactory.create(obsalioDaggerModuleParam, sQLitePersistenceAdapterProvider));
    this.volleyNetworkAdapterProvider =
        DoubleCheck.provider(VolleyNetworkAdapter_Factory.create(provideContextProvider));
    // The Volley adapter is exposed as the NetworkAdapter that NetworkManager consumes.
    this.provideVolleyNetworkAdapterProvider =
        DoubleCheck.provider(ObsalioDaggerModule_ProvideVolleyNetworkAdapterFactory.create(obsalioDaggerModuleParam, volleyNetworkAdapterProvider));
    // Obsalio itself is a binding here, and the network response listener is derived from it, so
    // NetworkManager ends up depending on Obsalio.
    this.obsalioProvider =
        DoubleCheck.provider(Obsalio_Factory.create(provideContextProvider));
    this.provideNetworkResponseListenerProvider =
        DoubleCheck.provider(ObsalioDaggerModule_ProvideNetworkResponseListenerFactory.create(obsalioDaggerModuleParam, obsalioProvider));
    // NetworkManager has six dependencies: the Context, persistence, transport, state, Gson and
    // the response listener. The listener is why the Obsalio provider has to exist before this
    // line.
    this.networkManagerProvider =
        DoubleCheck.provider(NetworkManager_Factory.create(provideContextProvider, providePersistenceAdapterProvider, provideVolleyNetworkAdapterProvider, stateManagerProvider, provideGsonProvider, provideNetworkResponseListenerProvider));
    this.provideNetworkManagerProvider =
        DoubleCheck.provider(ObsalioDaggerModule_ProvideNetworkManagerFactory.create(obsalioDaggerModuleParam, networkManagerProvider));
    // RequestSender is given the NetworkRequester binding rather than the concrete NetworkManager.
    this.requestSenderProvider =
        DoubleCheck.provider(RequestSender_Factory.create(stateManagerProvider, provideNetworkManagerProvider));
    this.provideRequestSenderProvider =
        DoubleCheck.provider(ObsalioDaggerModule_ProvideRequestSenderFactory.create(obsalioDaggerModuleParam, requestSenderProvider));
    this.actionManagerProvider =
        DoubleCheck.provider(ActionManager_Factory.create(stateManagerProvider, provideRequestSenderProvider));
    this.provideActionPerformerProvider =
        DoubleCheck.provider(ObsalioDaggerModule_ProvideActionPerformerFactory.create(obsalioDaggerModuleParam, actionManagerProvider));
    this.pushImageFetcherProvider =
        DoubleCheck.provider(PushImageFetcher_Factory.create(provideContextProvider));
    this.providesImageFetcherProvider =
        DoubleCheck.provider(ObsalioDaggerModule_ProvidesImageFetcherFactory.create(obsalioDaggerModuleParam, pushImageFetcherProvider));
    // InAppMessageManager mixes interface bindings (ActionPerformer, ImageFetcher) with the
    // concrete RequestSender. The image fetcher instance is the same one PushManager receives.
    this.inAppMessageManagerProvider =
        DoubleCheck.provider(InAppMessageManager_Factory.create(provideActionPerformerProvider, requestSenderProvider, stateManagerProvider, providesImageFetcherProvider, provideGsonProvider));
    this.provideInAppMessageProvider =
        DoubleCheck.provider(ObsalioDaggerModule_ProvideInAppMessageProviderFactory.create(obsalioDaggerModuleParam, inAppMessageManagerProvider));
    this.obsalioNotificationHelperProvider =
        DoubleCheck.provider(ObsalioNotificationHelper_Factory.create(provideContextProvider, stateManagerProvider, provideGsonProvider));
    this.providesNotificationHelperProvider =
        DoubleCheck.provider(ObsalioDaggerModule_ProvidesNotificationHelperFactory.create(obsalioDaggerModuleParam, obsalioNotificationHelperProvider));
    // The carousel builder depends on the NotificationHelper binding, so the helper is assigned
    // first.
    this.carouselPushManagerProvider =
        DoubleCheck.provider(CarouselPushManager_Factory.create(provideContextProvider, providesNotificationHelperProvider));
    this.provideCarouselBuilderProvider =
        DoubleCheck.provider(ObsalioDaggerModule_ProvideCarouselBuilderFactory.create(obsalioDaggerModuleParam, carouselPushManagerProvider));
    // PushManager has seven dependencies: state, actions, requests, in-app messages, carousel
    // building, image fetching and notifications. Its first get() can therefore build much of the
    // remaining graph.
    this.pushManagerProvider =
        DoubleCheck.provider(PushManager_Factory.create(stateManagerProvider, provideActionPerformerProvider, requestSenderProvider, provideInAppMessageProvider, provideCarouselBuilderProvider, providesImageFetcherProvider, providesNotificationHelperProvider));
    // Both registrars receive StateManager and PushManager twice, once for the constructor and
    // once for their @Inject fields. All of these come from the same cached providers, so both
    // assignments see the same instances.
    this.hMSTokenRegistrarProvider =
        DoubleCheck.provider(HMSTokenRegistrar_Factory.create(stateManagerProvider, pushManagerProvider, stateManagerProvider, pushManagerProvider));
    this.fBTokenRegistrarProvider =
        DoubleCheck.provider(FBTokenRegistrar_Factory.create(stateManagerProvider, pushManagerProvider, stateManagerProvider, pushManagerProvider));
    // The module decides which of the two registrars backs the NMTokenRegistrar binding.
    this.providesNMTokenRegistrarProvider =
        DoubleCheck.provider(ObsalioDaggerModule_ProvidesNMTokenRegistrarFactory.create(obsalioDaggerModuleParam, hMSTokenRegistrarProvider, fBTokenRegistrarProvider));
    this.gMSLocationManagerProvider =
        DoubleCheck.provider(GMSLocationManager_Factory.create(provideContextProvider, stateManagerProvider, provideRequestSenderProvider));
    this.hMSLocationManagerProvider =
        DoubleCheck.provider(HMSLocationManager_Factory.create(provideContextProvider, stateManagerProvider, provideRequestSenderProvider));
    this.provideLocationManagerProvider =
        DoubleCheck.provider(ObsalioDaggerModule_ProvideLocationManagerFactory.create(obsalioDaggerModuleParam, provideContextProvider, gMSLocationManagerProvider, hMSLocationManagerProvider));
    // BehaviorManager only needs state and the concrete RequestSender.
    this.behaviorManagerProvider =
        DoubleCheck.provider(BehaviorManager_Factory.create(stateManagerProvider, requestSenderProvider));
  }

  @Override
  public Context context() {
    return provideContextProvider.get();
  }

  /**
   * The accessors return cached instances, so two calls to stateManager() yield the identical
   * object.
   */
  @Override
  public StateManager stateManager() {
    return stateManagerProvider.get();
  }

  @Override
  public Obsalio obsalio() {
    return obsalioProvider.get();
  }

  @Override
  public NetworkManager networkManager() {
    return networkManagerProvider.get();
  }

  @Override
  public RequestSender requestSender() {
    return requestSenderProvider.get();
  }

  @Override
  public ActionManager actionManager() {
    return actionManagerProvider.get();
  }

  @Override
  public InAppMessageManager inAppMessageManager() {
    return inAppMessageManagerProvider.get();
  }

  @Override
  public PushManager pushManager() {
    return pushManagerProvider.get();
  }

  /**
   * Returns the module's LocationManager binding, not the GMS or HMS implementation directly.
   */
  @Override
  public LocationManager locationManager() {
    return provideLocationManagerProvider.get();
  }

  @Override
  public BehaviorManager behaviorManager() {
    return behaviorManagerProvider.get();
  }

  /**
   * Each field is filled from the shared providers, so the receiver holds the same PushManager,
   * CarouselBuilder and NotificationHelper as the rest of the graph.
   */
  private ObsalioPushBroadcastReceiver injectObsalioPushBroadcastReceiver(
      ObsalioPushBroadcastReceiver instance) {
    ObsalioPushBroadcastReceiver_MembersInjector.injectPushManager(instance, pushManagerProvider.get());
    ObsalioPushBroadcastReceiver_MembersInjector.injectCarouselBuilder(instance, provideCarouselBuilderProvider.get());
    ObsalioPushBroadcastReceiver_MembersInjector.injectNotificationHelper(instance, providesNotificationHelperProvider.get());
    return instance;
  }

  private ObsalioBehaviorBroadcastReceiver injectObsalioBehaviorBroadcastReceiver(
      ObsalioBehaviorBroadcastReceiver instance) {
    ObsalioBehaviorBroadcastReceiver_MembersInjector.injectBehaviorManager(instance, behaviorManagerProvider.get());
    return instance;
  }

  private ObsalioGeofenceReceiver injectObsalioGeofenceReceiver(ObsalioGeofenceReceiver instance) {
    ObsalioGeofenceReceiver_MembersInjector.injectLocationManager(instance, provideLocationManagerProvider.get());
    return instance;
  }

  private ObsalioBootReceiver injectObsalioBootReceiver(ObsalioBootReceiver instance) {
    ObsalioBootReceiver_MembersInjector.injectLocationManager(instance, provideLocationManagerProvider.get());
    return instance;
  }

  /**
   * Assigns fields that the registrar may already hold from its constructor. For the component's
   * cached registrar, this writes the same objects back.
   */
  private HMSTokenRegistrar injectHMSTokenRegistrar(HMSTokenRegistrar instance) {
    HMSTokenRegistrar_MembersInjector.injectStateManager(instance, stateManagerProvider.get());
    HMSTokenRegistrar_MembersInjector.injectPushManager(instance, pushManagerProvider.get());
    return instance;
  }

  private FBTokenRegistrar injectFBTokenRegistrar(FBTokenRegistrar instance) {
    FBTokenRegistrar_MembersInjector.injectStateManager(instance, stateManagerProvider.get());
    FBTokenRegistrar_MembersInjector.injectPushManager(instance, pushManagerProvider.get());
    return instance;
  }

  /**
   * Both token services get the module's NMTokenRegistrar binding rather than either concrete
   * registrar.
   */
  private NMTokenRegisterService injectNMTokenRegisterService(NMTokenRegisterService instance) {
    NMTokenRegisterService_MembersInjector.injectNmTokenRegistrar(instance, providesNMTokenRegistrarProvider.get());
    return instance;
  }

  private NMTokenRegisterJobService injectNMTokenRegisterJobService(
      NMTokenRegisterJobService instance) {
    NMTokenRegisterJobService_MembersInjector.injectNmTokenRegistrar(instance, providesNMTokenRegistrarProvider.get());
    return instance;
  }

  private ObsalioReceiverLocationMode injectObsalioReceiverLocationMode(
      ObsalioReceiverLocationMode instance) {
    ObsalioReceiverLocationMode_MembersInjector.injectLocationManager(instance, provideLocationManagerProvider.get());
    return instance;
  }

  private ObsalioReceiverLocationProvider injectObsalioReceiverLocationProvider(
      ObsalioReceiverLocationProvider instance) {
    ObsalioReceiverLocationProvider_MembersInjector.injectLocationManager(instance, provideLocationManagerProvider.get());
    return instance;
  }

  private ObsalioBannerJobService injectObsalioBannerJobService(ObsalioBannerJobService instance) {
    ObsalioBannerJobService_MembersInjector.injectPushManager(instance, pushManagerProvider.get());
    ObsalioBannerJobService_MembersInjector.injectHelper(instance, providesNotificationHelperProvider.get());
    return instance;
  }

  private ObsalioGeofenceService injectObsalioGeofenceService(ObsalioGeofenceService instance) {
    ObsalioGeofenceService_MembersInjector.injectLocationManager(instance, provideLocationManagerProvider.get());
    return instance;
  }

  /**
   * All three web-view activities receive the same StateManager and RequestSender pair.
   */
  private ObsalioActivityWebView injectObsalioActivityWebView(ObsalioActivityWebView instance) {
    ObsalioActivityWebView_MembersInjector.injectStateManager(instance, stateManagerProvider.get());
    ObsalioActivityWebView_MembersInjector.injectRequestSender(instance, requestSenderProvider.get());
    return instance;
  }

  private ObsalioActivityWebViewPopup injectObsalioActivityWebViewPopup(
      ObsalioActivityWebViewPopup instance) {
    ObsalioActivityWebViewPopup_MembersInjector.injectStateManager(instance, stateManagerProvider.get());
    ObsalioActivityWebViewPopup_MembersInjector.injectRequestSender(instance, requestSenderProvider.get());
    return instance;
  }

  private ObsalioActivityWebViewFullScreen injectObsalioActivityWebViewFullScreen(
      ObsalioActivityWebViewFullScreen instance) {
    ObsalioActivityWebViewFullScreen_MembersInjector.injectStateManager(instance, stateManagerProvider.get());
    ObsalioActivityWebViewFullScreen_MembersInjector.injectRequestSender(instance, requestSenderProvider.get());
    return instance;
  }

  private ObsalioFirebaseService injectObsalioFirebaseService(ObsalioFirebaseService instance) {
    ObsalioFirebaseService_MembersInjector.injectPushManager(instance, pushManagerProvider.get());
    ObsalioFirebaseService_MembersInjector.injectStateManager(instance, stateManagerProvider.get());
    return instance;
  }

  private ObsalioHMService injectObsalioHMService(ObsalioHMService instance) {
    ObsalioHMService_MembersInjector.injectPushManager(instance, pushManagerProvider.get());
    ObsalioHMService_MembersInjector.injectStateManager(instance, stateManagerProvider.get());
    return instance;
  }

  @Override
  public void inject(ObsalioPushBroadcastReceiver receiver) {
    injectObsalioPushBroadcastReceiver(receiver);
  }

  @Override
  public void inject(ObsalioInAppMessageBroadcastReceiver receiver) {
    // This class has no dependencies.
  }

  @Override
  public void inject(ObsalioBehaviorBroadcastReceiver receiver) {
    injectObsalioBehaviorBroadcastReceiver(receiver);
  }

  @Override
  public void inject(ObsalioGeofenceReceiver receiver) {
    injectObsalioGeofenceReceiver(receiver);
  }

  @Override
  public void inject(ObsalioBootReceiver receiver) {
    injectObsalioBootReceiver(receiver);
  }

  @Override
  public void inject(HMSTokenRegistrar instance) {
    injectHMSTokenRegistrar(instance);
  }

  @Override
  public void inject(FBTokenRegistrar instance) {
    injectFBTokenRegistrar(instance);
  }

  @Override
  public void inject(NMTokenRegisterService instance) {
    injectNMTokenRegisterService(instance);
  }

  @Override
  public void inject(NMTokenRegisterJobService instance) {
    injectNMTokenRegisterJobService(instance);
  }

  @Override
  public void inject(ObsalioReceiverLocationMode instance) {
    injectObsalioReceiverLocationMode(instance);
  }

  @Override
  public void inject(ObsalioReceiverLocationProvider instance) {
    injectObsalioReceiverLocationProvider(instance);
  }

  @Override
  public void inject(ObsalioBannerJobService instance) {
    injectObsalioBannerJobService(instance);
  }

  @Override
  public void inject(ObsalioGeofenceService instance) {
    injectObsalioGeofenceService(instance);
  }

  @Override
  public void inject(ObsalioActivityWebView instance) {
    injectObsalioActivityWebView(instance);
  }

  @Override
  public void inject(ObsalioActivityWebViewPopup instance) {
    injectObsalioActivityWebViewPopup(instance);
  }

  @Override
  public void inject(ObsalioActivityWebViewFullScreen instance) {
    injectObsalioActivityWebViewFullScreen(instance);
  }

  @Override
  public void inject(ObsalioFirebaseService instance) {
    injectObsalioFirebaseService(instance);
  }

  @Override
  public void inject(ObsalioHMService instance) {
    injectObsalioHMService(instance);
  }

  /**
   * Collects the single required module before building the component.
   */
  static final class Builder {
    private ObsalioDaggerModule obsalioDaggerModule;

    private Builder() {
    }

    public Builder obsalioDaggerModule(ObsalioDaggerModule obsalioDaggerModule) {
      // Preconditions.checkNotNull throws NullPointerException, so a null module fails here rather
      // than at build().
      this.obsalioDaggerModule = Preconditions.checkNotNull(obsalioDaggerModule);
      return this;
    }

    public ObsalioDaggerComponent build() {
      // Throws IllegalStateException if obsalioDaggerModule(...) was never called.
      Preconditions.checkBuilderRequirement(obsalioDaggerModule, ObsalioDaggerModule.class);
      // The module is captured by initialize, and every provider keeps its own reference to it.
      return new DaggerObsalioDaggerComponent(obsalioDaggerModule);
    }
  }
}
