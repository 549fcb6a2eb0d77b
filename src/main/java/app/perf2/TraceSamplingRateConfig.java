/*
 * Double-valued configuration flag for the trace sampling rate, supplying the key used in remote
 * config and the key used in the device cache.
 */
package app.perf2;

import com.google.firebase.perf.config.ConfigurationFlag;

public final class TraceSamplingRateConfig extends ConfigurationFlag<Double> {
    public static TraceSamplingRateConfig instance;

    @Override
    public final String getRemoteConfigFlag() {
        return "fpr_vc_trace_sampling_rate";
    }

    @Override
    public final String getDeviceCacheFlag() {
        return "com.google.firebase.perf.TraceSamplingRate";
    }
}
