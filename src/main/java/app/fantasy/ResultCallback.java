/*
 * Callback contract for one lookup: either a set of strings is delivered or the absence of any
 * result is signalled.
 */
package app.fantasy;

import java.util.HashSet;

public interface ResultCallback {
    void onSetReceived(HashSet<String> set);

    void onNoResult();
}
