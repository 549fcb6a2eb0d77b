/*
 * Calls the callback's onReset on every text change of the box it watches. The call happens during
 * onTextChanged rather than after the change, and it ignores what changed.
 */
package app.prefs;

import android.text.Editable;
import android.text.TextWatcher;

public final class OtpTextWatcher implements TextWatcher {
    public final StateCallback observer;

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        observer.onReset();
    }

    public void afterTextChanged(Editable editable) {
    }

    public OtpTextWatcher(StateCallback observer) {
        this.observer = observer;
    }
}
