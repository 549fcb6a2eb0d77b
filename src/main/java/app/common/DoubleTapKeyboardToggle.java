/*
 * Touch handler for one EditText that selects it, requests focus and asks the soft keyboard to
 * show on touch-down and move events. On a down event it compares the current time with the
 * recorded tap to tell a quick second tap from a single one. Both paths end in showKeyboard, which
 * posts the focus and keyboard request 25 ms later.
 */
package app.common;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Touch listener that keeps the edit text selected and shows the soft keyboard when it is touched.
 */
public final class DoubleTapKeyboardToggle implements View.OnTouchListener {

    /**
     * Alternates between 0 and the time of a recorded down event; 0 means no tap is pending.
     */
    public long lastTapTime = 0;

    public InputMethodManager inputMethodManager;
    public EditText editText;

    public DoubleTapKeyboardToggle(InputMethodManager inputMethodManager, EditText editText) {
        this.inputMethodManager = inputMethodManager;
        this.editText = editText;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        try {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                long currentTime = System.currentTimeMillis();

                if (lastTapTime != 0) {
                    // A down within 30 ms of the recorded one takes this branch and returns early,
                    // so lastTapTime is kept rather than cleared.
                    if (currentTime - lastTapTime < 30) {
                        //double tap
                        editText.setSelected(false);
                        showKeyboard(inputMethodManager);
                        return true;
                    }
                }

                // Example: downs at 1000 and 1100 ms set this to 1000 on the first and, since 100
                // is not under 30, back to 0 on the second; a second down at 1020 takes the branch
                // above instead.
                if (lastTapTime == 0)
                    lastTapTime = currentTime;
                else
                    lastTapTime = 0;

                //single tap
                showKeyboard(inputMethodManager);
                return true;
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                // Each move event deselects and posts another keyboard request, then falls through
                // to return false.
                editText.setSelected(false);
                showKeyboard(inputMethodManager);
            }

        } catch (Exception e) {
        }

        // Move and other actions, and any caught exception, return false, so the view's own touch
        // handling still runs.
        return false;
    }

    public void showKeyboard(final InputMethodManager inputMethodManager) {
        try {
            // The no-argument Handler binds to the calling thread's Looper, so this must run on a
            // thread that has one, as touch callbacks on the main thread do.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    editText.setSelected(true);
                    editText.requestFocusFromTouch();
                    inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
                }
            }, 25);
        } catch (Exception e) {
        }
    }
}
