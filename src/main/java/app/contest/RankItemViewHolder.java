/*
 * Caches the views of one prize-distribution row, found by id once when the holder is created:
 * rank, money and percentage text, the row background, an assured icon, a separator, the rank
 * distribution layout and the root view. The fields are package-private, so code in app.contest
 * binds them directly.
 */
package app.contest;

import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import in.telnetec.fantasy.R;

public final class RankItemViewHolder extends RecyclerView.ViewHolder {
        TextView rankText, moneyText, percentageText;
        ConstraintLayout rankBackground;
        ImageView assuredIcon;
        View separatorView;
        LinearLayout rankDistLayout;
        View rootView;

        RankItemViewHolder(@NonNull View itemView) {
            super(itemView);

            // rootView is the same object as the inherited itemView field.
            rootView = itemView;
            rankBackground = itemView.findViewById(R.id.element_contest_rank_item_bg);
            rankText = itemView.findViewById(R.id.element_contest_rank_rank);
            moneyText = itemView.findViewById(R.id.element_contest_rank_money);
            percentageText = itemView.findViewById(R.id.element_contest_rank_percentage);
            separatorView = itemView.findViewById(R.id.separator);
            assuredIcon = itemView.findViewById(R.id.assured_icon);
            rankDistLayout = itemView.findViewById(R.id.rank_dist_lay);
            new TypedValue();

        }
    }
