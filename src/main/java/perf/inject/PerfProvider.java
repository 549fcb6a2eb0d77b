/*
 * A javax.inject provider whose get() chooses its result by the switchId fixed at construction.
 * Ids 1 and 2 return fields of PerfModules, and ids 0, 3 and 5 return the ConfigResolver,
 * GaugeManager and RemoteConfigManager singletons. Id 4 and any other id return one of the two
 * providers through providerFor. Every branch throws a NullPointerException with the same message
 * instead of returning null.
 */
package perf.inject;

import com.google.android.datatransport.TransportFactory;
import com.google.firebase.FirebaseApp;
import com.google.firebase.inject.Provider;
import com.google.firebase.installations.FirebaseInstallationsApi;
import com.google.firebase.perf.config.ConfigResolver;
import com.google.firebase.perf.config.RemoteConfigManager;
import com.google.firebase.perf.session.gauges.GaugeManager;
import com.google.firebase.remoteconfig.RemoteConfigComponent;
import java.util.Objects;

public final class PerfProvider implements javax.inject.Provider {
  /**
   * Fixed per instance; ids outside 0 to 5 act like any id other than 4 and yield the
   * TransportFactory provider.
   */
  public final int switchId;
  public final PerfModules modules;

  public PerfProvider(PerfModules modules, int switchId) {
    this.switchId = switchId;
    this.modules = modules;
  }

  /**
   * Id 4 yields the RemoteConfigComponent provider; every other id yields the TransportFactory
   * provider.
   */
  public final Provider providerFor() {
    switch (switchId) {
      case 4: {
        Provider<RemoteConfigComponent> provider = modules.perfSupplier;
        return Objects.requireNonNull(provider, "Cannot return null from a non-@Nullable @Provides method");
      }
      default: {
        Provider<TransportFactory> provider = modules.remoteSupplier;
        return Objects.requireNonNull(provider, "Cannot return null from a non-@Nullable @Provides method");
      }
    }
  }


  @Override
  public final Object get() {
    switch (switchId) {
      case 0: {
        // The singleton cases still require non-null modules, though they do not read from it.
        Objects.requireNonNull(modules);
        ConfigResolver provider = ConfigResolver.getInstance();
        return Objects.requireNonNull(provider, "Cannot return null from a non-@Nullable @Provides method");
      }
      case 1: {
        FirebaseApp provider = modules.settingsProvider;
        return Objects.requireNonNull(provider, "Cannot return null from a non-@Nullable @Provides method");
      }
      case 2: {
        FirebaseInstallationsApi provider = modules.gaugeDelegate;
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
        // The default case and id 4 both call providerFor, which separates them again; for
        // example, id 7 returns remoteSupplier.
        return providerFor();
    }
  }

}
