package allteams.listeners;

import android.animation.AnimatorListenerAdapter;

/**
 * Listener of the team-created popup's show animation; the popup needs nothing when it ends.
 */
public final class PopupShowListener extends AnimatorListenerAdapter {
}
