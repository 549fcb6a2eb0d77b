/*
 * Keeps the filter row's view references and its click listener for the adapter that binds it.
 */
package app.contest.ui;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import in.telnetec.fantasy.R;

/**
 * The row of contest filter tabs (element_my_contests_filter_item); its adapter fills filterLayout
 * with one tab per filter, and a tab click goes to tabClickListener.
 */
public final class FilterViewHolder extends RecyclerView.ViewHolder {
    public final Context context;
    public final LinearLayout filterLayout;
    public final TabFilterListener tabClickListener;
    /**
     * Created once with the holder, not on every bind.
     */
    public final TypedValue typedValue = new TypedValue();

    public FilterViewHolder(View itemView, Context context, TabFilterListener tabClickListener) {
        super(itemView);
        this.context = context;
        this.tabClickListener = tabClickListener;
        // Found once here; the row layout must contain element_my_contests_filter_layout.
        this.filterLayout = itemView.findViewById(R.id.element_my_contests_filter_layout);
    }
}
