/*
 * Shows one swipeable scorecard per player in a RecyclerView. Each adapter position maps through
 * positionKeyMap to a key, and that key maps through playerStatsMap to a PlayerPoints record.
 * onBindViewHolder writes each scoring category's raw figure next to its points value. A points
 * value is drawn in the theme's highlight color when nonzero and in the secondary text color when
 * zero. matchType decides which wicket-haul rows and which maiden, economy and strike rate rows
 * appear. Name and image taps get listeners built from the adapter and the record.
 * openPlayerProfile launches a profile screen in another package, with fallbacks when that fails.
 */
package app.contest.ui;

import androidx.core.content.ContextCompat;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.prefs.PlayerImageHolder;
import in.telnetec.fantasy.R;
import in.telnetec.fantasy.StaticHelper;
import app.fantasy.PlayerPoints;

import java.text.DecimalFormat;
import java.util.HashMap;

public
final class PlayerStatsAdapter extends RecyclerView.Adapter {
    /**
     * Player records keyed by the values stored in positionKeyMap. Rows appear only when both maps
     * are non-null and have the same size.
     */
    public HashMap<String, PlayerPoints> playerStatsMap;
    /**
     * Maps each adapter position, from 0 to getItemCount minus one, to a key in playerStatsMap. A
     * position with no entry gives a null record in onBindViewHolder.
     */
    public HashMap<Integer, String> positionKeyMap;
    public Activity activity;
    public String seriesType, matchType;
    public Context context;
    /**
     * Stays null until openPlayerProfile hits a missing profile activity, then is created once
     * from context and reused.
     */
    public FirebaseAnalytics analytics;

    /**
     * matchType comes before seriesType in this parameter list. The maps are kept by reference, so
     * later changes to them show up after the adapter is notified.
     */
    public
    PlayerStatsAdapter( HashMap playerStatsDetailHashMap, HashMap positionKeyMapping, Activity myApplication, String matchType, String seriesType , Context context) {
        playerStatsMap = playerStatsDetailHashMap;
        positionKeyMap = positionKeyMapping;
        activity = myApplication;
        this.seriesType = seriesType;
        this.matchType = matchType;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
        // Every viewType inflates the same card. Inflating against parent without attaching lets
        // the RecyclerView add the view and supplies the parent's layout params.
        PlayerStatsViewHolder playerStatsViewHolder = new PlayerStatsViewHolder( LayoutInflater.from( activity ).inflate( R.layout.player_stats_swipable_player_card, parent, false ) );
        return playerStatsViewHolder;
    }

    @Override
    public
    void onBindViewHolder( RecyclerView.ViewHolder holder, int position) {
        PlayerStatsViewHolder viewHolder = (PlayerStatsViewHolder) holder;

        // Two lookups: position to key, then key to record. A missing key or record leaves
        // playerdetail null, and the field reads below would throw.
        PlayerPoints playerdetail = playerStatsMap.get( positionKeyMap.get( position ) );

        viewHolder.playerNameView.setText( playerdetail.name );

        PlayerImageHolder playerImageHolder = new PlayerImageHolder( viewHolder.playerImage );
        // playerType is turned into a string and converted by StaticHelper before the jersey is
        // chosen for the team key.
        playerImageHolder.loadTeamJersey( activity.getBaseContext(), playerdetail.tfKey, true, StaticHelper.convertPlayerType( new StringBuilder( "" ).append( playerdetail.playerType ).toString() ) );
        playerImageHolder.loadPlayerImage( activity.getBaseContext(), playerdetail.playerCode, true );

        viewHolder.pointsView.setText( new StringBuilder("").append( playerdetail.points ).append( " Pts" ).toString() );

        String role = "";
        // Codes "0", "1" and "2" map to three named roles; any other code shows as Bowler.
        if ( playerdetail.role.equals( "0" ) ) {
            role += "Wicket Keeper";
        } else if ( playerdetail.role.equals( "1" ) ) {
            role += "Batsman";
        } else if ( playerdetail.role.equals( "2" ) ) {
            role += "All Rounder";
        } else {
            role += "Bowler";
        }

        viewHolder.teamAndRoleView.setText( new StringBuilder().append( role ).append( " " ).append( playerdetail.image ).toString() );
        viewHolder.announcedView.setText( "1" );
        viewHolder.runsView.setText( "" + playerdetail.runs );
        viewHolder.foursView.setText( "" + playerdetail.fours );
        viewHolder.sixesView.setText( "" + playerdetail.sixes );
        // Shows "--" with no balls faced and "0" with no runs. Otherwise it shows runs / balls *
        // 100; the float cast avoids integer division. Example: 45 runs off 30 balls gives 150.00
        // and 7 off 20 gives 35.00. The "##.00" pattern prints values under 1 without a leading
        // zero, so 1 off 200 gives .50.
        viewHolder.strikeRateView.setText( "" + (playerdetail.batBalls == 0 ? "--" : (playerdetail.runs == 0 ? "0" : new DecimalFormat( "##.00" ).format( (float) playerdetail.runs / playerdetail.batBalls * 100 ))) );
        // The label keeps its "30/50/100" text while milestoneBonus is zero and shows the bonus
        // value otherwise.
        viewHolder.thirtyFiftyHundredLabel.setText( "" + (playerdetail.milestoneBonus() == 0 ? "30/50/100" : playerdetail.milestoneBonus()) );
        viewHolder.duckView.setText( "" + playerdetail.teamName );
        // The wickets figure is wickets plus fifty. The same sum is scored in pointsWicketsView
        // and tested by the haul logic below.
        viewHolder.wicketsView.setText( "" + (playerdetail.wickets + playerdetail.fifty) );
        viewHolder.catchesView.setText( "" + playerdetail.catches );

        viewHolder.pointsAnnouncedView.setText( "4" );
        TypedValue highlightColor = new TypedValue();
        // Both colors are resolved from the current theme on every bind. The resolved
        // TypedValue.data is used directly as the color int.
        context.getTheme().resolveAttribute( R.attr.ce_highlight_ac2, highlightColor, true );

        TypedValue secondaryColor = new TypedValue();
        context.getTheme().resolveAttribute( R.attr.ce_secondary_txt, secondaryColor, true );

        viewHolder.pointsAnnouncedView.setTextColor( highlightColor.data );
        // The cast gives a float string, so 23 runs shows as "23.0".
        viewHolder.pointsRunsView.setText( "" + (float) playerdetail.runs );
        viewHolder.pointsRunsView.setTextColor( playerdetail.runs != 0 ? highlightColor.data : secondaryColor.data );
        viewHolder.pointsFoursView.setText( "" + (float) playerdetail.fours );
        viewHolder.pointsFoursView.setTextColor( playerdetail.fours != 0 ? highlightColor.data : secondaryColor.data );
        // Each six is worth 2, so 3 sixes show as "6.0".
        viewHolder.pointsSixesView.setText( "" + (float) playerdetail.sixes * 2 );
        viewHolder.pointsSixesView.setTextColor( playerdetail.sixes * 2 != 0 ? highlightColor.data : secondaryColor.data );
        viewHolder.pointsStrikeRateView.setText( "" + playerdetail.strikeRateBonus() );
        viewHolder.pointsStrikeRateView.setTextColor( playerdetail.strikeRateBonus() != 0 ? highlightColor.data : secondaryColor.data );
        viewHolder.pointsDucksView.setText( "" + playerdetail.teamPenalty() );
        viewHolder.pointsDucksView.setTextColor( playerdetail.teamPenalty() != 0 ? highlightColor.data : secondaryColor.data );
        // Per-wicket points are 16 for playerType 3 and 25 otherwise. Example: 2 wickets plus 1
        // fifty gives 3, so type 3 shows 48.0 and other types show 75.0. The color line repeats
        // the same expression.
        viewHolder.pointsWicketsView.setText( "" + (playerdetail.playerType == 3 ? (float) (playerdetail.wickets + playerdetail.fifty) * 16 : (float) (playerdetail.wickets + playerdetail.fifty) * 25) );
        viewHolder.pointsWicketsView.setTextColor( (playerdetail.playerType == 3 ? (float) (playerdetail.wickets + playerdetail.fifty) * 16 : (float) (playerdetail.wickets + playerdetail.fifty) * 25) != 0 ? highlightColor.data : secondaryColor.data );
        // Catches score 8 each, plus 4 once at three or more catches when playerType is not 3.
        // Example: 3 catches gives 28, or 24 for type 3. The result is an int, so it prints
        // without ".0".
        viewHolder.pointsCatchesView.setText( "" + (playerdetail.playerType != 3 && playerdetail.catches >= 3 ? playerdetail.catches * 8 + 4 : playerdetail.catches * 8 + 0) );
        viewHolder.pointsCatchesView.setTextColor( (playerdetail.playerType != 3 && playerdetail.catches >= 3 ? playerdetail.catches * 8 + 4 : playerdetail.catches * 8 + 0) != 0 ? highlightColor.data : secondaryColor.data );
        viewHolder.maidenView.setText( "" + playerdetail.maiden );
        viewHolder.pointsMaidenView.setText( "" + playerdetail.maidenBonus() );
        viewHolder.pointsMaidenView.setTextColor( playerdetail.maidenBonus() != 0 ? highlightColor.data : secondaryColor.data );
        // An economyRate of -1 shows as "--".
        viewHolder.economyView.setText( "" + (playerdetail.economyRate() == -1 ? "--" : playerdetail.economyRate()) );
        viewHolder.pointsEconomyView.setText( "" + playerdetail.economyBonus() );
        viewHolder.pointsEconomyView.setTextColor( playerdetail.economyBonus() != 0 ? highlightColor.data : secondaryColor.data );
        viewHolder.runoutsView.setText( "" + playerdetail.runouts );
        // Run outs score 12 each, so 2 run outs show "24.0".
        viewHolder.pointsRunoutsView.setText( "" + (playerdetail.runouts * 12.0F) );
        viewHolder.pointsRunoutsView.setTextColor( playerdetail.runouts * 12.0F != 0 ? highlightColor.data : secondaryColor.data );
        // LBWs and bowled dismissals are counted together at 8 each. Example: 1 LBW plus 2 bowled
        // shows 3 and 24.0.
        viewHolder.lbwsView.setText( "" + (playerdetail.lbws + playerdetail.bowled) );
        viewHolder.pointsLbwsView.setText( "" + (float) ((playerdetail.lbws + playerdetail.bowled) * 8) );
        viewHolder.pointsLbwsView.setTextColor( (playerdetail.lbws + playerdetail.bowled) * 8 != 0 ? highlightColor.data : secondaryColor.data );

        if (matchType.equals( "3" )) {
            // This match type can earn up to two wicket-haul bonuses
            if ((playerdetail.fifty >= 5 && playerdetail.wickets == 4) || (playerdetail.fifty == 4 && playerdetail.wickets >= 5)) {
                viewHolder.wicketHaul2Layout.setVisibility( View.VISIBLE );
                viewHolder.wicketHaul2Separator.setVisibility( View.VISIBLE );
                viewHolder.wicketHaul2TextView.setText( "5 Wicket bonus" );
                viewHolder.wicketHaul2BonusView.setText( "1" );
                viewHolder.wicketHaul2PointsView.setText( "" + playerdetail.wicketBonus( 5 ) );
                viewHolder.wicketHaul2PointsView.setTextColor( highlightColor.data );
                viewHolder.wicketHaulView.setText( "4 Wicket bonus" );
                viewHolder.wicketHaulBonusView.setText( "1" );
                viewHolder.wicketHaulPointsView.setText( "" + playerdetail.wicketBonus( 4 ) );
                viewHolder.wicketHaulPointsView.setTextColor( highlightColor.data );
            } else {
                // The second row is hidden explicitly because recycled holders may still show it
                // from an earlier bind.
                viewHolder.wicketHaul2Layout.setVisibility( View.GONE );
                viewHolder.wicketHaul2Separator.setVisibility( View.GONE );
                // Both counts are below 5 here. Both below 4 gives no bonus and the plain label.
                // Both at least 4, meaning both exactly 4, counts the 4-wicket bonus twice. Only
                // one at 4 counts it once. Example: wickets 4 and fifty 2 gives one 4-wicket
                // bonus.
                if (playerdetail.fifty < 5 && playerdetail.wickets < 5) {
                    if (playerdetail.fifty < 4 && playerdetail.wickets < 4) {
                        viewHolder.wicketHaulView.setText( playerdetail.wicketBonusLabel() );
                        viewHolder.wicketHaulBonusView.setText( "0" );
                        viewHolder.wicketHaulPointsView.setText( "0" );
                        viewHolder.wicketHaulPointsView.setTextColor( secondaryColor.data );
                    } else if (playerdetail.fifty >= 4 && playerdetail.wickets >= 4) {
                        viewHolder.wicketHaulView.setText( "4 Wicket bonus" );
                        viewHolder.wicketHaulBonusView.setText( "2" );
                        viewHolder.wicketHaulPointsView.setText( "" + playerdetail.wicketBonus( 4 ) * 2 );
                        viewHolder.wicketHaulPointsView.setTextColor( highlightColor.data );
                    } else {
                        viewHolder.wicketHaulView.setText( "4 Wicket bonus" );
                        viewHolder.wicketHaulBonusView.setText( "1" );
                        viewHolder.wicketHaulPointsView.setText( "" + playerdetail.wicketBonus( 4 ) );
                        viewHolder.wicketHaulPointsView.setTextColor( highlightColor.data );
                    }
                } else if (playerdetail.fifty >= 5 && playerdetail.wickets >= 5) {
                    viewHolder.wicketHaulView.setText( "5 Wicket bonus" );
                    viewHolder.wicketHaulBonusView.setText( "2" );
                    viewHolder.wicketHaulPointsView.setText( "" + playerdetail.wicketBonus( 5 ) * 2 );
                    viewHolder.wicketHaulPointsView.setTextColor( highlightColor.data);
                } else {
                    viewHolder.wicketHaulView.setText( "5 Wicket bonus" );
                    viewHolder.wicketHaulBonusView.setText( "1" );
                    viewHolder.wicketHaulPointsView.setText( "" + playerdetail.wicketBonus( 5 ) );
                    viewHolder.wicketHaulPointsView.setTextColor( highlightColor.data );
                }
            }
        } else {
            // For other match types only one haul row is used. Its points come from wicketBonus on
            // wickets alone, not on the wickets-plus-fifty sum.
            viewHolder.wicketHaulView.setText( playerdetail.wicketHaulBonus() == 0 ? playerdetail.wicketBonusLabel() : playerdetail.wicketHaulBonus() + " Wicket bonus" );
            viewHolder.wicketHaulBonusView.setText( playerdetail.wicketHaulBonus() == 0 ? "0" : "1" );
            viewHolder.wicketHaulPointsView.setText( "" + playerdetail.wicketBonus( playerdetail.wickets ) );

            context.getTheme().resolveAttribute( R.attr.ce_highlight_ac2, highlightColor, true );
            context.getTheme().resolveAttribute( R.attr.ce_secondary_txt, secondaryColor, true );
            viewHolder.wicketHaulPointsView.setTextColor( playerdetail.wicketBonus( playerdetail.wickets ) != 0 ? highlightColor.data : secondaryColor.data );
        }


        // Match type "5" hides the maiden, economy and strike rate rows. Every other type shows
        // them again, resetting views reused from a type "5" bind.
        if (matchType.equals( "5" )) {
            viewHolder.maidenOverLayout.setVisibility( View.GONE );
            viewHolder.economyLayout.setVisibility( View.GONE );
            viewHolder.strikeRateLayout.setVisibility( View.GONE );
        } else {
            viewHolder.maidenOverLayout.setVisibility( View.VISIBLE );
            viewHolder.economyLayout.setVisibility( View.VISIBLE );
            viewHolder.strikeRateLayout.setVisibility( View.VISIBLE );
        }

        // The row appears only when both getTeamColor() and getNumDucks() are positive. Its points
        // are numDucks times 8 as a float, so 2 shows "16.0". Otherwise the row and its separator
        // are hidden for reused holders.
        if (playerdetail.getTeamColor() > 0 && playerdetail.getNumDucks() > 0) {
            viewHolder.hundredLayout.setVisibility( View.VISIBLE );
            viewHolder.fiftyHundredSeparator.setVisibility( View.VISIBLE );
            viewHolder.hundredsView.setText( playerdetail.getNumDucks() + "" );
            viewHolder.pointsHundredsView.setText( (float) (playerdetail.numDucks * 8) + "" );
            viewHolder.pointsHundredsView.setTextColor( highlightColor.data );
        } else {
            viewHolder.hundredLayout.setVisibility( View.GONE );
            viewHolder.fiftyHundredSeparator.setVisibility( View.GONE );
        }

        // The milestone count takes getTeamColor() when above 1, else getNumDucks() when above 1.
        // Otherwise it is "1" or "0" depending on whether milestoneBonus is nonzero. Example: 1
        // and 1 falls through to milestoneBonus.
        if (playerdetail.getTeamColor() > 1) viewHolder.milestoneView.setText( "" + playerdetail.getTeamColor() );
        else if (playerdetail.getNumDucks() > 1) viewHolder.milestoneView.setText( "" + playerdetail.getNumDucks() );
        else {
            viewHolder.milestoneView.setText( playerdetail.milestoneBonus() == 0 ? "0" : "1" );
        }


        // The points column uses battingBonus, while the count beside it comes from the chain
        // above.
        viewHolder.pointsMilestoneView.setText( "" + playerdetail.battingBonus() );
        viewHolder.pointsMilestoneView.setTextColor( playerdetail.battingBonus() != 0 ? highlightColor.data : secondaryColor.data );

        // The background and the hidden in-my-team icon are set on every bind, so no recycled
        // state carries over.
        viewHolder.detailsLayout.setBackground( ContextCompat.getDrawable( context, R.drawable.top_rounded_fantasy_primary_fg_7sdp ) );
        viewHolder.inMyTeamIcon.setVisibility( View.GONE );

        // New listeners are built on every bind, each holding this adapter and the current record.
        // They replace the listeners left from the holder's previous row.
        viewHolder.playerNameView.setOnClickListener( new PlayerDetailFirstClickListener(this, playerdetail) );
        viewHolder.playerImage.setOnClickListener( new PlayerDetailSecondClickListener(this, playerdetail) );

    }

    @Override
    public
    int getItemCount() {
        // Any mismatch hides everything. Example: 11 keys and 10 records give 0 rows rather than a
        // row with no record.
        return (playerStatsMap == null || positionKeyMap == null || positionKeyMap.size() != playerStatsMap.size()) ? 0 : positionKeyMap.size();
    }

    /**
     * An inner class, so each holder also holds its adapter. All child views are found once in the
     * constructor so rebinding a recycled card needs no lookups.
     */
    public final class
    PlayerStatsViewHolder extends RecyclerView.ViewHolder {
        public TextView playerNameView, pointsView, teamAndRoleView, announcedView, runsView, foursView, sixesView, strikeRateView, milestoneView, duckView, wicketsView, catchesView, maidenView, economyView, pointsAnnouncedView, pointsRunsView, pointsFoursView, pointsSixesView, pointsStrikeRateView, pointsMilestoneView, pointsDucksView, pointsWicketsView, pointsCatchesView, pointsMaidenView, pointsEconomyView, runoutsView, pointsRunoutsView, lbwsView, pointsLbwsView, thirtyFiftyHundredLabel, hundredsView, pointsHundredsView, wicketHaulView, wicketHaul2TextView, wicketHaulBonusView, wicketHaul2BonusView, wicketHaulPointsView, wicketHaul2PointsView;
        public View playerImage;
        public AppCompatImageView inMyTeamIcon;
        public RelativeLayout detailsLayout;
        public LinearLayout maidenOverLayout, strikeRateLayout, economyLayout, hundredLayout, wicketHaul2Layout;
        public View wicketHaul2Separator, fiftyHundredSeparator;

        public PlayerStatsViewHolder( View itemView) {
            super( itemView );

            playerNameView = itemView.findViewById( R.id.player_stats_swipable_player_name );
            inMyTeamIcon = itemView.findViewById( R.id.player_stats_swipable_player_in_my_team_icon );
            pointsView = itemView.findViewById( R.id.player_stats_swipable_player_points );
            teamAndRoleView = itemView.findViewById( R.id.player_stats_swipable_player_team_and_role );
            playerImage = itemView.findViewById( R.id.player_stats_player_image );
            announcedView = itemView.findViewById( R.id.player_stats_actual_announced );
            runsView = itemView.findViewById( R.id.player_stats_actual_runs );
            foursView = itemView.findViewById( R.id.player_stats_actual_fours );
            sixesView = itemView.findViewById( R.id.player_stats_actual_sixes );
            strikeRateView = itemView.findViewById( R.id.player_stats_actual_sr );
            milestoneView = itemView.findViewById( R.id.player_stats_actual_3050100 );
            duckView = itemView.findViewById( R.id.player_stats_actual_duck );
            wicketsView = itemView.findViewById( R.id.player_stats_actual_wickets );
            catchesView = itemView.findViewById( R.id.player_stats_actual_catches );
            maidenView = itemView.findViewById( R.id.player_stats_actual_maiden );
            economyView = itemView.findViewById( R.id.player_stats_actual_economy );
            pointsAnnouncedView = itemView.findViewById( R.id.player_stats_points_announced );
            pointsRunsView = itemView.findViewById( R.id.player_stats_points_runs );
            pointsFoursView = itemView.findViewById( R.id.player_stats_points_fours );
            pointsSixesView = itemView.findViewById( R.id.player_stats_points_sixes );
            pointsStrikeRateView = itemView.findViewById( R.id.player_stats_points_sr );
            pointsMilestoneView = itemView.findViewById( R.id.player_stats_points_3050100 );
            pointsDucksView = itemView.findViewById( R.id.player_stats_points_ducks );
            pointsWicketsView = itemView.findViewById( R.id.player_stats_points_wickets );
            pointsCatchesView = itemView.findViewById( R.id.player_stats_points_catches );
            pointsMaidenView = itemView.findViewById( R.id.player_stats_points_maiden );
            pointsEconomyView = itemView.findViewById( R.id.player_stats_points_economy );
            runoutsView = itemView.findViewById( R.id.player_stats_actual_runouts );
            pointsRunoutsView = itemView.findViewById( R.id.player_stats_points_runouts );
            lbwsView = itemView.findViewById( R.id.player_stats_actual_lbws );
            pointsLbwsView = itemView.findViewById( R.id.player_stats_points_lbws );
            thirtyFiftyHundredLabel = itemView.findViewById( R.id.label_30_50_100 );
            detailsLayout = itemView.findViewById( R.id.player_details_lay );
            fiftyHundredSeparator = itemView.findViewById( R.id.fifty_100_seperator );
            hundredLayout = itemView.findViewById( R.id.hundred_lay );
            hundredsView = itemView.findViewById( R.id.player_stats_actual_100 );
            pointsHundredsView = itemView.findViewById( R.id.player_stats_points_100 );
            economyLayout = itemView.findViewById( R.id.economy_lay );
            maidenOverLayout = itemView.findViewById( R.id.maiden_over_lay );
            strikeRateLayout = itemView.findViewById( R.id.strikeRate_lay );
            wicketHaul2Layout = itemView.findViewById( R.id.wicket_haul_2_lay );
            wicketHaul2Separator = itemView.findViewById( R.id.wicket_haul_2_sep );
            wicketHaulView = itemView.findViewById( R.id.wicket_haul_txt );
            wicketHaul2TextView = itemView.findViewById( R.id.wicket_haul_2_txt );
            wicketHaulBonusView = itemView.findViewById( R.id.player_stats_wicket_haul );
            wicketHaul2BonusView = itemView.findViewById( R.id.player_stats_wicket_haul_2 );
            wicketHaulPointsView = itemView.findViewById( R.id.player_stats_wickets_haul_points );
            wicketHaul2PointsView = itemView.findViewById( R.id.player_stats_wicket_haul_2_points );
        }
    }

    // Opens the player profile in the companion app, with fallbacks when that fails
    public static void openPlayerProfile(PlayerStatsAdapter adapter, Context activity, String playerId, String playerType, String cfKey, String seriesType, String matchType) {
        try {
            // Targets an explicit activity in another package through the VIEW action and passes
            // the player, team, series and converted match type as extras.
            Intent intent1 = new Intent( "android.intent.action.VIEW" );
            intent1.setClassName( "in.telnetec.app.telnetec", "in.telnetec.app.telnetec.player.PlayerProfileActivity" );
            intent1.putExtra( "player_id", playerId );
            intent1.putExtra( "player_type", playerType );
            intent1.putExtra( "team_fkey", cfKey );
            intent1.putExtra( "series_type", seriesType );
            intent1.putExtra( "match_type", StaticHelper.convertMatchType(matchType));
            intent1.putExtra( "log_name", "ce11" );
            activity.startActivity( intent1 );
        } catch (ActivityNotFoundException e) {
            try {

                // Reached when that activity is not installed. Analytics is created on first use
                // from the adapter's context and stored on the adapter. Any exception in this
                // fallback is swallowed.
                if(adapter.analytics == null) adapter.analytics = FirebaseAnalytics.getInstance(adapter.context);
                StaticHelper.handleAppNotInstalled(activity, adapter.analytics);
            } catch (Exception e1) {

            }

        } catch (SecurityException e) {
            try {
                // Reached when the activity exists but may not be started. The store page for that
                // package is opened instead, with a toast if that also fails.
                activity.startActivity( new Intent( "android.intent.action.VIEW", Uri.parse( "https://play.google.com/store/apps/details?id=in.telnetec.app.telnetec" ) ) );
            } catch (Exception e3) {
                try {
                    Toast.makeText( activity, "Some Error Occurred", Toast.LENGTH_SHORT ).show();
                } catch (Exception e4) {
                    e4.printStackTrace();
                }

            }

        } catch (Exception e) {
            try {
                // Any other failure shows a generic toast; a failing toast is only printed.
                Toast.makeText( activity,  "Some Error Occurred", Toast.LENGTH_SHORT ).show();
            } catch (Exception e5) {
                e5.printStackTrace();
            }

        }
    }

}
