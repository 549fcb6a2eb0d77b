/*
 * Orders PlayerData by creditPoints parsed as float, lowest first, so "8.5" comes before "9". The
 * strings are parsed again on each call, and a non-numeric value throws NumberFormatException.
 */
package in.telnetec.fantasy.CreateTeam;

public final class FloatFieldAscComparator implements java.util.Comparator {
  public FloatFieldAscComparator() {
    super();
  }

  @Override
  public final int compare(final Object o1, final Object o2) {
    final app.createteam.PlayerData playerData = (app.createteam.PlayerData) o1;
    final app.createteam.PlayerData playerData2 = (app.createteam.PlayerData) o2;
    if (Float.parseFloat(playerData.creditPoints) > Float.parseFloat(playerData2.creditPoints)) {
      return 1;
    }
    if (Float.parseFloat(playerData.creditPoints) == Float.parseFloat(playerData2.creditPoints)) {
      return 0;
    }
    return -1;
  }
}
