/*
 * Holds the invite row's participant count text and invite button. It also holds the context and
 * FirebaseAnalytics instance that InviteFriendsClickListener uses to start the share chooser and
 * log the invite event.
 */
package app.contest;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;

import in.telnetec.fantasy.R;

public final class InviteViewHolder extends RecyclerView.ViewHolder {
        TextView participantsText;
        LinearLayout inviteButton;
        Context appContext;
        FirebaseAnalytics analytics;

        InviteViewHolder(@NonNull View itemView, final Context localContext) {
            super(itemView);
            appContext = localContext;
            // Fetched once per holder from the passed context. getInstance returns the app-wide
            // analytics instance.
            analytics = FirebaseAnalytics.getInstance(appContext);

            participantsText = itemView.findViewById(R.id.element_contest_num_players_joined);
            inviteButton = itemView.findViewById(R.id.element_contest_invite_friends);
        }
    }
