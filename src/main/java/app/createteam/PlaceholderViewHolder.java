package app.createteam;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

//Empty ViewHolder used for a placeholder item
public final class PlaceholderViewHolder extends RecyclerView.ViewHolder {
    /**
     * Holds no views; the inflated layout alone is shown for this row.
     */
    public PlaceholderViewHolder(View itemView) {
        super(itemView);
    }
}
