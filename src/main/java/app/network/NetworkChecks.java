/*
 * Checked once per perform; false ends the call with onNetworkNotConnected and onFinish.
 */
package app.network;

public interface NetworkChecks 
{
    boolean isNetworkConnected();
}
