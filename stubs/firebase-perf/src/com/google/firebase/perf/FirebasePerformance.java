// Stand-in for Firebase Performance Monitoring's entry point (firebase-perf is not served here):
// the collaborators it is built from; it measures nothing.
package com.google.firebase.perf;

import com.google.android.datatransport.TransportFactory;
import com.google.firebase.FirebaseApp;
import com.google.firebase.inject.Provider;
import com.google.firebase.installations.FirebaseInstallationsApi;
import com.google.firebase.perf.config.ConfigResolver;
import com.google.firebase.perf.config.RemoteConfigManager;
import com.google.firebase.perf.logging.AndroidLogger;
import com.google.firebase.perf.session.gauges.GaugeManager;
import com.google.firebase.remoteconfig.RemoteConfigComponent;

public final class FirebasePerformance {
    public static final AndroidLogger logger = AndroidLogger.getInstance();

    public final FirebaseApp firebaseApp;
    public final Provider<RemoteConfigComponent> remoteConfigProvider;
    public final FirebaseInstallationsApi installations;
    public final Provider<TransportFactory> transportFactoryProvider;
    public final RemoteConfigManager remoteConfigManager;
    public final ConfigResolver configResolver;
    public final GaugeManager gaugeManager;

    public FirebasePerformance(FirebaseApp firebaseApp, Provider<RemoteConfigComponent> remoteConfigProvider,
                               FirebaseInstallationsApi installations, Provider<TransportFactory> transportFactoryProvider,
                               RemoteConfigManager remoteConfigManager, ConfigResolver configResolver, GaugeManager gaugeManager) {
        // Only keeps its arguments; the SDK's constructor also sets up the remote-config manager,
        // config resolver and gauge manager with them.
        this.firebaseApp = firebaseApp;
        this.remoteConfigProvider = remoteConfigProvider;
        this.installations = installations;
        this.transportFactoryProvider = transportFactoryProvider;
        this.remoteConfigManager = remoteConfigManager;
        this.configResolver = configResolver;
        this.gaugeManager = gaugeManager;
    }
}
