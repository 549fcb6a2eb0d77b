package app.contest.ui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.prefs.ActionCallback;
import app.winners.TopWinner;

import in.telnetec.fantasy.MyApplication;
import in.telnetec.fantasy.R;

/**
 * One winner row: rank, name, state and prize. Tapping the row reports the winner's uuid and
 * name to the callback under the row's id, leaderboard_item_parent.
 */
public class LeaderboardWinnerViewHolder extends RecyclerView.ViewHolder {
    public final MyApplication app;
    public final ActionCallback callback;
    public final View parent;
    public final TextView rank;
    public final TextView name;
    public final TextView state;
    public final TextView prize;

    public LeaderboardWinnerViewHolder(View view, MyApplication app, ActionCallback callback) {
        super(view);
        this.app = app;
        this.callback = callback;
        parent = view.findViewById(R.id.leaderboard_item_parent);
        rank = view.findViewById(R.id.winner_rank);
        name = view.findViewById(R.id.winner_name);
        state = view.findViewById(R.id.winner_state);
        prize = view.findViewById(R.id.winner_prize);
    }

    public void bind(final TopWinner winner, Context context) {
        rank.setText("#" + winner.rank);
        name.setText(winner.name);
        state.setText(winner.userState);
        state.setVisibility(winner.userState.isEmpty() ? View.GONE : View.VISIBLE);
        prize.setText(winner.prize);
        parent.setOnClickListener(v -> callback.onContestJoined(R.id.leaderboard_item_parent, winner.uuid,
                null, winner.name, false, getAdapterPosition(), null, null, null));
    }
}
