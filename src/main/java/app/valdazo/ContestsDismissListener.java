/*
 * Reads review counters from the "extras" preferences and the app's start time, and prompts
 * through MatchActivity only when no other fragment dialog is on screen; rank fetching and the
 * leaderboard reset follow in that order.
 */
package app.valdazo;

import android.app.Dialog;
import android.content.DialogInterface;

import app.prefs.PrefsHelper;

import in.telnetec.fantasy.Match.MatchActivity;
import in.telnetec.fantasy.Match.fragments.MyContestsFragment;

/**
 * Runs on dialog dismissal. Asks for a review when it's due, fetches ranks unless status is "2",
 * and finally calls detailsSheet.resetLeaderboard().
 */
public final class ContestsDismissListener implements DialogInterface.OnDismissListener {
    public final MyContestsFragment fragment;

    public ContestsDismissListener(final MyContestsFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        MyContestsFragment fragment = this.fragment;
        int teamsCreated = PrefsHelper.getIntPref(fragment.getMyApplication(), "extras", "teams_created_after_review", 0);
        long referenceTimestamp = PrefsHelper.getLongPref(fragment.getMyApplication(), "extras", "update_reference_timestamp");
        boolean showReview = true;
        // The app must have started at least 10000 ms (ten seconds) ago.
        boolean appOpenLongEnough = System.currentTimeMillis() - fragment.getMyApplication().lastStartTime >= 10000;
        // Due once two or more teams were made and more than 432000000 ms (five days) passed since
        // the reference timestamp; with no stored count the default 0 keeps this false.
        boolean reviewDue = teamsCreated >= 2 && System.currentTimeMillis() - referenceTimestamp > 432000000;
        if (!appOpenLongEnough || !reviewDue) {
            showReview = false;
        }
        if (showReview) {
            try {
                if (this.fragment.getActivity() != null && this.fragment.getActivity() instanceof MatchActivity) {
                    Dialog cancelledDialog = this.fragment.cancelledDialog;
                    // The review sheet waits while either the cancelled dialog or the details
                    // sheet is showing, so it does not stack over them.
                    if (cancelledDialog == null || !cancelledDialog.isShowing()) {
                        Dialog dialog = this.fragment.detailsSheet;
                        if (dialog == null || !dialog.isShowing()) {
                            ((MatchActivity) this.fragment.getActivity()).showReviewSheet();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Any failure here, such as a host that is not a MatchActivity, is ignored silently.
        if (!this.fragment.status.equals("2")) {
            try {
                ((MatchActivity) this.fragment.getActivity()).fetchMyRanks();
            } catch (Exception e) {
            }
        }
        // Outside both try blocks, so an exception from it reaches the caller of onDismiss.
        this.fragment.detailsSheet.resetLeaderboard();
    }
}
