/*
 * Base for a request run on its executor: execute queues a DispatchRunnable of type 0, whose run
 * calls dispatchRequest, then runRequest, then api.perform with this request's content type,
 * network checks and listener. Both must be set through the setters before the task runs, since
 * perform calls them without null tests. cancel aborts the same ApiRequester from a separate
 * thread.
 */
package app.network;

import app.log.ErrorLog;
import app.request.NetworkTask;
import app.request.RequestModel;
import app.util.TextBuilder;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class NetworkRequest implements NetworkTask 
{
    private final String identifier;

    private final ContentType contentType;

    public final ApiRequester api;

    public final ExecutorService executorService;

    private NetworkChecks networkChecks;

    private ResponseListener responseListener;

    public NetworkRequest(String identifier, ContentType contentType, ApiRequester api, ExecutorService executorService) {
        this.identifier = identifier;
        this.contentType = contentType;
        this.api = api;
        this.executorService = executorService;
    }

    private void cancelActiveRequest() {
        ApiRequester api = this.api;
        if (api != null) {
            api.abort();
        }
    }

    /**
     * Supplies an empty header map, which PostRequest needs because it iterates headers without a
     * null check.
     */
    public void execute(String url, RequestModel model) {
        execute(url, model, Collections.emptyMap());
    }

    public void execute(String url, RequestModel model, Map<String, String> headers) {
        try {
            // Only queues the work, so execute returns before any listener callback; if the
            // executor rejects the task, a log line is the only result and the listener is never
            // called.
            this.executorService.execute(new DispatchRunnable(this, url, headers, model, 0));
        } catch (Exception e) {
            ErrorLog.getInstance().log("NetworkRequest", TextBuilder.of("Failed to execute network request for : ").append(getDescription()).toString());
        }
    }

    public static void cancelRequest(NetworkRequest request) {
        request.cancelActiveRequest();
    }

    public static void dispatchRequest(NetworkRequest request, String url, Map<String, String> headers, RequestModel model) {
        request.runRequest(url, headers, model);
    }

    private void runRequest(String url, Map<String, String> headers, RequestModel model) {
        this.api.perform(url, this.contentType, headers, model, this.networkChecks, this.responseListener);
    }

    /**
     * Each call creates a new single-thread executor, so cancel returns at once without waiting
     * for abort.
     */
    public void cancel() {
        Executors.newSingleThreadExecutor().execute(() -> cancelRequest(this));
    }

    public String getIdentifier() {
        return this.identifier;
    }

    public NetworkChecks getNetworkChecks() {
        return this.networkChecks;
    }

    public ResponseListener getResponseListener() {
        return this.responseListener;
    }

    public void setNetworkChecks(NetworkChecks networkChecks) {
        this.networkChecks = networkChecks;
    }

    public void setResponseListener(ResponseListener responseListener) {
        this.responseListener = responseListener;
    }
}
