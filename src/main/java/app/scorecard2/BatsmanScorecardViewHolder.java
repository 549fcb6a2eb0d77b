/*
 * Holds the views of one batting scorecard row, looked up once in the constructor so binding code
 * can set text and visibility without searching the view tree again. The dismissal views sit in
 * their own containers, which the binder can show or hide as a group. Any id missing from the
 * inflated layout leaves its field null.
 */
package app.scorecard2;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;

import in.telnetec.fantasy.R;

public final class BatsmanScorecardViewHolder  extends RecyclerView.ViewHolder {
    public TextView playerName;
    public TextView outStatus;
    public TextView runsOvers;
    public TextView ballsMaidens;
    public TextView foursRuns;
    public TextView sixesWickets;
    public TextView strikeRateEconomy;
    public LinearLayout playerDataContainer;
    public LinearLayout dismissalCommentaryContainer;
    public AppCompatImageView dismissalIconDown;
    public TextView dismissalComment;
    public TextView dismissalOver;
    public TextView dismissalBowler;
    public LinearLayout wicketDescLayout;
    public ImageView inMyTeamLogo;
    public ImageView capViceCaptainIcon;
    /**
     * Starts null; BatsmanProfileClickListener creates it from context the first time the profile
     * activity is missing and keeps it here for later taps.
     */
    public FirebaseAnalytics analytics;
    /**
     * Not set by the constructor, so it stays null until assigned from outside; the click listener
     * reads it when creating analytics.
     */
    public Context context;
    /**
     * Created with the holder, so each row has its own instance.
     */
    public TypedValue typedValue = new TypedValue();

    public BatsmanScorecardViewHolder(View itemView) {
        super(itemView);

        this.playerName = itemView.findViewById(R.id.player_name);
        this.outStatus = itemView.findViewById(R.id.outstatus);
        this.runsOvers = itemView.findViewById(R.id.runs_overs);
        this.ballsMaidens = itemView.findViewById(R.id.balls_maidens);
        this.foursRuns = itemView.findViewById(R.id.fours_runs);
        this.sixesWickets = itemView.findViewById(R.id.sixes_wickets);
        this.strikeRateEconomy = itemView.findViewById(R.id.strikerate_economy);
        this.playerDataContainer = itemView.findViewById(R.id.player_data_container);
        LinearLayout playerNameContainer = itemView.findViewById(R.id.player_name_container);
        this.dismissalCommentaryContainer = itemView.findViewById(R.id.scorecard_player_dismissal_commentary);
        this.dismissalIconDown = itemView.findViewById(R.id.dismissal_icon_down);
        RelativeLayout wicketElementCard = itemView.findViewById(R.id.wicket_element_card);
        this.dismissalComment = itemView.findViewById(R.id.dismissal_comment);
        this.dismissalOver = itemView.findViewById(R.id.dismissal_over);
        this.dismissalBowler = itemView.findViewById(R.id.dismissal_bowler);
        this.wicketDescLayout = itemView.findViewById(R.id.wicket_desc_lay);
        this.inMyTeamLogo = itemView.findViewById(R.id.in_my_team_logo);
        this.capViceCaptainIcon = itemView.findViewById(R.id.cap_vc_in_my_team);
    }
}
