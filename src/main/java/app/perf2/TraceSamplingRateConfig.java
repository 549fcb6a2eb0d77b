package app.perf2;

import an.k_2;

/**
 * Only supplies two fixed key strings for the trace sampling rate setting.
 */
public final class TraceSamplingRateConfig extends k_2 {
    public static TraceSamplingRateConfig instance;

    @Override
    public final String l() {
        return "fpr_vc_trace_sampling_rate";
    }

    @Override
    public final String i() {
        return "com.google.firebase.perf.TraceSamplingRate";
    }
}
