/*
 * Orders PlayerData by teamColor parsed as an int, largest first, so "10" comes before "2". The
 * values are parsed on every call, and a non-numeric one throws NumberFormatException.
 */
package in.telnetec.fantasy.CreateTeam;

public final class IntFieldDescComparator implements java.util.Comparator {
  public IntFieldDescComparator() {
    super();
  }

  @Override
  public final int compare(final Object o1, final Object o2) {
    final app.createteam.PlayerData playerData = (app.createteam.PlayerData) o1;
    final app.createteam.PlayerData playerData2 = (app.createteam.PlayerData) o2;
    if (Integer.parseInt(playerData.teamColor) > Integer.parseInt(playerData2.teamColor)) {
      return -1;
    }
    if (Integer.parseInt(playerData.teamColor) == Integer.parseInt(playerData2.teamColor)) {
      return 0;
    }
    return 1;
  }
}
