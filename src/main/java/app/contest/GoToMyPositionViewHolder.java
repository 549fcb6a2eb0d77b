/*
 * Holds the go-to-my-position view and a click listener, which may be null. GoToMyPositionListener
 * reads both fields and forwards the click.
 */
package app.contest;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import in.telnetec.fantasy.R;

public final class GoToMyPositionViewHolder extends RecyclerView.ViewHolder {
    public View goToMyPositionView;
    public View.OnClickListener listener;

    public GoToMyPositionViewHolder(View itemView, View.OnClickListener clickListener) {
        super(itemView);
        goToMyPositionView = itemView.findViewById(R.id.go_to_my_position_view);
        listener = clickListener;
    }

}
