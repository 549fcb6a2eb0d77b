/*
 * Caches the views of one player row so binding code can set them without searching the row on
 * each bind. Every lookup happens once in the constructor, and an id missing from the inflated
 * layout leaves its field null.
 */
package app.createteam;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import in.telnetec.fantasy.R;

//ViewHolder class for player item
public final class PlayerViewHolder extends RecyclerView.ViewHolder {
    public TextView playerName;
    public TextView teamName;
    public TextView addIcon;
    public TextView rate;
    /**
     * Typed as a plain View, so it holds whatever widget the layout puts under player_img;
     * PlayerImageHolder in this package is built from such a View.
     */
    public View playerImage;
    public TextView batPosition;
    public TextView seriesPoints;
    public TextView playerStyle;
    public RelativeLayout itemLayout;
    public ImageView announcedSeparator;
    public TextView selectedByStat;
    public ImageView playedLastMatchImage;

    public PlayerViewHolder(View itemView) {
        super(itemView);
        ConstraintLayout rl = itemView.findViewById(R.id.player_type_single_item);
        TextView naPlayer = itemView.findViewById(R.id.not_announced_player);
        itemLayout = itemView.findViewById(R.id.player_type_single_item_lay);
        playerName = itemView.findViewById(R.id.player_name);
        teamName = itemView.findViewById(R.id.team_name);
        addIcon = itemView.findViewById(R.id.player_add_icon);
        TextView sellByText = itemView.findViewById(R.id.sell_by_txt);
        rate = itemView.findViewById(R.id.player_rate);
        playerImage = itemView.findViewById(R.id.player_img);
        batPosition = itemView.findViewById(R.id.player_bat_pos);
        seriesPoints = itemView.findViewById(R.id.player_type_single_series_points);
        playerStyle = itemView.findViewById(R.id.player_style);
        announcedSeparator = itemView.findViewById(R.id.player_type_single_announced_seperator);
        selectedByStat = itemView.findViewById(R.id.player_selected_by_stat);
        playedLastMatchImage = itemView.findViewById(R.id.played_last_match_img);
    }
}
