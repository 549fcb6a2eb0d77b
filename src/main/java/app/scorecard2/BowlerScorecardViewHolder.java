/*
 * Holds the views of one bowling scorecard row, resolved once in the constructor so binding only
 * sets values. Its stat ids are the same ones the batting row holder looks up, such as runs_overs
 * and strikerate_economy. Any id absent from the inflated layout leaves its field null.
 */
package app.scorecard2;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;

import in.telnetec.fantasy.R;

public final class BowlerScorecardViewHolder extends RecyclerView.ViewHolder {
    public TextView playerName;
    /**
     * Typed as a plain View, so any view type can carry this id.
     */
    public View bgBaseBowler;
    public TextView runsOvers;
    public TextView ballsMaidens;
    public TextView foursRuns;
    public TextView sixesWickets;
    public TextView strikeRateEconomy;
    public LinearLayout playerDataContainer;
    public LinearLayout playerNameContainer;
    public View ballIcon;
    public ImageView inMyTeamLogo;
    public ImageView capViceCaptainIcon;
    /**
     * Null until BowlerProfileClickListener creates it on the first missing-activity failure, then
     * reused for later taps on the row.
     */
    public FirebaseAnalytics analytics;
    /**
     * Left null by the constructor; the click listener passes it to FirebaseAnalytics.getInstance.
     */
    public Context context;
    public TypedValue typedValue = new TypedValue();

    public BowlerScorecardViewHolder(View itemView) {
        super(itemView);

        this.playerName = itemView.findViewById(R.id.player_name);
        this.bgBaseBowler = itemView.findViewById(R.id.bg_base_bowler);
        this.runsOvers = itemView.findViewById(R.id.runs_overs);
        this.ballsMaidens = itemView.findViewById(R.id.balls_maidens);
        this.foursRuns = itemView.findViewById(R.id.fours_runs);
        this.sixesWickets = itemView.findViewById(R.id.sixes_wickets);
        this.strikeRateEconomy = itemView.findViewById(R.id.strikerate_economy);
        RelativeLayout playerContainer = itemView.findViewById(R.id.player_container);
        this.playerDataContainer = itemView.findViewById(R.id.player_data_container);
        this.playerNameContainer = itemView.findViewById(R.id.player_name_container);
        this.ballIcon = itemView.findViewById(R.id.player_ball_icon);
        View separator = itemView.findViewById(R.id.separator);
        this.inMyTeamLogo = itemView.findViewById(R.id.in_my_team_logo);
        this.capViceCaptainIcon = itemView.findViewById(R.id.cap_vc_in_my_team);
    }
}
