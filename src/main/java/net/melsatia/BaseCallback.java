/*
 * Single-method interface, so a lambda can implement it.
 */
package net.melsatia;

/**
 * Base of the image-loading callbacks: told when the work is done, whatever its outcome.
 */
public interface BaseCallback {
    void onDone();
}
