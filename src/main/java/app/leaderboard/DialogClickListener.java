/*
 * Handles taps on two controls of a LeaderboardOnboardingSheet, with kind telling them apart. Both
 * close the sheet only while it is visible, mark the dismissal as handled before dismissing, and
 * then tell the sheet's listener which control closed it.
 */
package app.leaderboard;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class DialogClickListener implements View.OnClickListener {

    /**
     * A kind of 0 reports code 1 to the listener; every other value reports code 2.
     */
    public final int kind;
    public final LeaderboardOnboardingSheet owner;

    public DialogClickListener(LeaderboardOnboardingSheet owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                LeaderboardOnboardingSheet sheet = this.owner;
                Intrinsics.checkNotNullParameter(sheet, "this$0");
                // A tap that arrives while the sheet isn't visible does nothing and reports
                // nothing.
                if (sheet.isVisible()) {
                    // The flag is set before dismiss runs, so that call already sees the
                    // dismissal as handled.
                    sheet.setDismissHandled(true);
                    sheet.dismiss();
                    sheet.getListener().onDismissRequested(1);
                }
                return;
            }
            default: {
                LeaderboardOnboardingSheet sheet = this.owner;
                Intrinsics.checkNotNullParameter(sheet, "this$0");
                if (sheet.isVisible()) {
                    sheet.setDismissHandled(true);
                    sheet.dismiss();
                    sheet.getListener().onDismissRequested(2);
                }
                return;
            }
        }
    }
}
