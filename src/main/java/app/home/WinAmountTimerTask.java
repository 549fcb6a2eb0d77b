/*
 * Timer task that animates the total winnings counter: each run hops to the UI thread, advances a
 * shared counter, shows it capped at the activity's totalContestValue, and on reaching the total
 * stops sound and timer, prints the exact total and finishes through CoolButtonAnimListener.
 */
package app.home;

import android.widget.TextView;

import in.telnetec.fantasy.Home.HomeActivity;
import in.telnetec.fantasy.R;

import java.util.TimerTask;

public final class WinAmountTimerTask extends TimerTask {
    public final HomeActivity activity;
    public final float finalFactor;
    /**
     * One-element array used as a counter that survives between runs; index 0 holds the latest
     * advanced value.
     */
    public final int[] amounts;

    public WinAmountTimerTask(HomeActivity homeActivity, float finalFactor, int[] amounts) {
        this.activity = homeActivity;
        this.finalFactor = finalFactor;
        this.amounts = amounts;
    }

    @Override
    public final void run() {
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                int shownAmount;
                try {
                    WinAmountTimerTask winAmountTimerTask = WinAmountTimerTask.this;
                    float factor = winAmountTimerTask.finalFactor;
                    if (factor == 1.0f) {
                        int[] counter = winAmountTimerTask.amounts;
                        int current = counter[0];
                        // Post-increment shows the value before adding one, so with a total of 5
                        // the ticks show 0 to 4 and the tick that lifts the counter to 5 ends the
                        // count and writes ₹5.
                        counter[0] = current + 1;
                        shownAmount = (int) Math.min(current, winAmountTimerTask.activity.totalContestValue);
                    } else {
                        int[] counter = winAmountTimerTask.amounts;
                        // Ceiling after adding makes every step at least one for a positive
                        // factor: counter 10 with factor 2.5 becomes 13, with factor 0.3 becomes
                        // 11.
                        counter[0] = (int) Math.ceil(counter[0] + factor);
                        shownAmount = (int) Math.min(winAmountTimerTask.amounts[0], winAmountTimerTask.activity.totalContestValue);
                    }
                    ((TextView) WinAmountTimerTask.this.activity.findViewById(R.id.total_win_amount)).setText("₹" + shownAmount);
                    WinAmountTimerTask task = WinAmountTimerTask.this;
                    // Counting finished: stop sound and timer and show the exact total
                    if (task.amounts[0] >= task.activity.totalContestValue) {
                        task.activity.mediaPlayer.stop();
                        WinAmountTimerTask.this.activity.winAmountTimer.cancel();
                        HomeActivity homeActivity = WinAmountTimerTask.this.activity;
                        float total = homeActivity.totalContestValue;
                        // A whole total prints without decimals, as ₹150; otherwise with two
                        // decimals, so 152.5 prints ₹152.50.
                        if (total % 1.0f == 0.0f) {
                            ((TextView) homeActivity.findViewById(R.id.total_win_amount)).setText("₹" + ((int) WinAmountTimerTask.this.activity.totalContestValue));
                        } else {
                            ((TextView) homeActivity.findViewById(R.id.total_win_amount)).setText("₹" + String.format("%.02f", Float.valueOf(total)));
                        }
                        new CoolButtonAnimListener(WinAmountTimerTask.this.activity).onAnimationEnd(null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
