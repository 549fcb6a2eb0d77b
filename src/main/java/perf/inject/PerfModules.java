package perf.inject;

import perfconfig.PerfConfigBundle;
import providers.Provider;
import sessions.SessionDataSource;
import components.AppComponent;
import configsource.RemoteConfigSource;

/**
 * Holds the objects that PerfProvider hands out. The fields are set once here and are only
 * null-checked when PerfProvider reads them.
 */
public final class PerfModules {

  public final AppComponent settingsProvider;
  public final SessionDataSource gaugeDelegate;
  public final Provider<PerfConfigBundle> perfSupplier;
  public final Provider<RemoteConfigSource> remoteSupplier;

  public PerfModules(AppComponent settingsProvider, SessionDataSource gaugeDelegate, Provider<PerfConfigBundle> perfSupplier, Provider<RemoteConfigSource> remoteSupplier) {
    super();
    this.settingsProvider = settingsProvider;
    this.gaugeDelegate = gaugeDelegate;
    this.perfSupplier = perfSupplier;
    this.remoteSupplier = remoteSupplier;
  }

}
