/*
 * Counts the failed attempts of one request and spaces out the retries. A new instance starts at
 * zero, so each policy serves one request.
 */
package app.network;

/**
 * Attempts of one request: NetworkDefaults.MAX_RETRIES in all, NetworkDefaults.RETRY_DELAY
 * milliseconds apart. registerFailure waits before the next attempt and throws once none is left.
 */
public final class RetryPolicy {
    public int attempts = 0;

    public boolean hasAttemptsLeft() {
        return attempts < NetworkDefaults.MAX_RETRIES;
    }

    /**
     * It counts before it checks. With a limit of 3, failures one and two sleep on the calling
     * thread and the third one throws.
     */
    public void registerFailure() throws Exception {
        attempts++;
        if (!hasAttemptsLeft()) {
            throw new Exception("No attempts left after " + attempts + " failures");
        }
        Thread.sleep(NetworkDefaults.RETRY_DELAY);
    }
}
