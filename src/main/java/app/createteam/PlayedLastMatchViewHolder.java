/*
 * Builds the row for the played-last-match notice and attaches a CloseClickListener to its close
 * layout, so a tap records the closed flag and dismisses onboarding.
 */
package app.createteam;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import in.telnetec.fantasy.CreateTeam.CreateTeamActivity;
import in.telnetec.fantasy.R;

public final class PlayedLastMatchViewHolder extends RecyclerView.ViewHolder
{
    public PlayedLastMatchViewHolder(View itemView, CreateTeamActivity activity) {
        super(itemView);
        // The inflated row must contain this layout; otherwise setting the listener below throws.
        LinearLayout layout = itemView.findViewById(R.id.close_played_last_match);
        layout.setOnClickListener(new CloseClickListener(activity));
    }
}
