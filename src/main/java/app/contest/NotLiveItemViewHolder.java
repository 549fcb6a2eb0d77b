/*
 * Holds the views of one leaderboard row shown before the match is live, together with the
 * context, callback and application its binder uses. All views are found once, in the constructor.
 */
package app.contest;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.prefs.ActionCallback;

import in.telnetec.fantasy.MyApplication;
import in.telnetec.fantasy.R;
import in.telnetec.fantasy.UserProfileView;

/**
 * A leaderboard row before the match goes live (leaderboard_item_not_live): the user's picture and
 * name, the team name and when the team was last edited. LeaderboardAdapter binds it.
 */
public final class NotLiveItemViewHolder extends RecyclerView.ViewHolder {
    public Context context;
    public ActionCallback listener;
    public MyApplication app;
    /**
     * rootLayout is the row view itself; parentLayout is its leaderboard_item_parent child.
     */
    public View rootLayout, parentLayout;
    public UserProfileView profileImage;
    public TextView nameText, teamNameText, lastEditedText;

    /**
     * itemView must come from a layout that contains every id looked up below.
     */
    public NotLiveItemViewHolder(View itemView, Context context, ActionCallback listener, MyApplication app) {
        super(itemView);
        this.context = context;
        this.listener = listener;
        this.app = app;
        // The row view is kept as rootLayout so the binder can reach the whole row.
        this.rootLayout = itemView;
        this.parentLayout = itemView.findViewById(R.id.leaderboard_item_parent);
        this.profileImage = itemView.findViewById(R.id.leaderboard_item_image);
        this.nameText = itemView.findViewById(R.id.leaderboard_item_name);
        this.teamNameText = itemView.findViewById(R.id.team_name);
        this.lastEditedText = itemView.findViewById(R.id.leaderboard_item_last_edited);
    }
}
