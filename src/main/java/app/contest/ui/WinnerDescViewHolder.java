package app.contest.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.telnetec.fantasy.R;

/** The description row of the top-winners list. */
public class WinnerDescViewHolder extends RecyclerView.ViewHolder {
    public TextView textView;

    public WinnerDescViewHolder(View view) {
        super(view);
        textView = view.findViewById(R.id.winner_desc_text);
    }
}
