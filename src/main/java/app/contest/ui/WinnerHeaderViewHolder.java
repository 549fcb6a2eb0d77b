package app.contest.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.telnetec.fantasy.R;

/**
 * The heading row of the top winners (contest_winner_header_item).
 */
public final class WinnerHeaderViewHolder extends RecyclerView.ViewHolder {
    public TextView textView;

    public WinnerHeaderViewHolder(View itemView) {
        super(itemView);
        textView = itemView.findViewById(R.id.winner_header_text);
    }
}
