/*
 * Binds a list of YetToBatPlayer rows into yet_to_bat_player_item views, one name line and one
 * figures line per player. The caller fills or replaces players and then notifies. Of the values
 * given to the constructor, only context (for inflating) and app (for short names) are read here.
 */
package adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.scorecard.YetToBatPlayer;
import in.telnetec.fantasy.MyApplication;
import in.telnetec.fantasy.R;

/**
 * The horizontal strip of an innings' batters yet to bat (or not out, in a Test): each shows the
 * player's name, with (c)/(vc) when the player leads the user's team, and the two figures the
 * innings gives them (YetToBatPlayer.average and strikeRate, filled from its runs and balls). The
 * scorecard sets players and notifies on each bind.
 */
public final class YetToBatAdapter extends RecyclerView.Adapter<YetToBatAdapter.PlayerHolder> {
    public final Context context;
    public final MyApplication app;
    public final Activity activity;
    public final String teamKey;
    public final String seriesType;
    public final int type;
    /**
     * Public and replaceable, so the caller must notify the adapter after changing it.
     */
    public ArrayList<YetToBatPlayer> players = new ArrayList<>();

    public YetToBatAdapter(Context context, MyApplication app, Activity activity, String teamKey, String seriesType, int type) {
        this.context = context;
        this.app = app;
        this.activity = activity;
        this.teamKey = teamKey;
        this.seriesType = seriesType;
        this.type = type;
    }

    @Override
    public PlayerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.yet_to_bat_player_item, parent, false);
        return new PlayerHolder(view);
    }

    @Override
    public void onBindViewHolder(PlayerHolder holder, int position) {
        YetToBatPlayer player = players.get(position);
        // Without an app the raw player key is shown in place of a short name.
        String name = app != null ? app.getPlayerShortName(player.playerKey) : player.playerKey;
        // captainFlag must be non-null, since equals is called on it; any value other than "c" or
        // "vc" adds nothing, so "c" gives a name such as "Kohli (c)".
        if (player.captainFlag.equals("c") || player.captainFlag.equals("vc")) {
            name += " (" + player.captainFlag + ")";
        }
        holder.name.setText(name);
        // Shows as "average (strikeRate)", for example 45 and 128.5 give "45 (128.5)".
        holder.stats.setText(player.average + " (" + player.strikeRate + ")");
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return players == null ? 0 : players.size();
    }

    /** One batter of the strip. */
    public static final class PlayerHolder extends RecyclerView.ViewHolder {
        public final TextView name;
        public final TextView stats;

        public PlayerHolder(View itemView) {
            super(itemView);
            // Both views are found once here, so each bind only sets text.
            name = itemView.findViewById(R.id.yet_to_bat_player_name);
            stats = itemView.findViewById(R.id.yet_to_bat_player_stats);
        }
    }
}
