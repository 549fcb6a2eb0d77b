/*
 * Holds the views of one playing-XI row, looked up once when the holder is created, so binding
 * only has to set their contents.
 */
package app.scorecard2;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.telnetec.fantasy.R;

/**
 * One player of a playing XI under the scorecard (player_list_scorecard_playing_xi): name, the two
 * stat columns, the captain/vice-captain mark, and the row that opens the player.
 */
public final class PlayingXiViewHolder extends RecyclerView.ViewHolder {
    public final Context context;
    public final View containerView;
    public final TextView playerName;
    public final TextView average;
    public final TextView strikeRate;
    public final ImageView capViceCaptainIcon;

    public PlayingXiViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        this.containerView = itemView.findViewById(R.id.player_data_container);
        this.playerName = itemView.findViewById(R.id.player_name);
        // The stat fields are tied to layout ids, not to their names: average holds the runs_overs
        // view and strikeRate holds the balls_maidens view. An id missing from the layout leaves
        // its field null.
        this.average = itemView.findViewById(R.id.runs_overs);
        this.strikeRate = itemView.findViewById(R.id.balls_maidens);
        this.capViceCaptainIcon = itemView.findViewById(R.id.cap_vc_in_my_team);
    }
}
