/*
 * Orders PlayerData by selectedPercent, highest first. 40.0 against 12.5 returns -1 at once, and
 * every other pair falls through to Double.compare with the arguments swapped.
 */
package in.telnetec.fantasy.CreateTeam;

public final class DoubleFieldDescComparator implements java.util.Comparator {
  public DoubleFieldDescComparator() {
    super();
  }

  @Override
  public final int compare(final Object o1, final Object o2) {
    final app.createteam.PlayerData playerData = (app.createteam.PlayerData) o1;
    final app.createteam.PlayerData playerData2 = (app.createteam.PlayerData) o2;
    if ((playerData.selectedPercent - playerData2.selectedPercent) > 0) {
      return -1;
    }
    return Double.compare(playerData2.selectedPercent, playerData.selectedPercent);
  }
}
