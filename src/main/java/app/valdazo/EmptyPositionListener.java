/*
 * Ignores every multi-select callback: onMultiSelect receives the index and does nothing.
 */
package app.valdazo;

import teamlist.AllTeamsAdapter;

public final class EmptyPositionListener implements AllTeamsAdapter.MultiSelectListener {
    @Override
    public final void onMultiSelect(int i) {
    }
}
