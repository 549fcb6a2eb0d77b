/*
 * When run, smoothly scrolls the team-name list of the adapter's fragment to the adapter's
 * selected index, printing and swallowing any exception, such as one from a null field.
 */
package in.telnetec.fantasy.scorecard;

public final class ScoreCardUpdateTask implements Runnable {
   public final ScoreCardFragment2.TeamTabAdapter rowHolder;

   public ScoreCardUpdateTask(final ScoreCardFragment2.TeamTabAdapter adapter) {
      this.rowHolder = adapter;
   }

   public void run() {
      try {
         this.rowHolder.fragment.teamNamesRecycler.smoothScrollToPosition(this.rowHolder.selectedIndex);
      } catch (Exception e) {
         e.printStackTrace();
      }

   }
}
