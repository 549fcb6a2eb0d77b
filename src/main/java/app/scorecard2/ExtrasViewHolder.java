/*
 * Caches the views of the extras row, found once when the holder is built, so binding only writes
 * the extras breakdown and run total; each cast needs its id to name a view of the matching type,
 * or a ClassCastException is thrown.
 */
package app.scorecard2;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import in.telnetec.fantasy.R;

public final class ExtrasViewHolder extends RecyclerView.ViewHolder {
    public ConstraintLayout extraTotalContainer;
    public TextView customSubHeading;
    public TextView extrasTypeAndValues;
    public TextView extrasRuns;

    public ExtrasViewHolder(View view) {
        super(view);
        this.extraTotalContainer = (ConstraintLayout) view.findViewById(R.id.extra_total_container);
        this.customSubHeading = (TextView) view.findViewById(R.id.container_name);
        this.extrasTypeAndValues = (TextView) view.findViewById(R.id.extras_type_and_values);
        this.extrasRuns = (TextView) view.findViewById(R.id.extras_runs);
    }
}
