/*
 * Moves focus and digits between the six OTP boxes in response to hardware key releases, alongside
 * the text watchers that LoginSignupBottomSheet attaches to the same boxes. Digit keys overflow
 * into the next box, and delete steps back.
 */
package in.telnetec.fantasy.BottomSheets.LoginSignup;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import in.telnetec.fantasy.R;

import text.StringFormatter;

/**
 * Shares the same six-box array with the sheet's text watchers, with index 0 as the first box.
 */
public final class OtpKeyListener implements View.OnKeyListener {
    public final EditText[] boxes;

    public OtpKeyListener(EditText[] boxes) {
        this.boxes = boxes;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        // Only key releases are handled; key presses pass straight through to the EditText.
        if (keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
            // Key codes 7..16 are the digits 0..9
            if (keyCode == 7 || keyCode == 8 || keyCode == 9 || keyCode == 10 || keyCode == 11 || keyCode == 12 || keyCode == 13 || keyCode == 14 || keyCode == 15 || keyCode == 16) {
                switch (view.getId()) {
                    case R.id.otp_edit_box1: {
                        boolean isFilled = StringFormatter.textLength(boxes[0]) == 1;
                        if (isFilled) {
                            // When the current box already has a digit, the pressed digit goes
                            // into the next box. keyCode minus 7 gives the digit: KEYCODE_5 is 12,
                            // so "5" is written.
                            boxes[1].setText("" + (keyCode - 7));
                            boxes[1].requestFocus();
                            boxes[1].setSelection(boxes[1].length());
                        }
                        break;
                    }

                    case R.id.otp_edit_box2: {
                        boolean isFilled = StringFormatter.textLength(boxes[1]) == 1;
                        if (isFilled) {
                            boxes[2].setText("" + (keyCode - 7));
                            boxes[2].requestFocus();
                            boxes[2].setSelection(boxes[2].length());
                        }
                        break;
                    }

                    case R.id.otp_edit_box3: {
                        boolean isFilled = StringFormatter.textLength(boxes[2]) == 1;
                        if (isFilled) {
                            boxes[3].setText("" + (keyCode - 7));
                            boxes[3].requestFocus();
                            boxes[3].setSelection(boxes[3].length());
                        }
                        break;
                    }

                    case R.id.otp_edit_box4: {
                        boolean isFilled = StringFormatter.textLength(boxes[3]) == 1;
                        if (isFilled) {
                            boxes[4].setText("" + (keyCode - 7));
                            boxes[4].requestFocus();
                            boxes[4].setSelection(boxes[4].length());
                        }
                        break;
                    }

                    case R.id.otp_edit_box5: {
                        boolean isFilled = StringFormatter.textLength(boxes[4]) == 1;
                        if (isFilled) {
                            boxes[5].setText("" + (keyCode - 7));
                            boxes[5].requestFocus();
                            boxes[5].setSelection(boxes[5].length());
                        }
                        break;
                    }

                    // The last box has no next box, so a digit typed there is left to the
                    // EditText.
                    case R.id.otp_edit_box6: {
                        //Do Nothing
                        break;
                    }
                }
            }
        }
        // Delete is also handled on release. The last box always steps back to box 5; the others
        // step back only when their own box is already empty.
        if (keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_DEL) {
                switch (view.getId()) {
                    case R.id.otp_edit_box6: {
                        boxes[4].requestFocus();
                        break;
                    }
                    case R.id.otp_edit_box5: {
                        boolean isEmpty = StringFormatter.textLength(boxes[4]) == 0;
                        if (isEmpty) {
                            boxes[3].requestFocus();
                        }
                        break;
                    }
                    case R.id.otp_edit_box4: {
                        boolean isEmpty = StringFormatter.textLength(boxes[3]) == 0;
                        if (isEmpty) {
                            boxes[2].requestFocus();
                        }
                        break;
                    }
                    case R.id.otp_edit_box3: {
                        boolean isEmpty = StringFormatter.textLength(boxes[2]) == 0;
                        if (isEmpty) {
                            boxes[1].requestFocus();
                        }
                        break;
                    }
                    // Box 1 shares box 2's branch, so both test box 2 and focus box 1.
                    case R.id.otp_edit_box1:
                    case R.id.otp_edit_box2: {
                        boolean isEmpty = StringFormatter.textLength(boxes[1]) == 0;
                        if (isEmpty) {
                            boxes[0].requestFocus();
                        }
                        break;
                    }
                }
            }
        }

        // Returning false leaves the event unconsumed, so the EditText still applies the key
        // itself.
        return false;
    }
}
