/*
 * Caches the text view of a not-announced row once, so binding code can set its text without
 * another lookup.
 */
package app.createteam;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.telnetec.fantasy.R;

public final class NotAnnouncedViewHolder extends RecyclerView.ViewHolder {

    public TextView notAnnouncedText;

    public NotAnnouncedViewHolder(View itemView) {
        super(itemView);
        notAnnouncedText = itemView.findViewById(R.id.not_announced_player);
    }
}
