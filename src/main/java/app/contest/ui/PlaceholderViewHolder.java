/*
 * Wraps a row view in a RecyclerView holder without looking up or binding any child views.
 */
package app.contest.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public
class PlaceholderViewHolder extends RecyclerView.ViewHolder {

    public
    PlaceholderViewHolder(View v) {
        super( v );
    }
}
