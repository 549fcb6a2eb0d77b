/*
 * Caches the single heading text view of a scorecard section so binding only sets its text; a
 * missing id leaves it null.
 */
package app.scorecard2;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.telnetec.fantasy.R;

public final class ScorecardHeadingViewHolder extends RecyclerView.ViewHolder {
    public TextView headingView;

    public ScorecardHeadingViewHolder(View view) {
        super(view);
        this.headingView = (TextView) view.findViewById(R.id.scorecard_heading);
    }
}
