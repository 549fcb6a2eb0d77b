/*
 * Caches the winners text and assured icon views of a top-winners row, found by id once when the
 * holder is created. The fields are package-private, so code in app.contest binds them directly.
 */
package app.contest;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import in.telnetec.fantasy.R;

public final class TopWinnersViewHolder extends RecyclerView.ViewHolder {
        TextView winnersText;
        ImageView icon;

        TopWinnersViewHolder(@NonNull View itemView) {
            super(itemView);
            winnersText = itemView.findViewById(R.id.element_contest_top_winners);
            icon = itemView.findViewById(R.id.assured_icon);
        }
    }
