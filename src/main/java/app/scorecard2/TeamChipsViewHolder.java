/*
 * Shows a horizontal strip of team chips and keeps the strip's scroll place across rebinds. A
 * scroll listener added in the constructor records the first visible chip, and bind then installs
 * a fresh adapter and layout manager and scrolls back to that chip. Chip taps go to the
 * ChipClickListener handed to each new adapter.
 */
package app.scorecard2;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.ChipClickListener;
import adapters.TeamChipsAdapter;

import app.fantasy.FantasyItem;
import app.scorecard.TeamEntry;
import app.scorecard.TeamIdListItem;

import in.telnetec.fantasy.R;
import in.telnetec.fantasy.Utils.RecyclerViewInViewPager;

import java.util.ArrayList;

public final class TeamChipsViewHolder extends RecyclerView.ViewHolder {
    public ChipClickListener listener;
    public RecyclerViewInViewPager teamChipRecycler;
    public Context context = null;
    /**
     * First visible chip index, kept at its last non-negative value; 0 until the strip is
     * scrolled.
     */
    public int lastScrollPosition = 0;

    public TeamChipsViewHolder(View view, Context context, ChipClickListener listener) {
        super(view);
        this.listener = listener;
        this.context = context;
        this.teamChipRecycler = view.findViewById(R.id.team_chip_recycler);
        // Remembers the first visible chip so that rebinding restores the scroll position
        this.teamChipRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }

            @Override
            public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Casts to LinearLayoutManager, which bind installs; findFirstVisibleItemPosition
                // gives -1 when no chip is visible, and that value is skipped.
                int position = ((LinearLayoutManager) TeamChipsViewHolder.this.teamChipRecycler.getLayoutManager()).findFirstVisibleItemPosition();
                if (position >= 0) {
                    TeamChipsViewHolder.this.lastScrollPosition = position;
                }
            }
        });
    }

    public final void bind(FantasyItem fantasyItem) {
        // A FantasyItem of another class throws ClassCastException; null passes the cast and is
        // handed to the adapter.
        TeamIdListItem teamIdListItem = (TeamIdListItem) fantasyItem;
        TeamChipsAdapter teamChipsAdapter = new TeamChipsAdapter(teamIdListItem, this.context, this.listener);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false);
        this.teamChipRecycler.setLayoutManager(linearLayoutManager);
        this.teamChipRecycler.setAdapter(teamChipsAdapter);
        if (teamIdListItem != null) {
            ArrayList<TeamEntry> arrayList = teamIdListItem.teams;
            if (arrayList != null && arrayList.size() > 0) {
                // For example, if the strip was scrolled until chip 3 was first visible, a rebind
                // with the new adapter starting at 0 jumps back to chip 3; with no teams, nothing
                // is scrolled.
                this.teamChipRecycler.scrollToPosition(lastScrollPosition);
            }
        }
    }
}
