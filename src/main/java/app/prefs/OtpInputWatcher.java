/*
 * Moves focus between six OTP EditTexts as their text changes. The constructor attaches three
 * listeners to the given view: an OtpTextWatcher and an OtpFocusListener that report to the
 * callback, and an OtpKeyListener that shares the same box array. afterTextChanged then picks the
 * box to focus from that view's id. Boxes two to five move forward at one character and step back
 * when emptied, while the first and sixth boxes consult StringFormatter.getBoxState instead.
 */
package app.prefs;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import in.telnetec.fantasy.R;
import app.util.StringFormatter;

public final class OtpInputWatcher implements TextWatcher {
    public View rootView;
    /**
     * Indexed in on-screen order; afterTextChanged reads indices 0 to 5, so the array needs at
     * least six boxes.
     */
    public final EditText[] otpBoxes;

    public OtpInputWatcher(View view, EditText[] editTexts, StateCallback otpObserver) {
        new androidx.lifecycle.MutableLiveData<>();
        new androidx.lifecycle.MutableLiveData<>();
        this.otpBoxes = editTexts;
        this.rootView = view;
        ((EditText) view).addTextChangedListener(new OtpTextWatcher(otpObserver));
        view.setOnKeyListener(new OtpKeyListener(editTexts));
        ((EditText) view).setOnFocusChangeListener(new OtpFocusListener(otpObserver));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Only the view's id matters, not the Editable passed in; an id outside the six boxes does
        // nothing.
        switch (rootView.getId()) {

            case R.id.otp_edit_box1:
                // The first box only moves forward, to box two, and only when its state is 1.
                if (StringFormatter.getBoxState(otpBoxes[0]) == 1) {
                    otpBoxes[1].requestFocus();
                    // Putting the cursor at the end of the target box means any text already in it
                    // stays ahead of the cursor.
                    otpBoxes[1].setSelection(otpBoxes[1].length());
                }
                break;
            case R.id.otp_edit_box2:
                String text = otpBoxes[1].getText().toString();
                // For example, typing "7" into an empty box two gives length 1 and focus moves to
                // box three; deleting it gives length 0 and focus returns to box one.
                if (text.length() == 1) {
                    otpBoxes[2].requestFocus();
                    otpBoxes[2].setSelection(otpBoxes[2].length());
                } else if (text.length() == 0) {
                    otpBoxes[0].requestFocus();
                    otpBoxes[0].setSelection(otpBoxes[0].length());
                }

                break;
            case R.id.otp_edit_box3:
                text = otpBoxes[2].getText().toString();
                if (text.length() == 1) {
                    otpBoxes[3].requestFocus();
                    otpBoxes[3].setSelection(otpBoxes[3].length());
                } else if (text.length() == 0) {
                    otpBoxes[1].requestFocus();
                    otpBoxes[1].setSelection(otpBoxes[1].length());
                }

                break;
            case R.id.otp_edit_box4:
                text = otpBoxes[3].getText().toString();
                if (text.length() == 1) {
                    otpBoxes[4].requestFocus();
                    otpBoxes[4].setSelection(otpBoxes[4].length());
                }

                if (text.length() == 0) {
                    otpBoxes[2].requestFocus();
                    otpBoxes[2].setSelection(otpBoxes[2].length());
                }

                break;
            case R.id.otp_edit_box5:
                text = otpBoxes[4].getText().toString();
                if (text.length() == 1) {
                    otpBoxes[5].requestFocus();
                    otpBoxes[5].setSelection(otpBoxes[5].length());
                }

                if (text.length() == 0) {
                    otpBoxes[3].requestFocus();
                    otpBoxes[3].setSelection(otpBoxes[3].length());
                }
                break;
            case R.id.otp_edit_box6:
                // The last box has no successor, so it only steps back, to box five, when its
                // state is 0.
                if (StringFormatter.getBoxState(otpBoxes[5]) == 0) {
                    otpBoxes[4].requestFocus();
                    otpBoxes[4].setSelection(otpBoxes[4].length());
                }

                break;
        }
    }

}
