/*
 * Keeps one row of the unannounced-players list in step with its checkbox. Each toggle writes
 * PlayerData.isPlaying, moves the count held by the adapter by one and relabels the bottom sheet's
 * button from that count.
 */
package app.createteam;

import android.util.Log;
import android.widget.CompoundButton;
import android.widget.TextView;

import app.util.TextBuilder;

import in.telnetec.fantasy.R;

import app.text.StringFormatter;

//Listener class for player checked/unchecked
public final class PlayerCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final UnannouncedPlayerViewHolder holder;
    public final PlayerData playerData;

    public PlayerCheckedChangeListener(final UnannouncedPlayerViewHolder holder, final PlayerData playerData) {
        this.holder = holder;
        this.playerData = playerData;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean check) {
        // When compoundButton is this same checkbox its state already matches, and
        // CompoundButton.setChecked does not notify again for an unchanged value.
        holder.selectedCheckBox.setChecked(check);
        playerData.isPlaying = check;
        // The count is the adapter's, shared by all rows. Starting at 2, checking shows "Remove 3
        // Unannounced players"; unchecking two rows from 2 reaches 0 and shows "Skip".
        UnannouncedPlayersAdapter adapter = (UnannouncedPlayersAdapter) holder.getBindingAdapter();
        if (check) {
            adapter.unannouncedCount++;
        } else {
            adapter.unannouncedCount--;
        }
        TextView removePlayerBtnText = holder.bottomSheetView.findViewById(R.id.unannounced_player_btn_txt);
        Log.d("xxNumAnnounced", adapter.unannouncedCount + " .. ");
        if (adapter.unannouncedCount == 0) {
            removePlayerBtnText.setText("Skip");
        } else {
            StringFormatter.format(TextBuilder.start("Remove "), adapter.unannouncedCount, " Unannounced players", removePlayerBtnText);
        }
    }
}
