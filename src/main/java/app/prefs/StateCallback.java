/*
 * Callback for a change in the enabled state and for a reset.
 */
package app.prefs;

public interface StateCallback {
    void onEnabledChanged(boolean isEnabled);
    void onReset();
}
