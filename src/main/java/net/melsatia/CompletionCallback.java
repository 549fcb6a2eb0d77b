/*
 * Callback that adds a single no-argument onSuccess to BaseCallback.
 */
package net.melsatia;

public abstract interface CompletionCallback extends BaseCallback {

  void onSuccess();

}
