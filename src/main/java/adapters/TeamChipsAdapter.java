/*
 * Shows each team of the item as a small text chip labelled by list position, and makes chip
 * clicks pick one team. The checked flags live on the item's own TeamEntry objects, so the choice
 * outlives rebinding, and each click rebinds every chip to move the bold style.
 */
package adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.listeners.ChipClickListener;
import app.scorecard.TeamEntry;
import app.scorecard.TeamIdListItem;

/**
 * One chip per team of a TeamIdListItem, named by its place; the checked one is bold. A click checks that team only and
 * tells the listener its id.
 */
public final class TeamChipsAdapter extends RecyclerView.Adapter<TeamChipsAdapter.ChipHolder> {
    /**
     * Shared with the caller, which sees each checked flag this adapter writes.
     */
    private final TeamIdListItem item;
    private final Context context;
    private final ChipClickListener listener;

    public TeamChipsAdapter(TeamIdListItem item, Context context, ChipClickListener listener) {
        this.item = item;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public ChipHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView chip = new TextView(context);
        // Converts 8 dp to pixels: at density 2.0 the padding is 16 px across and 8 px top and
        // bottom.
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        chip.setPadding(pad, pad / 2, pad, pad / 2);
        return new ChipHolder(chip);
    }

    @Override
    public void onBindViewHolder(ChipHolder holder, int position) {
        // Needs a non-null item; that holds whenever getItemCount returned more than zero.
        TeamEntry team = item.teams.get(position);
        TextView chip = (TextView) holder.itemView;
        // the user's teams in the match's order, named as the teams page names them: T1, T2, ...
        chip.setText("T" + (position + 1));
        chip.setTypeface(null, team.checked ? Typeface.BOLD : Typeface.NORMAL);
        chip.setOnClickListener(v -> {
            // Compares by reference, so only the clicked entry stays checked and all the others
            // are cleared.
            for (TeamEntry t : item.teams) t.checked = t == team;
            // Rebinds every chip so the old choice loses its bold style and the new one gains it.
            notifyDataSetChanged();
            if (listener != null) listener.onTeamSelected(team.teamId);
        });
    }

    @Override
    public int getItemCount() {
        // A null item or team list counts as no chips.
        return item == null || item.teams == null ? 0 : item.teams.size();
    }

    static final class ChipHolder extends RecyclerView.ViewHolder {
        ChipHolder(TextView chip) {
            super(chip);
        }
    }
}
