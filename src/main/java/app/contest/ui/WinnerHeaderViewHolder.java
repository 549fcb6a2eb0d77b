package app.contest.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.telnetec.fantasy.R;

/** The header row of the top-winners list. */
public class WinnerHeaderViewHolder extends RecyclerView.ViewHolder {
    public TextView textView;

    public WinnerHeaderViewHolder(View view) {
        super(view);
        textView = view.findViewById(R.id.winner_header_text);
    }
}
