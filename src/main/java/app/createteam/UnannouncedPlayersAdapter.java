/*
 * Binds a list of PlayerData into checkbox rows and owns the count those rows change.
 * onCreateViewHolder gives each new holder the shared context, application, team id and
 * bottom-sheet view. onBindViewHolder loads the jersey and player image through PlayerImageHolder
 * and fills the text fields. It then sets the checkbox from isPlaying before attaching a new
 * PlayerCheckedChangeListener for that row's PlayerData.
 */
package app.createteam;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.prefs.PlayerImageHolder;

import in.telnetec.fantasy.MyApplication;
import in.telnetec.fantasy.R;
import in.telnetec.fantasy.StaticHelper;

import java.util.ArrayList;

//Adapter class for unannounced players recyclerview
public final class UnannouncedPlayersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public ArrayList<PlayerData> players;
    public View parentView;
    public MyApplication application;
    public String fantasyTeamId;
    /**
     * PlayerCheckedChangeListener reads and changes this field through getBindingAdapter(), so it
     * is the one count all rows share.
     */
    public int unannouncedCount;

    /**
     * numUnannouncedPlayersToRemove is the starting count, which every row's checkbox then changes.
     * With 2, one row checking its box goes to 3 and another row unchecking goes back to 2.
     */
    public UnannouncedPlayersAdapter(ArrayList<PlayerData> list, View parentView, Context context, String ftid, MyApplication myApplication, int numUnannouncedPlayersToRemove) {
        this.players = list;
        this.parentView = parentView;
        this.context = context;
        this.fantasyTeamId = ftid;
        this.application = myApplication;
        this.unannouncedCount = numUnannouncedPlayersToRemove;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // position indexes players directly, so any change to that list needs a notify call before
        // the rows match it.
        PlayerData playerData = players.get(position);
        UnannouncedPlayerViewHolder playerViewHolder = (UnannouncedPlayerViewHolder) holder;
        PlayerImageHolder binder = new PlayerImageHolder(playerViewHolder.playerImage);
        binder.loadTeamJersey(playerViewHolder.context, playerData.teamKey, false, StaticHelper.isFantasyTeamOwner(playerViewHolder.fantasyTeamId));
        binder.loadPlayerImage(playerViewHolder.context, playerData.playerKey, false);
        playerViewHolder.playerName.setText(playerViewHolder.application.getPlayerInitials(playerData.playerKey));
        playerViewHolder.teamName.setText(playerViewHolder.application.getTeamShortName(playerData.teamKey));
        playerViewHolder.creditValue.setText(playerData.creditPoints);
        playerViewHolder.seriesPointsValue.setText(playerData.teamColor);
        // The listener is removed before setChecked because a recycled holder still carries the
        // listener of the row it showed before. Without this step, setting the state would flip
        // that other player's isPlaying and shift unannouncedCount.
        playerViewHolder.selectedCheckBox.setOnCheckedChangeListener(null);
        if (playerData.isPlaying) {
            playerViewHolder.selectedCheckBox.setChecked(true);
        } else {
            playerViewHolder.selectedCheckBox.setChecked(false);
        }
        playerViewHolder.selectedCheckBox.setOnCheckedChangeListener(new PlayerCheckedChangeListener(playerViewHolder, playerData));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.element_unannounced_player_item_lay, parent, false);
        return new UnannouncedPlayerViewHolder(itemView, context, fantasyTeamId, application, parentView, unannouncedCount);
    }

    @Override
    public int getItemCount() {
        return players.size();
    }
}
