/*
 * Handles key events in the OTP boxes. A digit key in boxes one to five writes that digit into the
 * following box and focuses it, and the delete key moves focus back a box. Because setText is
 * called on a box, that box's text watchers are notified too. Every path returns false, so the
 * EditText still handles each key itself.
 */
package app.prefs;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import in.telnetec.fantasy.R;
import app.util.StringFormatter;

public final class OtpKeyListener implements View.OnKeyListener {
    public final EditText[] otpBoxes;

    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // Action 0 is KeyEvent.ACTION_DOWN, so only release or ACTION_MULTIPLE events reach this
        // branch.
        if (event.getAction() != 0) {
            if (keyCode == KeyEvent.KEYCODE_0 || keyCode == KeyEvent.KEYCODE_1 || keyCode == KeyEvent.KEYCODE_2 || keyCode == KeyEvent.KEYCODE_3 || keyCode == KeyEvent.KEYCODE_4 || keyCode == KeyEvent.KEYCODE_5 || keyCode == KeyEvent.KEYCODE_6 || keyCode == KeyEvent.KEYCODE_7 || keyCode == KeyEvent.KEYCODE_8 || keyCode == KeyEvent.KEYCODE_9) {
                // Box six has no case here, so a digit typed there moves nothing further.
                switch (view.getId()) {

                    case R.id.otp_edit_box1:
                        if (StringFormatter.getBoxState(otpBoxes[0]) == 1) {
                            // KEYCODE_0 is 7 and the digit codes run consecutively, so subtracting
                            // 7 gives the digit; for example, KEYCODE_5 (12) writes "5".
                            otpBoxes[1].setText("" + (keyCode - 7));
                            otpBoxes[1].requestFocus();
                            otpBoxes[1].setSelection(otpBoxes[1].length());
                        }
                        break;
                    case R.id.otp_edit_box2:
                        if (StringFormatter.getBoxState(otpBoxes[1]) == 1) {
                            otpBoxes[2].setText("" + (keyCode - 7));
                            otpBoxes[2].requestFocus();
                            otpBoxes[2].setSelection(otpBoxes[2].length());
                        }
                        break;
                    case R.id.otp_edit_box3:
                        if (StringFormatter.getBoxState(otpBoxes[2]) == 1) {
                            otpBoxes[3].setText("" + (keyCode - 7));
                            otpBoxes[3].requestFocus();
                            otpBoxes[3].setSelection(otpBoxes[3].length());
                        }
                        break;
                    case R.id.otp_edit_box4:
                        if (StringFormatter.getBoxState(otpBoxes[3]) == 1) {
                            otpBoxes[4].setText("" + (keyCode - 7));
                            otpBoxes[4].requestFocus();
                            otpBoxes[4].setSelection(otpBoxes[4].length());
                        }
                        break;
                    case R.id.otp_edit_box5:
                        if (StringFormatter.getBoxState(otpBoxes[4]) == 1) {
                            otpBoxes[5].setText("" + (keyCode - 7));
                            otpBoxes[5].requestFocus();
                            otpBoxes[5].setSelection(otpBoxes[5].length());
                        }
                        break;


                }

            }
        }
        if (event.getAction() != 0) {
            // 67 is KeyEvent.KEYCODE_DEL.
            if (keyCode == 67) {
                switch (view.getId()) {
                    // Box one shares box two's branch, so delete in either box checks box two's
                    // state and focuses box one when that state is 0.
                    case R.id.otp_edit_box1:
                    case R.id.otp_edit_box2:
                        if (StringFormatter.getBoxState(otpBoxes[1]) == 0) {
                            otpBoxes[0].requestFocus();
                        }

                        // Returning false leaves the key to the EditText's own default handling.
                        return false;
                    case R.id.otp_edit_box3:
                        if (StringFormatter.getBoxState(otpBoxes[2]) == 0) {
                            otpBoxes[1].requestFocus();
                        }

                        return false;
                    case R.id.otp_edit_box4:
                        if (StringFormatter.getBoxState(otpBoxes[3]) == 0) {
                            otpBoxes[2].requestFocus();
                        }

                        return false;
                    case R.id.otp_edit_box5:
                        if (StringFormatter.getBoxState(otpBoxes[4]) == 0) {
                            OtpKeyListener.this.otpBoxes[3].requestFocus();
                        }

                        return false;
                    case R.id.otp_edit_box6:
                        // Delete in box six moves to box five without checking any state.
                        otpBoxes[4].requestFocus();
                        return false;
                }

                return false;
            }
        }

        return false;
    }

    public OtpKeyListener(EditText[] otpBoxes) {
        this.otpBoxes = otpBoxes;
    }
}
