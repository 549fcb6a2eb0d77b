/*
 * Boxed default constants: both timeouts are 10000 and share one Integer object, with 5 retries
 * and a retry delay of 2000.
 */
package app.network;

public final class NetworkDefaults 
{
    public static final Integer CONNECT_TIMEOUT;
    public static final Integer MAX_RETRIES;
    public static final Integer READ_TIMEOUT;
    public static final Integer RETRY_DELAY;

    static 
    {
        Integer defaultTimeout = 10000;
        READ_TIMEOUT = defaultTimeout;
        CONNECT_TIMEOUT = defaultTimeout;
        MAX_RETRIES = 5;
        RETRY_DELAY = 2000;
    }
}
