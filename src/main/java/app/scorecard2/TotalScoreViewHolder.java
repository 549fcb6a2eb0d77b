/*
 * Caches the two text views of the innings total row, score and overs, found once in the
 * constructor so binding only sets text; a missing id leaves its field null.
 */
package app.scorecard2;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.telnetec.fantasy.R;

public final class TotalScoreViewHolder extends RecyclerView.ViewHolder {
    public TextView totalScore;
    public TextView totalOvers;

    public TotalScoreViewHolder(View view) {
        super(view);
        this.totalScore = (TextView) view.findViewById(R.id.score_card_total_score_score);
        this.totalOvers = (TextView) view.findViewById(R.id.score_card_total_score_overs);
    }
}
