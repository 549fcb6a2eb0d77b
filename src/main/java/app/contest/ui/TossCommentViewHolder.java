/*
 * Keeps the toss comment text view of a row, found once at construction so it need not be looked
 * up on each bind.
 */
package app.contest.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.telnetec.fantasy.R;

public final class TossCommentViewHolder extends RecyclerView.ViewHolder{
    public TextView commentView;

    public TossCommentViewHolder(View view) {
        super(view);
        commentView = view.findViewById(R.id.activity_choose_contest_toss_comment);
    }
}
