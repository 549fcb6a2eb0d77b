/*
 * On click, logs an analytics event and builds a share message with a link built from the
 * contest's match key, team flags, category, fcb id and the saved selected-match timestamp. It
 * then opens the system chooser for an ACTION_SEND text intent. The context and analytics instance
 * come from the InviteViewHolder passed in. Any exception in these steps is printed and shown to
 * the user as a short toast.
 */
package app.contest;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.UiThread;

import app.contest.ui.ContestData;
import app.prefs.PrefsHelper;
import in.telnetec.fantasy.StaticHelper;

import java.util.HashMap;

public final class InviteFriendsClickListener implements View.OnClickListener {
    private final InviteViewHolder holder;
    private final ContestData contest;

    @UiThread
    @Override
    public void onClick(final View view) {
        try {
            StaticHelper.logAnalyticsEvent(
                    "Invite Friends Clicked",
                    new HashMap<>()
            );

            final Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");

            // If the extras prefs hold no selected_match_timestamp, the mt parameter ends up
            // empty.
            String link = "https://share.example/home/match-inside?key="+
                    contest.getMatchKey() + "&t1f=" + contest.getTeam1Flag() + "&t2f=" + contest.getTeam2Flag() + "&cat=" +
                    contest.getCat() +"&fcb_id=" +contest.getFcbId() + "&mt=" + PrefsHelper.getStringPref(holder.appContext,"extras","selected_match_timestamp","");

            String msg = "You have been challenged. Create your team now in "+contest.getTeam1ShortName() + " vs " + contest.getTeam2ShortName() +" cricket match. Join with only ₹ "+contest.getFee() + " to win ₹ "+contest.getPrizeAmount()+".\n" + link;
            sendIntent.putExtra(Intent.EXTRA_TEXT, msg);
            // The invite_in_contest event is logged only after startActivity returns, so a failure
            // to start the chooser skips it and jumps to the toast.
            holder.appContext.startActivity(Intent.createChooser(sendIntent, "Choose an app"));
            Bundle bundle = new Bundle();
            holder.analytics.logEvent("invite_in_contest", bundle);
        } catch (final Exception exception) {
            exception.printStackTrace();
            Toast.makeText(
                    holder.appContext,
                    "Some Error Occurred",
                    Toast.LENGTH_SHORT
            ).show();
        }
    }

    public InviteFriendsClickListener(InviteViewHolder holder, ContestData contest) {

        this.holder = holder;

        this.contest = contest;
    }
}
