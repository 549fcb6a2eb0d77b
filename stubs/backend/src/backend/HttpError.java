// Stand-in for the app's server (the real one is not available): used by tests and local runs only.
package backend;

/** Thrown by a handler to answer with a status other than 200; sent as {@code {"error": message}}. */
public final class HttpError extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public final int status;

    public HttpError(int status, String message) {
        super(message);
        this.status = status;
    }
}
