package app.perf;

import app.config.PerfConfigBundle;
import app.perf2.PerfTracker;

import com.google.firebase.perf.config.RemoteConfigManager;
import com.google.firebase.perf.session.gauges.GaugeManager;

import app.inject.Provider;

import app.session.SessionDataSource;

import app.di.SupplierProvider;

import app.core.AppComponent;

import app.remote.RemoteConfigSource;

/**
 * Supplies a new PerfComponent on every get(), taking one value from each of the seven suppliers
 * at that moment.
 */
public final class PerfComponentFactory implements SupplierProvider {
	public final SupplierProvider<AppComponent> sessionManager;
	public final SupplierProvider<Provider<PerfConfigBundle>> transportFactory;
	public final SupplierProvider<SessionDataSource> configResolver;
	public final SupplierProvider<Provider<RemoteConfigSource>> eventEncoder;
	public final SupplierProvider<RemoteConfigManager> remoteConfigManager;
	public final SupplierProvider<PerfTracker> appStateProvider;
	public final SupplierProvider<GaugeManager> gaugeManagerProvider;

	public PerfComponentFactory(SupplierProvider<AppComponent> sessionManager,
			SupplierProvider<Provider<PerfConfigBundle>> transportFactory, SupplierProvider<SessionDataSource> configResolver,
			SupplierProvider<Provider<RemoteConfigSource>> eventEncoder,
			SupplierProvider<RemoteConfigManager> remoteConfigManager, SupplierProvider<PerfTracker> appStateProvider,
			SupplierProvider<GaugeManager> gaugeManagerProvider) {
		// Only the suppliers are stored here; nothing is resolved until get() runs.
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
		// Argument order must match the PerfComponent constructor: app component, config bundle
		// provider, session source, remote config provider, remote config manager, tracker, gauge
		// manager.
		return new PerfComponent(this.sessionManager.get(), this.transportFactory.get(),
				this.configResolver.get(), this.eventEncoder.get(), this.remoteConfigManager.get(),
				this.appStateProvider.get(), this.gaugeManagerProvider.get());
	}
}
