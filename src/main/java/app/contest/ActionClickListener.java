/*
 * Creates three shared click listeners, fixed to modes 0, 1 and 2 through the private constructor,
 * so no other instances can exist. onClick chooses a switch branch by that mode.
 */
package app.contest;

import android.view.View;

import androidx.annotation.UiThread;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * PROFILE_CLICK's mode 2 has no case of its own, so it falls to the default branch.
     */
    public static final ActionClickListener
            CONTEST_CLICK = new ActionClickListener(0),
            CONTEST_CLICK_ALT = new ActionClickListener(1),
            PROFILE_CLICK = new ActionClickListener(2);

    private final int mode;

    private ActionClickListener(int mode) {
        this.mode = mode;
    }

    @UiThread
    @Override
    public void onClick(View v) {
        // None of the modes performs an action on click.
        switch (mode) {
            case 0 -> {
            }
            case 1 -> {
            }
            default -> {
            }
        }
    }
}
