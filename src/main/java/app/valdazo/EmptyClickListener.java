/*
 * Ignores every team duplicate callback: onDuplicate receives the index and does nothing.
 */
package app.valdazo;

import teamlist.AllTeamsAdapter;

public final class EmptyClickListener implements AllTeamsAdapter.TeamDuplicateListener {
    @Override
    public final void onDuplicate(int idx) {
    }
}
