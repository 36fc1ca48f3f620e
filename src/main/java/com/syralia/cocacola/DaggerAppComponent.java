/*
 * Builds and holds the object graph: a Builder collects four modules, the constructor wires a
 * chain of providers from them, and the inject methods hand finished objects to activities,
 * fragments, services and helpers. Data flows from the application Context to AppPrefs and
 * BeaconOffers, and from shared interceptors and a shared cache through three HTTP clients, three
 * Retrofit instances and three API services. Every provider is wrapped by DoubleCheck, so each
 * dependency is created on first use and then reused by every later injection from the same
 * component. initialize runs inside the private constructor, so every provider exists before any
 * inject call.
 */
package com.syralia.cocacola;

import android.content.Context;

import com.syralia.cocacola.data.api.ApiModule;
import com.syralia.cocacola.data.api.ApiModule_BeaconApiServiceFactory;
import com.syralia.cocacola.data.api.ApiModule_CocacolaApiServiceFactory;
import com.syralia.cocacola.data.api.ApiModule_ProvideBeaconHttpClientFactory;
import com.syralia.cocacola.data.api.ApiModule_ProvideBeaconRetrofitFactory;
import com.syralia.cocacola.data.api.ApiModule_ProvideCacheFactory;
import com.syralia.cocacola.data.api.ApiModule_ProvideCacheInterceptorFactory;
import com.syralia.cocacola.data.api.ApiModule_ProvideHeaderInterceptorFactory;
import com.syralia.cocacola.data.api.ApiModule_ProvideHttpClientFactory;
import com.syralia.cocacola.data.api.ApiModule_ProvideLoggerInterceptorFactory;
import com.syralia.cocacola.data.api.ApiModule_ProvideOfflineCacheInterceptorFactory;
import com.syralia.cocacola.data.api.ApiModule_ProvideRockBotHttpClientFactory;
import com.syralia.cocacola.data.api.ApiModule_ProvideRockbotRetrofitFactory;
import com.syralia.cocacola.data.api.ApiModule_ProvidecocacolaRetrofitFactory;
import com.syralia.cocacola.data.api.ApiModule_RockbotApiServiceFactory;
import com.syralia.cocacola.data.api.BeaconApiService;
import com.syralia.cocacola.data.api.RemoteApiService;
import com.syralia.cocacola.data.api.RockBotApiService;
import com.syralia.cocacola.data.preferences.AppPrefs;
import com.syralia.cocacola.data.preferences.AppPrefsModule;
import com.syralia.cocacola.data.preferences.AppPrefsModule_AppPrefsFactory;
import com.syralia.cocacola.services.LocationUpdatesBroadcastReceiver;
import com.syralia.cocacola.services.LocationUpdatesBroadcastReceiver_MembersInjector;
import com.syralia.cocacola.services.SubwayFirebaseMessagingService;
import com.syralia.cocacola.services.SubwayFirebaseMessagingService_MembersInjector;
import com.syralia.cocacola.ui.MainActivity;
import com.syralia.cocacola.ui.MainActivity_MembersInjector;
import com.syralia.cocacola.ui.branch.BranchLocatorFragment;
import com.syralia.cocacola.ui.branch.BranchLocatorFragment_MembersInjector;
import com.syralia.cocacola.ui.feedback.FeedbackFragment;
import com.syralia.cocacola.ui.feedback.FeedbackFragment_MembersInjector;
import com.syralia.cocacola.ui.home.HomeFragment;
import com.syralia.cocacola.ui.home.HomeFragment_MembersInjector;
import com.syralia.cocacola.ui.home.WebEventActivity;
import com.syralia.cocacola.ui.home.WebEventActivity_MembersInjector;
import com.syralia.cocacola.ui.jukebox.JukeboxFragment;
import com.syralia.cocacola.ui.jukebox.JukeboxFragment_MembersInjector;
import com.syralia.cocacola.ui.menu.MenuFragment;
import com.syralia.cocacola.ui.menu.MenuFragment_MembersInjector;
import com.syralia.cocacola.ui.offers.AuthActivity;
import com.syralia.cocacola.ui.offers.AuthActivity_MembersInjector;
import com.syralia.cocacola.ui.offers.BeaconOffers;
import com.syralia.cocacola.ui.offers.BeaconOffers_MembersInjector;
import com.syralia.cocacola.ui.offers.GameHelper;
import com.syralia.cocacola.ui.offers.GameHelper_MembersInjector;
import com.syralia.cocacola.ui.offers.NotificationOfferDetailActivity;
import com.syralia.cocacola.ui.offers.NotificationOfferDetailActivity_MembersInjector;
import com.syralia.cocacola.ui.offers.NotificationOffersActivity;
import com.syralia.cocacola.ui.offers.NotificationOffersActivity_MembersInjector;
import com.syralia.cocacola.ui.offers.OfferWheelActivity;
import com.syralia.cocacola.ui.offers.OfferWheelActivity_MembersInjector;
import com.syralia.cocacola.ui.offers.OffersModule;
import com.syralia.cocacola.ui.offers.OffersModule_BeaconOffersFactory;
import com.syralia.cocacola.ui.splash.SplashActivity;
import com.syralia.cocacola.ui.splash.SplashActivity_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

/**
 * Instances can only be made through Builder.build(), because the constructor is private.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Supplies the Context held by QSRAppModule; AppPrefs and BeaconOffers are both built from this
   * one provider, so they share that Context.
   */
  private Provider<Context> provideContextProvider;

  /**
   * Read by most of the injectors below; since it is cached, every target gets the same AppPrefs.
   */
  private Provider<AppPrefs> appPrefsProvider;

  /**
   * The four interceptor providers and the cache provider are shared inputs: the main and beacon
   * HTTP clients take all five, while the client for the third service chain takes all but the
   * header interceptor.
   */
  private Provider<Interceptor> provideCacheInterceptorProvider;

  private Provider<Interceptor> provideOfflineCacheInterceptorProvider;

  private Provider<HttpLoggingInterceptor> provideLoggerInterceptorProvider;

  private Provider<Interceptor> provideHeaderInterceptorProvider;

  private Provider<Cache> provideCacheProvider;

  /**
   * First step of the main chain, which ends in the RemoteApiService that every injector except
   * injectQSRApp sets.
   */
  private Provider<OkHttpClient> provideHttpClientProvider;

  private Provider<Retrofit> providecocacolaRetrofitProvider;

  private Provider<RemoteApiService> cocacolaApiServiceProvider;

  /**
   * Client built without the header interceptor; only JukeboxFragment receives the service that
   * rests on it.
   */
  private Provider<OkHttpClient> provideRockBotHttpClientProvider;

  private Provider<Retrofit> provideRockbotRetrofitProvider;

  private Provider<RockBotApiService> rockbotApiServiceProvider;

  /**
   * Built by OffersModule from the shared Context; this is the instance injectQSRApp hands to the
   * application.
   */
  private Provider<BeaconOffers> beaconOffersProvider;

  /**
   * First step of the chain whose service only BeaconOffers receives.
   */
  private Provider<OkHttpClient> provideBeaconHttpClientProvider;

  private Provider<Retrofit> provideBeaconRetrofitProvider;

  private Provider<BeaconApiService> beaconApiServiceProvider;

  /**
   * Callers reach this through builder().build(), which fills in any defaulted modules before
   * initialize reads them.
   */
  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Returns a builder with no modules set; qSRAppModule must be supplied before build() or build()
   * throws.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Creates every provider in dependency order: each factory is handed the provider fields it
   * needs as arguments, so those fields must already be assigned, and moving a line above its
   * inputs would pass null into that factory. DoubleCheck defers creating each dependency until
   * the first get() on its provider.
   */
  private void initialize(final Builder builder) {

    // Comes first because AppPrefs and BeaconOffers both take this provider.
    this.provideContextProvider =
        DoubleCheck.provider(QSRAppModule_ProvideContextFactory.create(builder.qSRAppModule));

    this.appPrefsProvider =
        DoubleCheck.provider(
            AppPrefsModule_AppPrefsFactory.create(builder.appPrefsModule, provideContextProvider));

    // These four interceptors and the cache take no module or inputs, so their order among
    // themselves has no effect, but all must be assigned before the three HTTP clients that take
    // them.
    this.provideCacheInterceptorProvider =
        DoubleCheck.provider(ApiModule_ProvideCacheInterceptorFactory.create());

    this.provideOfflineCacheInterceptorProvider =
        DoubleCheck.provider(ApiModule_ProvideOfflineCacheInterceptorFactory.create());

    this.provideLoggerInterceptorProvider =
        DoubleCheck.provider(ApiModule_ProvideLoggerInterceptorFactory.create());

    this.provideHeaderInterceptorProvider =
        DoubleCheck.provider(ApiModule_ProvideHeaderInterceptorFactory.create());

    this.provideCacheProvider = DoubleCheck.provider(ApiModule_ProvideCacheFactory.create());

    // Argument order here matches the factory's parameters: cache interceptor, offline cache
    // interceptor, logger, header interceptor, then cache.
    this.provideHttpClientProvider =
        DoubleCheck.provider(
            ApiModule_ProvideHttpClientFactory.create(
                builder.apiModule,
                provideCacheInterceptorProvider,
                provideOfflineCacheInterceptorProvider,
                provideLoggerInterceptorProvider,
                provideHeaderInterceptorProvider,
                provideCacheProvider));

    // The Retrofit factory takes only the module and the client provider, and the service factory
    // then takes only this Retrofit provider, so the client, Retrofit and service steps must stay
    // in this order.
    this.providecocacolaRetrofitProvider =
        DoubleCheck.provider(
            ApiModule_ProvidecocacolaRetrofitFactory.create(
                builder.apiModule, provideHttpClientProvider));

    this.cocacolaApiServiceProvider =
        DoubleCheck.provider(
            ApiModule_CocacolaApiServiceFactory.create(
                builder.apiModule, providecocacolaRetrofitProvider));

    // Same inputs as the main client minus the header interceptor, so requests from this client go
    // through the other interceptors and the shared cache only.
    this.provideRockBotHttpClientProvider =
        DoubleCheck.provider(
            ApiModule_ProvideRockBotHttpClientFactory.create(
                builder.apiModule,
                provideCacheInterceptorProvider,
                provideOfflineCacheInterceptorProvider,
                provideLoggerInterceptorProvider,
                provideCacheProvider));

    // Depends only on the client directly above; the service that follows depends only on this.
    this.provideRockbotRetrofitProvider =
        DoubleCheck.provider(
            ApiModule_ProvideRockbotRetrofitFactory.create(
                builder.apiModule, provideRockBotHttpClientProvider));

    this.rockbotApiServiceProvider =
        DoubleCheck.provider(
            ApiModule_RockbotApiServiceFactory.create(
                builder.apiModule, provideRockbotRetrofitProvider));

    // Depends only on the Context provider, so its position relative to the HTTP chains has no
    // effect.
    this.beaconOffersProvider =
        DoubleCheck.provider(
            OffersModule_BeaconOffersFactory.create(builder.offersModule, provideContextProvider));

    // Same five inputs as the main client, in the same order, but a separate provider, so it
    // yields its own client instance.
    this.provideBeaconHttpClientProvider =
        DoubleCheck.provider(
            ApiModule_ProvideBeaconHttpClientFactory.create(
                builder.apiModule,
                provideCacheInterceptorProvider,
                provideOfflineCacheInterceptorProvider,
                provideLoggerInterceptorProvider,
                provideHeaderInterceptorProvider,
                provideCacheProvider));

    // Retrofit for the beacon chain, built from the client above and reached only through
    // beaconApiServiceProvider.
    this.provideBeaconRetrofitProvider =
        DoubleCheck.provider(
            ApiModule_ProvideBeaconRetrofitFactory.create(
                builder.apiModule, provideBeaconHttpClientProvider));

    this.beaconApiServiceProvider =
        DoubleCheck.provider(
            ApiModule_BeaconApiServiceFactory.create(
                builder.apiModule, provideBeaconRetrofitProvider));
  }

  /**
   * Each public inject method only delegates to a private injector below, which calls get() on its
   * providers and sets the target's members.
   */
  @Override
  public void inject(QSRApp app) {
    injectQSRApp(app);
  }

  @Override
  public void inject(MainActivity activity) {
    injectMainActivity(activity);
  }

  @Override
  public void inject(HomeFragment fragment) {
    injectHomeFragment(fragment);
  }

  @Override
  public void inject(BranchLocatorFragment fragment) {
    injectBranchLocatorFragment(fragment);
  }

  @Override
  public void inject(FeedbackFragment fragment) {
    injectFeedbackFragment(fragment);
  }

  @Override
  public void inject(OfferWheelActivity activity) {
    injectOfferWheelActivity(activity);
  }

  @Override
  public void inject(SubwayFirebaseMessagingService service) {
    injectSubwayFirebaseMessagingService(service);
  }

  @Override
  public void inject(GameHelper gameHelper) {
    injectGameHelper(gameHelper);
  }

  @Override
  public void inject(AuthActivity activity) {
    injectAuthActivity(activity);
  }

  @Override
  public void inject(NotificationOffersActivity activity) {
    injectNotificationOffersActivity(activity);
  }

  @Override
  public void inject(NotificationOfferDetailActivity activity) {
    injectNotificationOfferDetailActivity(activity);
  }

  @Override
  public void inject(SplashActivity activity) {
    injectSplashActivity(activity);
  }

  @Override
  public void inject(JukeboxFragment fragment) {
    injectJukeboxFragment(fragment);
  }

  @Override
  public void inject(BeaconOffers beaconOffers) {
    injectBeaconOffers(beaconOffers);
  }

  @Override
  public void inject(LocationUpdatesBroadcastReceiver locationUpdatesBroadcastReceiver) {
    injectLocationUpdatesBroadcastReceiver(locationUpdatesBroadcastReceiver);
  }

  @Override
  public void inject(WebEventActivity activity) {
    injectWebEventActivity(activity);
  }

  @Override
  public void inject(MenuFragment fragment) {
    injectMenuFragment(fragment);
  }

  /**
   * When QSRApp.onCreate calls inject(this), this get() creates BeaconOffers if no earlier get()
   * has, so the instance usually exists from application start.
   */
  private QSRApp injectQSRApp(QSRApp instance) {
    QSRApp_MembersInjector.injectMBeaconOffers(instance, beaconOffersProvider.get());
    return instance;
  }

  /**
   * Sets the two dependencies most targets share; because both providers cache, the activity gets
   * the same AppPrefs and RemoteApiService as every other target.
   */
  private MainActivity injectMainActivity(MainActivity instance) {
    MainActivity_MembersInjector.injectMAppPrefs(instance, appPrefsProvider.get());
    MainActivity_MembersInjector.injectMRemoteApiService(
        instance, cocacolaApiServiceProvider.get());
    return instance;
  }

  private HomeFragment injectHomeFragment(HomeFragment instance) {
    HomeFragment_MembersInjector.injectMAppPrefs(instance, appPrefsProvider.get());
    HomeFragment_MembersInjector.injectMRemoteApiService(instance, cocacolaApiServiceProvider.get());
    return instance;
  }

  /**
   * Receives only the remote service and no AppPrefs.
   */
  private BranchLocatorFragment injectBranchLocatorFragment(BranchLocatorFragment instance) {
    BranchLocatorFragment_MembersInjector.injectMRemoteApiService(
        instance, cocacolaApiServiceProvider.get());
    return instance;
  }

  /**
   * Sets the same two cached instances as most targets, only in the reverse call order.
   */
  private FeedbackFragment injectFeedbackFragment(FeedbackFragment instance) {
    FeedbackFragment_MembersInjector.injectMRemoteApiService(
        instance, cocacolaApiServiceProvider.get());
    FeedbackFragment_MembersInjector.injectMAppPrefs(instance, appPrefsProvider.get());
    return instance;
  }

  private OfferWheelActivity injectOfferWheelActivity(OfferWheelActivity instance) {
    OfferWheelActivity_MembersInjector.injectMAppPrefs(instance, appPrefsProvider.get());
    OfferWheelActivity_MembersInjector.injectMRemoteApiService(
        instance, cocacolaApiServiceProvider.get());
    return instance;
  }

  /**
   * The member injector names the field differently, but the value is the same cached
   * RemoteApiService every other target gets.
   */
  private SubwayFirebaseMessagingService injectSubwayFirebaseMessagingService(
      SubwayFirebaseMessagingService instance) {
    SubwayFirebaseMessagingService_MembersInjector.injectMAppPrefs(instance, appPrefsProvider.get());
    SubwayFirebaseMessagingService_MembersInjector.injectMApiService(
        instance, cocacolaApiServiceProvider.get());
    return instance;
  }

  private GameHelper injectGameHelper(GameHelper instance) {
    GameHelper_MembersInjector.injectMAppPrefs(instance, appPrefsProvider.get());
    GameHelper_MembersInjector.injectMRemoteApiService(instance, cocacolaApiServiceProvider.get());
    return instance;
  }

  private AuthActivity injectAuthActivity(AuthActivity instance) {
    AuthActivity_MembersInjector.injectMAppPrefs(instance, appPrefsProvider.get());
    AuthActivity_MembersInjector.injectMRemoteApiService(instance, cocacolaApiServiceProvider.get());
    return instance;
  }

  private NotificationOffersActivity injectNotificationOffersActivity(
      NotificationOffersActivity instance) {
    NotificationOffersActivity_MembersInjector.injectMAppPrefs(instance, appPrefsProvider.get());
    NotificationOffersActivity_MembersInjector.injectMRemoteApiService(
        instance, cocacolaApiServiceProvider.get());
    return instance;
  }

  /**
   * Service is set before AppPrefs here, the reverse of most injectors; each call reads its own
   * cached provider.
   */
  private NotificationOfferDetailActivity injectNotificationOfferDetailActivity(
      NotificationOfferDetailActivity instance) {
    NotificationOfferDetailActivity_MembersInjector.injectMRemoteApiService(
        instance, cocacolaApiServiceProvider.get());
    NotificationOfferDetailActivity_MembersInjector.injectMAppPrefs(
        instance, appPrefsProvider.get());
    return instance;
  }

  private SplashActivity injectSplashActivity(SplashActivity instance) {
    SplashActivity_MembersInjector.injectMAppPrefs(instance, appPrefsProvider.get());
    SplashActivity_MembersInjector.injectMRemoteApiService(instance, cocacolaApiServiceProvider.get());
    return instance;
  }

  /**
   * The only target given the service built on the header-less client, in addition to the shared
   * AppPrefs and RemoteApiService.
   */
  private JukeboxFragment injectJukeboxFragment(JukeboxFragment instance) {
    JukeboxFragment_MembersInjector.injectMAppPrefs(instance, appPrefsProvider.get());
    JukeboxFragment_MembersInjector.injectMRockBotApiService(
        instance, rockbotApiServiceProvider.get());
    JukeboxFragment_MembersInjector.injectMRemoteApiService(
        instance, cocacolaApiServiceProvider.get());
    return instance;
  }

  /**
   * The only target that receives BeaconApiService, next to the shared AppPrefs and the remote
   * service under the member name MApiService.
   */
  private BeaconOffers injectBeaconOffers(BeaconOffers instance) {
    BeaconOffers_MembersInjector.injectMAppPrefs(instance, appPrefsProvider.get());
    BeaconOffers_MembersInjector.injectMApiService(instance, cocacolaApiServiceProvider.get());
    BeaconOffers_MembersInjector.injectMBeaconApiService(
        instance, beaconApiServiceProvider.get());
    return instance;
  }

  private LocationUpdatesBroadcastReceiver injectLocationUpdatesBroadcastReceiver(
      LocationUpdatesBroadcastReceiver instance) {
    LocationUpdatesBroadcastReceiver_MembersInjector.injectMAppPrefs(
        instance, appPrefsProvider.get());
    LocationUpdatesBroadcastReceiver_MembersInjector.injectMRemoteApiService(
        instance, cocacolaApiServiceProvider.get());
    return instance;
  }

  /**
   * Receives only the remote service and no AppPrefs.
   */
  private WebEventActivity injectWebEventActivity(WebEventActivity instance) {
    WebEventActivity_MembersInjector.injectMRemoteApiService(
        instance, cocacolaApiServiceProvider.get());
    return instance;
  }

  private MenuFragment injectMenuFragment(MenuFragment instance) {
    MenuFragment_MembersInjector.injectMAppPrefs(instance, appPrefsProvider.get());
    MenuFragment_MembersInjector.injectMRemoteApiService(instance, cocacolaApiServiceProvider.get());
    return instance;
  }

  /**
   * Only QSRAppModule is required, since it has no no-argument constructor and is the sole source
   * of the Context; the other three modules are created with their no-argument constructors when
   * not set.
   */
  public static final class Builder {
    private AppPrefsModule appPrefsModule;

    private ApiModule apiModule;

    private QSRAppModule qSRAppModule;

    private OffersModule offersModule;

    private Builder() {}

    /**
     * Throws IllegalStateException when qSRAppModule() was never called. Defaults are stored into
     * this builder before the component reads them, so a second build() on the same builder reuses
     * those module instances.
     */
    public AppComponent build() {
      if (qSRAppModule == null) {
        throw new IllegalStateException(QSRAppModule.class.getCanonicalName() + " must be set");
      }
      if (appPrefsModule == null) {
        this.appPrefsModule = new AppPrefsModule();
      }
      if (apiModule == null) {
        this.apiModule = new ApiModule();
      }
      if (offersModule == null) {
        this.offersModule = new OffersModule();
      }
      return new DaggerAppComponent(this);
    }

    /**
     * Each setter rejects null with a NullPointerException from Preconditions.checkNotNull and
     * returns the builder for chaining; setting the same module twice keeps the last value.
     */
    public Builder appPrefsModule(AppPrefsModule appPrefsModule) {
      this.appPrefsModule = Preconditions.checkNotNull(appPrefsModule);
      return this;
    }

    public Builder apiModule(ApiModule apiModule) {
      this.apiModule = Preconditions.checkNotNull(apiModule);
      return this;
    }

    public Builder qSRAppModule(QSRAppModule qSRAppModule) {
      this.qSRAppModule = Preconditions.checkNotNull(qSRAppModule);
      return this;
    }

    public Builder offersModule(OffersModule offersModule) {
      this.offersModule = Preconditions.checkNotNull(offersModule);
      return this;
    }
  }
}
