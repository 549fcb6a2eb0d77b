/*
 * View holder for one team row. The constructor looks up the name, last-edited, avatar and
 * team-name views plus the parent layout, and keeps the callback, application and context for
 * whoever fills them.
 */
package app.contest;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.telnetec.fantasy.MyApplication;
import in.telnetec.fantasy.R;
import in.telnetec.fantasy.UserProfileView;

import app.prefs.ActionCallback;
import app.prefs.PrefsHelper;

public final class MyTeamHolder extends RecyclerView.ViewHolder {
    /**
     * Constant view type 0, exposed for callers that tell row types apart.
     */
    public static final int defaultViewType = 0;
    public TextView nameText;
    public Context context;
    public ActionCallback listener;
    public View rootView;
    public String uuid;
    public TextView lastEditedText;
    public MyApplication app;
    public UserProfileView profileImage;
    public TextView teamNameText;
    public View parentLayout;

    public MyTeamHolder(View itemView, Context context, ActionCallback listener, MyApplication app) {
        super(itemView);
        this.rootView = itemView;
        this.context = context;
        this.listener = listener;
        this.app = app;
        this.nameText = itemView.findViewById(R.id.leaderboard_item_name);
        this.parentLayout = itemView.findViewById(R.id.leaderboard_item_parent);
        this.lastEditedText = itemView.findViewById(R.id.leaderboard_item_last_edited);
        this.profileImage = itemView.findViewById(R.id.leaderboard_item_image);
        this.teamNameText = (TextView) itemView.findViewById(R.id.team_name);
        // Reads the uuid once per holder from the "loginPrefs" preferences, defaulting to an empty
        // string.
        this.uuid = PrefsHelper.getStringPref(context, "loginPrefs", "uuid", "");
    }
}
