// Stand-in for Firebase Performance Monitoring's configuration flag (firebase-perf is not served
// here): a setting known by its remote-config key and its device-cache key.
package com.google.firebase.perf.config;

public abstract class ConfigurationFlag<T> {
    protected abstract String getRemoteConfigFlag();

    protected abstract String getDeviceCacheFlag();
}
