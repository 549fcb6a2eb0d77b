/*
 * Holds the Firebase app, the installations API, and two lazy providers for remote config and the
 * transport factory, which PerfProvider reads by switch id. The fields are set once in the
 * constructor and not null-checked here; PerfProvider throws if one is null when it returns it.
 */
package perf.inject;

import com.google.android.datatransport.TransportFactory;
import com.google.firebase.FirebaseApp;
import com.google.firebase.inject.Provider;
import com.google.firebase.installations.FirebaseInstallationsApi;
import com.google.firebase.remoteconfig.RemoteConfigComponent;

public final class PerfModules {

  public final FirebaseApp settingsProvider;
  public final FirebaseInstallationsApi gaugeDelegate;
  public final Provider<RemoteConfigComponent> perfSupplier;
  public final Provider<TransportFactory> remoteSupplier;

  public PerfModules(FirebaseApp settingsProvider, FirebaseInstallationsApi gaugeDelegate, Provider<RemoteConfigComponent> perfSupplier, Provider<TransportFactory> remoteSupplier) {
    super();
    this.settingsProvider = settingsProvider;
    this.gaugeDelegate = gaugeDelegate;
    this.perfSupplier = perfSupplier;
    this.remoteSupplier = remoteSupplier;
  }

}
