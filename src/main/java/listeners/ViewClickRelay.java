/*
 * Click handler that forwards the clicked view's id to the callback's onItemRemoved. One callback
 * can then serve several buttons by checking which id arrived.
 */
package listeners;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.prefs.ActionCallback;

/**
 * Relays a click on a row's view to the list's callback as onItemRemoved(the clicked view's id);
 * the callback tells the views apart by id. kind names the row type that set it up.
 */
public final class ViewClickRelay implements View.OnClickListener {
    public final ActionCallback callback;
    public final RecyclerView.ViewHolder holder;
    public final int kind;

    public ViewClickRelay(ActionCallback callback, RecyclerView.ViewHolder holder, int kind) {
        this.callback = callback;
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // The id comes from the view passed in, not from holder, so one relay set on two views
        // reports each view's own id.
        callback.onItemRemoved(view.getId());
    }
}
