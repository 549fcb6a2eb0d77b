// Stand-in for the app's server (the real one is not available): used by tests and local runs only.
package backend;

/** One route's handler: computes a response from the request and the in-memory {@link State}. */
@FunctionalInterface
public interface Handler {
    /** Throw {@link HttpError} for a non-2xx answer. */
    Response handle(Request request, State state) throws Exception;
}
