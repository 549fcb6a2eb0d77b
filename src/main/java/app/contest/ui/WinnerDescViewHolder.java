package app.contest.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.telnetec.fantasy.R;

/**
 * The description row of the top winners (winner_desc_data_item).
 */
public final class WinnerDescViewHolder extends RecyclerView.ViewHolder {
    public TextView textView;

    public WinnerDescViewHolder(View itemView) {
        super(itemView);
        textView = itemView.findViewById(R.id.winner_desc_text);
    }
}
