/*
 * Holds the message text view of an empty leaderboard row, looked up once when the holder is built
 * so it is not searched for on each bind.
 */
package app.contest.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.telnetec.fantasy.R;

public final class EmptyLeaderboardViewHolder extends RecyclerView.ViewHolder {

    public TextView emptyText;

    public EmptyLeaderboardViewHolder(View view) {
        super(view);

        emptyText = view.findViewById(R.id.element_empty_leaderboard_view_text);
    }
}
