/*
 * Holds one static method that takes an Activity; its body is empty, so a call leaves the
 * activity, its views and its state exactly as they were.
 */
package helpers;

import android.app.Activity;

/**
 * Outlined setup step (R8 gathered it under this name). The first commit calls it once, from the
 * captain screen's onCreate right after setContentView, and keeps no other trace of what it did:
 * the screen reads nothing back from it, and every view that screen uses is set up in its own code.
 */
public final class ActivitySetup {

    private ActivitySetup() {
    }

    public static void apply(Activity activity) {
        // Nothing the caller depends on; see the class comment.
    }
}
