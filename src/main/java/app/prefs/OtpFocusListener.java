/*
 * Forwards every focus change of the view it is attached to into the callback as onEnabledChanged:
 * true on gaining focus and false on losing it.
 */
package app.prefs;

import android.view.View;

public final class OtpFocusListener implements View.OnFocusChangeListener {
    public final StateCallback observer;

    public void onFocusChange(View view, boolean hasFocus) {
        observer.onEnabledChanged(hasFocus);
    }

    public OtpFocusListener(StateCallback observer) {
        this.observer = observer;
    }
}
