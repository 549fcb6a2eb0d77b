package perf.inject;

import app.perf2.PerfTracker;
import perfconfig.PerfConfigBundle;
import com.google.firebase.perf.config.RemoteConfigManager;
import com.google.firebase.perf.session.gauges.GaugeManager;
import providers.Provider;
import sessions.SessionDataSource;
import suppliers.SupplierProvider;
import java.util.Objects;
import components.AppComponent;
import configsource.RemoteConfigSource;

/**
 * One class serves several bindings. The switchId fixed at construction picks what get() returns.
 */
public final class PerfProvider implements SupplierProvider {
  public final int switchId;
  public final PerfModules modules;

  public PerfProvider(PerfModules modules, int switchId) {
    this.switchId = switchId;
    this.modules = modules;
  }

  /**
   * Id 4 yields the PerfConfigBundle provider; every other id yields the RemoteConfigSource
   * provider.
   */
  public final Provider providerFor() {
    switch (switchId) {
      case 4: {
        Provider<PerfConfigBundle> provider = modules.perfSupplier;
        return Objects.requireNonNull(provider, "Cannot return null from a non-@Nullable @Provides method");
      }
      default: {
        Provider<RemoteConfigSource> provider = modules.remoteSupplier;
        return Objects.requireNonNull(provider, "Cannot return null from a non-@Nullable @Provides method");
      }
    }
  }


  @Override
  public final Object get() {
    // Ids 0, 3 and 5 create or fetch instances, and ids 1 and 2 return stored fields. Id 4 and any
    // id above 5 return a Provider rather than the value itself.
    switch (switchId) {
      case 0: {
        // Fails early if modules is null, even though this branch never reads it.
        Objects.requireNonNull(modules);
        PerfTracker provider = PerfTracker.create();
        // A null result throws NullPointerException with this message instead of reaching the
        // caller.
        return Objects.requireNonNull(provider, "Cannot return null from a non-@Nullable @Provides method");
      }
      case 1: {
        AppComponent provider = modules.settingsProvider;
        return Objects.requireNonNull(provider, "Cannot return null from a non-@Nullable @Provides method");
      }
      case 2: {
        SessionDataSource provider = modules.gaugeDelegate;
        return Objects.requireNonNull(provider, "Cannot return null from a non-@Nullable @Provides method");
      }
      case 3: {
        Objects.requireNonNull(modules);
        GaugeManager provider = GaugeManager.getInstance();
        return Objects.requireNonNull(provider, "Cannot return null from a non-@Nullable @Provides method");
      }
      case 4:
        return providerFor();
      case 5: {
        Objects.requireNonNull(modules);
        RemoteConfigManager provider = RemoteConfigManager.getInstance();
        return Objects.requireNonNull(provider, "Cannot return null from a non-@Nullable @Provides method");
      }
      default:
        return providerFor();
    }
  }

}
