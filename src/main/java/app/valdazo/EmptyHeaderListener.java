/*
 * Ignores every team edit callback: onEdit receives the index and does nothing.
 */
package app.valdazo;

import teamlist.AllTeamsAdapter;

public final class EmptyHeaderListener implements AllTeamsAdapter.TeamEditListener {
    @Override
    public final void onEdit(int i) {
    }
}
