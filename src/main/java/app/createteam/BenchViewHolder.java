/*
 * Holds the views of one bench row for a RecyclerView; the constructor looks each one up once, and
 * only benchText is kept in a field for binding code to set.
 */
package app.createteam;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import in.telnetec.fantasy.R;

//ViewHolder for substitute bench of a team
public final class BenchViewHolder extends RecyclerView.ViewHolder {
    public TextView benchText;

    public BenchViewHolder(View itemView) {
        super(itemView);
        AppCompatImageView benImage = itemView.findViewById(R.id.create_team_ben_image);
        AppCompatImageView benArrow = itemView.findViewById(R.id.ben_arow);
        benchText = itemView.findViewById(R.id.ben_textview);
    }
}
