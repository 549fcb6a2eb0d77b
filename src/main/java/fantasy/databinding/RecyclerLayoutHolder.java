/*
 * Groups a RelativeLayout, a RecyclerView and an int view type as final fields set once by the
 * constructor, with no behavior of its own.
 */
package fantasy.databinding;

import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerLayoutHolder {
    public final RelativeLayout container;
    public final RecyclerView list;
    public final int viewType;

    public RecyclerLayoutHolder(RelativeLayout relativeLayout, RecyclerView recyclerView, int i) {
        this.viewType = i;
        this.container = relativeLayout;
        this.list = recyclerView;
    }
}
