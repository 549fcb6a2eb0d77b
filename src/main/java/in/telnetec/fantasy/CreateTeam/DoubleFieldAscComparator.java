/*
 * Orders PlayerData by selectedPercent, lowest first. For 12.5 against 40.0 the difference is
 * -27.5, so it returns -1. An argument that is not PlayerData throws ClassCastException.
 */
package in.telnetec.fantasy.CreateTeam;

public final class DoubleFieldAscComparator implements java.util.Comparator {
  public DoubleFieldAscComparator() {
    super();
  }

  @Override
  public final int compare(final Object o1, final Object o2) {
    final app.createteam.PlayerData playerData = (app.createteam.PlayerData) o1;
    final app.createteam.PlayerData playerData2 = (app.createteam.PlayerData) o2;
    if ((playerData.selectedPercent - playerData2.selectedPercent) > 0) {
      return 1;
    }
    if ((playerData.selectedPercent - playerData2.selectedPercent) < 0) {
      return -1;
    }
    return 0;
  }
}
