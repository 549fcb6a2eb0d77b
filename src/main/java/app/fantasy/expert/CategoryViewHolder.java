/*
 * Holds the three views of a category heading row, found by id once when the holder is created so
 * that binding code can reuse them for each item.
 */
package app.fantasy.expert;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.telnetec.fantasy.R;

public final class CategoryViewHolder extends RecyclerView.ViewHolder {
    public RelativeLayout parentView;
    public TextView categoryName;
    public TextView viewAll;

    public CategoryViewHolder(View itemView) {
        super(itemView);

        categoryName = itemView.findViewById(R.id.category_name);
        viewAll = itemView.findViewById(R.id.view_all);
        parentView = itemView.findViewById(R.id.parent_view);
    }
}
