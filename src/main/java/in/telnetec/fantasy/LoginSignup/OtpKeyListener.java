package in.telnetec.fantasy.LoginSignup;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import in.telnetec.fantasy.R;

import textutil.StringFormatter;

/**
 * Key listener implementing OTP-style auto-advance behavior
 * for six-digit input boxes.
 * When a digit is typed into a filled box, it goes to the next box; backspace moves focus back.
 */
public final class OtpKeyListener implements View.OnKeyListener {

    /** Ordered array of all six OTP boxes. */
    public final EditText[] boxes;

    /**
     * boxes must hold the six OTP boxes in order. Indices 0–5 are used without a bounds check.
     */
    public OtpKeyListener(EditText[] boxes) {
        this.boxes = boxes;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {

        // ----------------------------------------------------------------
        // 1) Handle numeric input (0-9)
        //
        //    Key codes 7-16 correspond to digits:
        //      7 = 0, 8 = 1, ..., 16 = 9
        //
        //    When a number is entered and the current box is already filled:
        //      - Put the digit into the next box
        //      - Move focus to the next box
        //      - Move cursor to end for editability
        // ----------------------------------------------------------------
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            // Only events other than ACTION_DOWN, such as the key release, reach this branch.
            if (keyCode == KeyEvent.KEYCODE_0 || keyCode == KeyEvent.KEYCODE_1 || keyCode == KeyEvent.KEYCODE_2 || keyCode == KeyEvent.KEYCODE_3 ||
                    keyCode == KeyEvent.KEYCODE_4 || keyCode == KeyEvent.KEYCODE_5 || keyCode == KeyEvent.KEYCODE_6 || keyCode == KeyEvent.KEYCODE_7 ||
                    keyCode == KeyEvent.KEYCODE_8 || keyCode == KeyEvent.KEYCODE_9) {

                // Box 6 has no case because there is no next box for an extra digit.
                switch (v.getId()) {
                    case R.id.otp_edit_box1:
                        if (StringFormatter.isFilled(boxes[0]) == 1) {
                            // setText fires box 2's watchers first, which move focus on to box 3.
                            // The requestFocus after it brings focus back to the box just filled.
                            boxes[1].setText((keyCode - 7) + "");
                            boxes[1].requestFocus();
                            boxes[1].setSelection(boxes[1].length());
                        }
                        break;

                    case R.id.otp_edit_box2:
                        if (StringFormatter.isFilled(boxes[1]) == 1) {
                            boxes[2].setText((keyCode - 7) + "");
                            boxes[2].requestFocus();
                            boxes[2].setSelection(boxes[2].length());
                        }
                        break;

                    case R.id.otp_edit_box3:
                        if (StringFormatter.isFilled(boxes[2]) == 1) {
                            boxes[3].setText((keyCode - 7) + "");
                            boxes[3].requestFocus();
                            boxes[3].setSelection(boxes[3].length());
                        }
                        break;

                    case R.id.otp_edit_box4:
                        if (StringFormatter.isFilled(boxes[3]) == 1) {
                            boxes[4].setText((keyCode - 7) + "");
                            boxes[4].requestFocus();
                            boxes[4].setSelection(boxes[4].length());
                        }
                        break;

                    case R.id.otp_edit_box5:
                        if (StringFormatter.isFilled(boxes[4]) == 1) {
                            boxes[5].setText((keyCode - 7) + "");
                            boxes[5].requestFocus();
                            boxes[5].setSelection(boxes[5].length());
                        }
                        break;
                }
            }
        }

        // ----------------------------------------------------------------
        // 2) Handle backspace (KEYCODE_DEL)
        //
        //    When backspace is pressed:
        //      - Move focus to the previous box when the relevant box is empty
        //        (always from the last box)
        // ----------------------------------------------------------------
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            // Only focus moves here. Deleting the character itself is left to the EditText.
            if (keyCode == KeyEvent.KEYCODE_DEL) {
                switch (v.getId()) {
                    case R.id.otp_edit_box6:
                        boxes[4].requestFocus();
                        break;

                    case R.id.otp_edit_box5:
                        if (StringFormatter.isFilled(boxes[4]) == 0) {
                            boxes[3].requestFocus();
                        }
                        break;

                    case R.id.otp_edit_box4:
                        if (StringFormatter.isFilled(boxes[3]) == 0) {
                            boxes[2].requestFocus();
                        }
                        break;

                    case R.id.otp_edit_box3:
                        if (StringFormatter.isFilled(boxes[2]) == 0) {
                            boxes[1].requestFocus();
                        }
                        break;

                    case R.id.otp_edit_box2:
                    case R.id.otp_edit_box1:
                        if (StringFormatter.isFilled(boxes[1]) == 0) {
                            boxes[0].requestFocus();
                        }
                        break;
                }
            }
        }

        // Return false so the EditText still handles the key event itself.
        return false;
    }
}
