/*
 * Builds FirebasePerformance instances on demand from seven javax.inject suppliers. The
 * constructor only stores the suppliers, so nothing is fetched until get() runs. Java evaluates
 * arguments left to right, so get() asks the suppliers in field order. If a supplier throws, the
 * later ones are not asked and no instance is returned. The class implements the raw Provider
 * type, so get() returns Object and a caller has to cast.
 */
package app.perf;

import com.google.android.datatransport.TransportFactory;
import com.google.firebase.FirebaseApp;
import com.google.firebase.inject.Provider;
import com.google.firebase.installations.FirebaseInstallationsApi;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.config.ConfigResolver;
import com.google.firebase.perf.config.RemoteConfigManager;
import com.google.firebase.perf.session.gauges.GaugeManager;
import com.google.firebase.remoteconfig.RemoteConfigComponent;

/**
 * Supplies a new FirebasePerformance on every get(), taking one value from each of the seven suppliers
 * at that moment.
 */
public final class PerfComponentFactory implements javax.inject.Provider {
	/**
	 * Go by the types rather than the names: sessionManager supplies the FirebaseApp,
	 * transportFactory the RemoteConfigComponent provider, configResolver the installations API,
	 * eventEncoder the TransportFactory provider and appStateProvider the ConfigResolver.
	 */
	public final javax.inject.Provider<FirebaseApp> sessionManager;
	public final javax.inject.Provider<Provider<RemoteConfigComponent>> transportFactory;
	public final javax.inject.Provider<FirebaseInstallationsApi> configResolver;
	public final javax.inject.Provider<Provider<TransportFactory>> eventEncoder;
	public final javax.inject.Provider<RemoteConfigManager> remoteConfigManager;
	public final javax.inject.Provider<ConfigResolver> appStateProvider;
	public final javax.inject.Provider<GaugeManager> gaugeManagerProvider;

	public PerfComponentFactory(javax.inject.Provider<FirebaseApp> sessionManager,
			javax.inject.Provider<Provider<RemoteConfigComponent>> transportFactory, javax.inject.Provider<FirebaseInstallationsApi> configResolver,
			javax.inject.Provider<Provider<TransportFactory>> eventEncoder,
			javax.inject.Provider<RemoteConfigManager> remoteConfigManager, javax.inject.Provider<ConfigResolver> appStateProvider,
			javax.inject.Provider<GaugeManager> gaugeManagerProvider) {
		this.sessionManager = sessionManager;
		this.transportFactory = transportFactory;
		this.configResolver = configResolver;
		this.eventEncoder = eventEncoder;
		this.remoteConfigManager = remoteConfigManager;
		this.appStateProvider = appStateProvider;
		this.gaugeManagerProvider = gaugeManagerProvider;
	}

	@Override
	public final Object get() {
		// Argument order must match the FirebasePerformance constructor: app, remote config
		// component provider, installations, transport factory provider, remote config manager,
		// config resolver, gauge manager.
		return new FirebasePerformance(this.sessionManager.get(), this.transportFactory.get(),
				this.configResolver.get(), this.eventEncoder.get(), this.remoteConfigManager.get(),
				this.appStateProvider.get(), this.gaugeManagerProvider.get());
	}
}
