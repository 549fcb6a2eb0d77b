package app.contest.ui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.prefs.ActionCallback;
import app.winners.TopWinner;
import in.telnetec.fantasy.MyApplication;
import in.telnetec.fantasy.R;
import in.telnetec.fantasy.StaticHelper;
import in.telnetec.fantasy.UserProfileView;

/**
 * One top winner (leaderboard_winner_item): rank, avatar, name, state and winnings. A tap hands
 * the winner's uuid and name to the callback as a leaderboard row tap.
 */
public final class LeaderboardWinnerViewHolder extends RecyclerView.ViewHolder {
    public final MyApplication app;
    public final ActionCallback listener;
    public final View parentLayout;
    public final UserProfileView profileImage;
    public final TextView rankText, nameText, stateText, prizeText;

    public LeaderboardWinnerViewHolder(View itemView, MyApplication app, ActionCallback listener) {
        super(itemView);
        this.app = app;
        this.listener = listener;
        parentLayout = itemView.findViewById(R.id.leaderboard_item_parent);
        profileImage = itemView.findViewById(R.id.winner_profile_image);
        rankText = itemView.findViewById(R.id.winner_rank);
        nameText = itemView.findViewById(R.id.winner_name);
        stateText = itemView.findViewById(R.id.winner_state);
        prizeText = itemView.findViewById(R.id.winner_prize);
    }

    public void bind(final TopWinner winner, Context context) {
        rankText.setText("#" + winner.rank);
        nameText.setText(winner.name);
        stateText.setText(winner.userState);
        stateText.setVisibility(winner.userState.equals("") ? View.GONE : View.VISIBLE);
        prizeText.setText("₹" + StaticHelper.formatString(winner.prize));
        profileImage.setName(winner.name);
        profileImage.loadUuidAvatar(winner.uuid, app);
        parentLayout.setOnClickListener(v -> {
            if (listener != null) {
                listener.onContestJoined(parentLayout.getId(), winner.uuid, "", winner.name, false, winner.rank, "", null, null);
            }
        });
    }
}
