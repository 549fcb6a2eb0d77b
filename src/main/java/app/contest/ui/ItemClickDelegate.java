/*
 * Forwards clicks to an ActionCallback, passing the clicked view's id to onItemRemoved so that one
 * callback can tell several views apart.
 */
package app.contest.ui;

import android.view.View;

import app.prefs.ActionCallback;

public final class ItemClickDelegate implements View.OnClickListener {
    public final ActionCallback listener;

    public ItemClickDelegate(ActionCallback listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        this.listener.onItemRemoved(view.getId());
    }
}
