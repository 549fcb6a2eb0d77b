/*
 * Caches the child views of one player row, found by id once in the constructor. A recycled row
 * can then be rebound without repeating the lookups. The holder itself sets no text, images or
 * visibility.
 */
package app.contest.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.telnetec.fantasy.R;

public
class PlayerViewHolder extends RecyclerView.ViewHolder {
    public View playerImage;
    public TextView playerNameView, teamNameView, pointsView;
    public ImageView indicatorIcon;
    public RelativeLayout statsLayout;
    public TextView captainLabel;
    public View captainSeparator;

    public
    PlayerViewHolder(View v) {
        super( v );
        playerImage = v.findViewById( R.id.player_img );
        playerNameView = v.findViewById( R.id.player_name );
        teamNameView = v.findViewById( R.id.team_name );
        pointsView = v.findViewById( R.id.player_points );
        indicatorIcon = v.findViewById( R.id.my_player_indicator_icon );
        statsLayout = v.findViewById( R.id.player_stats_single_item_lay );
        // findViewById returns null for an id the inflated layout lacks, so these fields can be
        // null for layouts without the captain views.
        captainLabel = v.findViewById( R.id.captain_vicecaptain_text );
        captainSeparator = v.findViewById( R.id.captain_vicecaptain_separator );

    }
}
