/*
 * Callbacks from perform: onStart opens each call and onFinish ends it unless a throwable escapes;
 * onResponse covers 200–206, onError other statuses.
 */
package app.network;

public interface ResponseListener {
    void onError(byte[] body);

    void onErrorAfterRetry();

    void onFinish();

    void onNetworkNotConnected();

    void onRequestCancelled();

    void onResponse(byte[] body);

    void onStart();
}
