package app.scorecard2;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Holds the views of one fall-of-wicket row, looked up once in the constructor so that binding
 * does not repeat findViewById. It also carries a context and an analytics instance that
 * PlayerProfileClickListener reads, and that listener creates the analytics on first need.
 */
public final class WicketViewHolder extends RecyclerView.ViewHolder {
    public TextView batsmanName;
    public TextView score;
    public TextView over;
    public View separator;
    public android.widget.LinearLayout mainContainer;
    public ImageView inMyTeamLogo;
    public ImageView capViceCaptainIcon;
    /**
     * The constructor leaves context and analytics null; PlayerProfileClickListener builds
     * analytics from this context the first time it needs one.
     */
    public Context context;
    public FirebaseAnalytics analytics;

    public WicketViewHolder(View itemView) {
        super(itemView);
        // findViewById returns null for an id missing from the inflated layout, and these fields
        // would then hold null.
        batsmanName = itemView.findViewById(in.telnetec.fantasy.R.id.batsman_name_wicket);
        score = itemView.findViewById(in.telnetec.fantasy.R.id.score_wicket);
        over = itemView.findViewById(in.telnetec.fantasy.R.id.over_wicket);
        separator = itemView.findViewById(in.telnetec.fantasy.R.id.separator);
        android.widget.LinearLayout container = itemView.findViewById(in.telnetec.fantasy.R.id.wicket_list_scorecard_container);
        mainContainer = itemView.findViewById(in.telnetec.fantasy.R.id.wicket_list_scorecard_main_container);
        inMyTeamLogo = itemView.findViewById(in.telnetec.fantasy.R.id.in_my_team_logo);
        capViceCaptainIcon = itemView.findViewById(in.telnetec.fantasy.R.id.cap_vc_in_my_team);
    }
}
