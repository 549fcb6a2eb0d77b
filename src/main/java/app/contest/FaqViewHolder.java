/*
 * Caches one FAQ row's question text, answer text and parent layout, found by id in the inflated
 * item view. It also keeps an expanded flag that starts false.
 */
package app.contest;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import in.telnetec.fantasy.R;

public final class FaqViewHolder extends RecyclerView.ViewHolder {
        TextView questionView;
        TextView answerView;
        ConstraintLayout container;
        /**
         * RecyclerView reuses holders across rows, so this value carries over to the next row
         * bound to this holder unless something resets it.
         */
        boolean expanded = false;

        FaqViewHolder(@NonNull View itemView) {
            super(itemView);
            questionView = itemView.findViewById(R.id.faq_question);
            answerView = itemView.findViewById(R.id.faq_answer);
            AppCompatImageView iconView = itemView.findViewById(R.id.faq_arrow);
            container = itemView.findViewById(R.id.faq_parent);
        }
    }
