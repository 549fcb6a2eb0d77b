package app.joined.contests;

import android.view.View;

import app.contest.ui.ContestInfo;

/**
 * Opens or closes a joined contest's team cards. The state lives on the contest (expanded), so a
 * recycled row shows it the same way when bound again.
 */
public final class ExpandLayoutClickListener implements View.OnClickListener {
    public final JoinedContestViewHolder holder;
    public final ContestInfo data;

    public ExpandLayoutClickListener(JoinedContestViewHolder holder, ContestInfo data) {
        this.holder = holder;
        this.data = data;
    }

    @Override
    public final void onClick(View view) {
        if (data.expanded) {
            data.expanded = false;
            holder.teamCardContainer.removeAllViews();
            holder.arrowImage.setRotation(0f);
        } else {
            data.expanded = true;
            holder.arrowImage.setRotation(180f);
            holder.addJoinedTeams(data);
        }
    }
}
