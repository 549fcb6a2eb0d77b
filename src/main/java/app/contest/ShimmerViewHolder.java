package app.contest;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the loading placeholder row; onBindViewHolder binds nothing into it.
 */
public final class ShimmerViewHolder extends RecyclerView.ViewHolder {
    public ShimmerViewHolder(View itemView) {
        super(itemView);
    }
}
