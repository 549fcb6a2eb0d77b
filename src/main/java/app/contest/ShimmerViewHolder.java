package app.contest;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A {@link RecyclerView.ViewHolder} that shows a shimmer loading placeholder
 * while the adapter has no items.
 *
 * <p>This view holder only wraps the inflated shimmer layout and does no data binding.</p>
 * Holds the loading placeholder row; onBindViewHolder binds nothing into it.
 */
public final class ShimmerViewHolder extends RecyclerView.ViewHolder {
    /**
     * Constructs a new {@link ShimmerViewHolder}.
     *
     * @param itemView The inflated shimmer layout.
     */
    public ShimmerViewHolder(View itemView) {
        super(itemView);
        // ContestDetailsAdapter maps type 16 here, and it reports that type whenever its
        // emptyState flag is set.
    }
}
