/*
 * Holds the views of one unannounced-player row together with the context, application, team id
 * and bottom-sheet view passed in by the adapter. With these, binding code and
 * PlayerCheckedChangeListener can load images and names and update the button label from the
 * holder alone.
 */
package app.createteam;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.telnetec.fantasy.MyApplication;
import in.telnetec.fantasy.R;

//ViewHolder class for item of unannounced players recyclerview
public final class UnannouncedPlayerViewHolder extends RecyclerView.ViewHolder {
    public Context context;
    public TextView teamName;
    public View playerImage;
    public TextView playerName;
    public TextView creditValue;
    public TextView seriesPointsValue;
    public CheckBox selectedCheckBox;
    public MyApplication application;
    public String fantasyTeamId;
    /**
     * The bottom sheet around the list; PlayerCheckedChangeListener finds
     * unannounced_player_btn_txt in it rather than in this row.
     */
    public View bottomSheetView;
    /**
     * The adapter's count when this holder was made; PlayerCheckedChangeListener changes the
     * adapter's.
     */
    public int unannouncedCount;

    /**
     * Each lookup runs once per inflated row; an id missing from the layout leaves that field
     * null.
     */
    public UnannouncedPlayerViewHolder(View itemView, Context context, String ftid, MyApplication myApplication, View parentViewBS, int numUnannouncedPlayersToRemove) {
        super(itemView);
        this.context = context;
        this.fantasyTeamId = ftid;
        this.application = myApplication;
        this.bottomSheetView = parentViewBS;
        this.unannouncedCount = numUnannouncedPlayersToRemove;
        teamName = itemView.findViewById(R.id.team_name);
        playerName = itemView.findViewById(R.id.player_name);
        creditValue = itemView.findViewById(R.id.credit_value);
        seriesPointsValue = itemView.findViewById(R.id.series_pts_value);
        View seperator = itemView.findViewById(R.id.seperator);
        playerImage = itemView.findViewById(R.id.player_img);
        selectedCheckBox = itemView.findViewById(R.id.selected_checkbox);
    }
}
